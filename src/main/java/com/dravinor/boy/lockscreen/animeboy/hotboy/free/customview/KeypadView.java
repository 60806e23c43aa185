/*
 * Collects digits from every Button in the inflated keypad layout into one buffer, redraws the dot
 * row after each change, and hands the buffer to the single listener once it holds LENGTH digits.
 * The listener decides what a code means and must call clear() or isCurrentPasscode (which
 * clears). Otherwise the buffer stays full: digit taps add nothing, and each tap hands the same
 * code on again.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Constand;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Method;

/**
 * The passcode keypad: digit keys, delete and a row of dots for the digits entered. Each key
 * vibrates briefly when "enable_vibration" is on; the fourth digit hands the code on.
 */
public class KeypadView extends LinearLayout implements View.OnClickListener {
    /**
     * The number of digits in a code, which is also the number of dots drawn.
     */
    public static final int LENGTH = 4;

    public interface OnCodeEnteredListener {
        void onCodeEntered(String code);
    }

    /**
     * Holds the digits entered so far; onClick never lets it grow past LENGTH.
     */
    private final StringBuilder code = new StringBuilder();
    private final Method method;
    private TextView tvDots;
    private OnCodeEnteredListener listener;

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        method = new Method(context);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_keypad, this);
        tvDots = findViewById(R.id.tvDots);
        listenToKeys(this);
        showDots();
    }

    /**
     * Recurses into nested groups so the keys in each row are found. Every Button, delete
     * included, gets this click listener, and other leaf views are skipped.
     */
    private void listenToKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                child.setOnClickListener(this);
            } else if (child instanceof ViewGroup) {
                listenToKeys((ViewGroup) child);
            }
        }
    }

    public void setOnCodeEnteredListener(OnCodeEnteredListener listener) {
        this.listener = listener;
    }

    public void clear() {
        code.setLength(0);
        showDots();
    }

    // For the screens that ask the current passcode: clears the keys and says when the code
    // entered is wrong.
    public boolean isCurrentPasscode(String code) {
        // The buffer is cleared before the check, so the caller gets an empty keypad whether or
        // not the code matches.
        clear();
        if (code.equals(getContext().getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE)
                .getString(Constand.PASS_CODE, ""))) {
            return true;
        }
        Toast.makeText(getContext(), R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onClick(View view) {
        // Vibration is read from preferences on every tap, so a change to "enable_vibration" takes
        // effect without rebuilding the view.
        if (getContext().getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE)
                .getBoolean("enable_vibration", false)) {
            method.runVibrateDot(getContext());
        }
        if (view.getId() == R.id.btnDelete) {
            if (code.length() > 0) {
                code.setLength(code.length() - 1);
            }
        } else if (code.length() < LENGTH) {
            code.append(((Button) view).getText());
        }
        showDots();
        // Fires on every tap that leaves the buffer full, not only the tap that filled it. For
        // example, delete at four digits followed by one digit fires again.
        if (code.length() == LENGTH && listener != null) {
            listener.onCodeEntered(code.toString());
        }
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            // Draws a filled dot for each digit entered and an open dot for the rest; two digits
            // give two filled dots then two open ones.
            dots.append(i < code.length() ? '\u25CF' : '\u25CB');
        }
        tvDots.setText(dots);
    }
}
