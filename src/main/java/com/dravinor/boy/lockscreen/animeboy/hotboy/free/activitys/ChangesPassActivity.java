package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import android.os.Bundle;
import android.widget.Toast;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils.Constand;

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
        keypad.clear();
        if (code.equals(sharedPreferences.getString(Constand.PASS_CODE, ""))) {
            isChecked = true;
            tvTitle.setText(R.string.enter_new_passcode);
        } else {
            Toast.makeText(this, R.string.wrong_passcode, Toast.LENGTH_SHORT).show();
        }
    }
}
