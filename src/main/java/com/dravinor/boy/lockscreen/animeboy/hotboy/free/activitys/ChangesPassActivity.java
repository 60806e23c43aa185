package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.os.Bundle;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;

/**
 * Changes the passcode: the current code first, then the new one twice as SetKeypadActivity asks
 * for it. A wrong current code, or a mismatch, says so and saves nothing.
 */
public class ChangesPassActivity extends SetKeypadActivity {
    private boolean isChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.enter_passcode);
    }

    @Override
    public void onCodeEntered(String code) {
        if (isChecked) {
            super.onCodeEntered(code);
            return;
        }
        if (keypad.isCurrentPasscode(code)) {
            isChecked = true;
            tvTitle.setText(R.string.enter_new_passcode);
        }
    }
}
