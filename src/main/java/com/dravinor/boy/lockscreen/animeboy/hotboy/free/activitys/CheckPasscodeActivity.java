package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.customview.KeypadView;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.LockScreenService;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Constand;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Method;

/**
 * Asks for the current passcode before a protected change. The right code with "isDisablePass"
 * turns the passcode off; with "isDisableLock" it stops the lock. A wrong code changes nothing.
 */
public class CheckPasscodeActivity extends Activity implements KeypadView.OnCodeEnteredListener {
    private SharedPreferences sharedPreferences;
    private Method method;
    private KeypadView keypad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad);
        sharedPreferences = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
        method = new Method(this);
        keypad = findViewById(R.id.keypad);
        keypad.setOnCodeEnteredListener(this);
        ((TextView) findViewById(R.id.tvKeypadTitle)).setText(R.string.enter_passcode);
    }

    @Override
    public void onCodeEntered(String code) {
        keypad.clear();
        if (!code.equals(sharedPreferences.getString(Constand.PASS_CODE, ""))) {
            Toast.makeText(this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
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
