/*
 * Runs a two-step entry on the shared keypad. Each four-digit code that KeypadView reports arrives
 * in onCodeEntered, which clears the keypad and then does one of three things: it remembers a
 * first entry, saves a matching second entry, or forgets the first entry on a mismatch. Subclasses
 * reuse the protected fields to reach the same preferences, title and keypad.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.KeypadView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Constand;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Method;

/**
 * Sets a new passcode: it is entered twice, and a match saves it and turns "enable_pass" on. A
 * mismatch says so and starts over. The other passcode screens build on this keypad screen.
 */
public class SetKeypadActivity extends Activity implements KeypadView.OnCodeEnteredListener {
    /**
     * This is the same preference file that the lock service, the lock page and the keypad read,
     * and all writes go through method.
     */
    protected SharedPreferences sharedPreferences;
    protected Method method;
    protected TextView tvTitle;
    protected KeypadView keypad;
    /**
     * Holds the first entry while it waits for confirmation; null means the next code is treated
     * as a first entry.
     */
    private String newCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad);
        sharedPreferences = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
        method = new Method(this);
        tvTitle = findViewById(R.id.tvKeypadTitle);
        keypad = findViewById(R.id.keypad);
        keypad.setOnCodeEnteredListener(this);
        tvTitle.setText(R.string.enter_new_passcode);
    }

    @Override
    public void onCodeEntered(String code) {
        // The keypad is cleared before any branch so the next entry starts from empty dots,
        // whether it is the confirmation or a fresh start after a mismatch.
        keypad.clear();
        if (newCode == null) {
            newCode = code;
            tvTitle.setText(R.string.confirm_passcode);
        } else if (newCode.equals(code)) {
            method.SaveString(code, Constand.PASS_CODE, sharedPreferences);
            method.SaveBoolean(true, Constand.ENABLE_PASS, sharedPreferences);
            finish();
        } else {
            newCode = null;
            Toast.makeText(this, R.string.passcodes_differ, Toast.LENGTH_SHORT).show();
            tvTitle.setText(R.string.enter_new_passcode);
        }
    }
}
