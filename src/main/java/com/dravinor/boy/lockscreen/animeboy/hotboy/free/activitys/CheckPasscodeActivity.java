package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.content.Intent;
import android.os.Bundle;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.LockScreenService;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Constand;

/**
 * Asks for the current passcode, on SetKeypadActivity's keypad screen, before a protected change.
 * The right code with "isDisablePass" turns the passcode off; with "isDisableLock" it stops the
 * lock. A wrong code changes nothing.
 */
public class CheckPasscodeActivity extends SetKeypadActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText(R.string.enter_passcode);
    }

    @Override
    public void onCodeEntered(String code) {
        if (!keypad.isCurrentPasscode(code)) {
            return;
        }
        if (getIntent().getBooleanExtra("isDisablePass", false)) {
            method.SaveBoolean(false, Constand.ENABLE_PASS, sharedPreferences);
        }
        if (getIntent().getBooleanExtra("isDisableLock", false)) {
            stopService(new Intent(this, LockScreenService.class));
            method.SaveBoolean(false, Constand.ENABLE_LOCK, sharedPreferences);
        }
        finish();
    }
}
