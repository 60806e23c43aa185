package com.dravinor.boy.lockscreen.animeboy.hotboy.free.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.KeypadView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.ShowArsenalLockService;

/**
 * The passcode page of the lock: the right "pass_code" on its keypad unlocks; a wrong one clears
 * the keypad. Without a passcode the page is never kept: reaching it unlocks at once.
 */
public class PasscodeScreenLayout extends RelativeLayout implements KeypadView.OnCodeEnteredListener {
    private KeypadView keypad;

    public PasscodeScreenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static PasscodeScreenLayout getLayoutFromXml(Context context, ViewGroup parent) {
        PasscodeScreenLayout layout = (PasscodeScreenLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_passcode_screen, parent, false);
        parent.addView(layout);
        return layout;
    }

    public void openLayout() {
        keypad = findViewById(R.id.keypad);
        keypad.setOnCodeEnteredListener(this);
    }

    public void closeLayout() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    public void onCodeEntered(String code) {
        if (keypad.isCurrentPasscode(code)) {
            ShowArsenalLockService.getInstance().unlock();
        }
    }
}
