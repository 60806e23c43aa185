/*
 * Checks the passcode flows by typing on the app's keypad: setting a code entered twice,
 * confirming the current code to turn the passcode or the lock off, changing the code, and
 * unlocking the lock-screen overlay. Typing searches the keypad's view tree for the button whose
 * label matches each character. Preferences are seeded first to choose which activity a settings
 * row opens, and the row's started intent is then used to build that activity.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.AppTestCase;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.MainActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.LockScreenService;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.services.ShowArsenalLockService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class PasscodeTest extends AppTestCase {

    /**
     * Each character becomes one button press by label, and '<' presses the button labelled
     * Delete.
     */
    private static void type(View keypad, String keys) {
        for (char key : keys.toCharArray()) {
            press((ViewGroup) keypad, key == '<' ? "Delete" : String.valueOf(key));
        }
    }

    /**
     * Depth-first search for the first Button whose label equals text; it clicks that button and
     * returns performClick's result, or false when no button in this subtree matches.
     */
    private static boolean press(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && ((Button) child).getText().toString().equals(text)) {
                return child.performClick();
            } else if (child instanceof ViewGroup && press((ViewGroup) child, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Seeds a saved code with the passcode flag on and the lock flag as given.
     */
    private static void savePasscode(String code, boolean lockOn) {
        prefs().edit().putBoolean("enable_lock", lockOn).putBoolean("enable_pass", true).putString("pass_code", code).commit();
    }

    // Taps a row of the settings screen and opens the passcode screen it starts.
    private static Activity openFromRow(int row, Class<? extends Activity> expected) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, row);
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Checking the target class first makes wrong routing fail here rather than later, during
        // setup.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building with the started intent hands over whatever extras the row put in it.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void passcodeRowSetsANewPasscodeEnteredTwice() {
        prefs().edit().putBoolean("enable_lock", true).commit();
        Activity activity = openFromRow(R.id.rltSetPin, SetKeypadActivity.class);
        type(activity.findViewById(R.id.keypad), "1234");
        // The first four digits are only held; the matching second entry of 1234 is what stores
        // the code.
        assertFalse(prefs().contains("pass_code"));
        type(activity.findViewById(R.id.keypad), "1234");
        assertEquals("1234", prefs().getString("pass_code", null));
        assertTrue(prefs().getBoolean("enable_pass", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMismatchStartsOverAndSavesNothing() {
        Activity activity = Robolectric.buildActivity(SetKeypadActivity.class).setup().get();
        // Eight digits are two entries of four, 1234 then 5678; they differ, so a toast shows and
        // nothing is saved.
        type(activity.findViewById(R.id.keypad), "12345678");
        assertEquals(activity.getString(R.string.passcodes_differ), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("enable_pass", false));
        // '115<51' types 1, 1 and 5, deletes the 5, then types 5 and 1, giving 1151 as the new
        // first entry, after which the title asks for confirmation.
        type(activity.findViewById(R.id.keypad), "115<51");
        assertEquals(activity.getString(R.string.confirm_passcode), ((TextView) activity.findViewById(R.id.tvKeypadTitle)).getText());
        // Repeating 1151 completes the pair and saves it.
        type(activity.findViewById(R.id.keypad), "1151");
        assertEquals("1151", prefs().getString("pass_code", null));
    }

    @Test
    public void passcodeRowsNeedTheLockAndAPasscode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rltSetPin);
        click(main, R.id.rltChangePass);
        // With neither flag set, both rows show a toast and start nothing.
        assertEquals(null, nextStarted(main));
        assertTrue(ShadowToast.showedToast("Enable Lock Screen!"));
        assertTrue(ShadowToast.showedToast("Enable pass!"));
    }

    @Test
    public void passcodeRowTurnsThePasscodeOffOnlyWithTheRightCode() {
        savePasscode("1234", true);
        Activity activity = openFromRow(R.id.rltSetPin, CheckPasscodeActivity.class);
        type(activity.findViewById(R.id.keypad), "4321");
        // A wrong code shows a toast and keeps both the flag and the screen.
        assertEquals(activity.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getBoolean("enable_pass", false));
        assertFalse(activity.isFinishing());
        type(activity.findViewById(R.id.keypad), "1234");
        // The right code clears only the passcode flag, and the lock stays on.
        assertFalse(prefs().getBoolean("enable_pass", true));
        assertTrue(prefs().getBoolean("enable_lock", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockRowWithAPasscodeStopsTheLockOnlyWithTheRightCode() {
        savePasscode("1234", true);
        Activity activity = openFromRow(R.id.lnlSetLockscreen, CheckPasscodeActivity.class);
        type(activity.findViewById(R.id.keypad), "1111");
        // A wrong code stops no service and leaves the lock on.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertTrue(prefs().getBoolean("enable_lock", false));
        type(activity.findViewById(R.id.keypad), "1234");
        // The right code stops the lock service and clears the lock flag, while the passcode stays
        // enabled.
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LockScreenService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(prefs().getBoolean("enable_lock", true));
        assertTrue(prefs().getBoolean("enable_pass", false));
    }

    @Test
    public void changePasscodeAsksTheCurrentOneThenTheNewOneTwice() {
        savePasscode("1234", true);
        Activity activity = openFromRow(R.id.rltChangePass, ChangesPassActivity.class);
        View keypad = activity.findViewById(R.id.keypad);
        // The first step checks the current code; 5678 is wrong, so the flow stays on that step.
        type(keypad, "5678");
        assertEquals(activity.getString(R.string.wrong_passcode), ShadowToast.getTextOfLatestToast());
        // 1234 passes the check, 5678 becomes the new first entry, and 5679 fails to confirm it,
        // so the saved code stays 1234.
        type(keypad, "12345678");
        type(keypad, "5679");
        assertEquals(activity.getString(R.string.passcodes_differ), ShadowToast.getTextOfLatestToast());
        assertEquals("1234", prefs().getString("pass_code", null));
        // After the mismatch the flow returns to the new-code step, not to the current-code check,
        // so 5678 twice is enough.
        type(keypad, "56785678");
        assertEquals("5678", prefs().getString("pass_code", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theLocksKeypadUnlocksOnlyWithThePasscode() {
        savePasscode("5678", true);
        prefs().edit().putBoolean("enable_vibration", true).commit();
        ServiceController<ShowArsenalLockService> lock = Robolectric.buildService(ShowArsenalLockService.class).create().startCommand(0, 1);
        idle(0);
        WindowManager windowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        // Starting the service is expected to add the lock view to the window manager; the first
        // added view is taken as the lock screen.
        View lockView = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().get(0);
        ((ViewPager) lockView.findViewById(R.id.viewPager)).setCurrentItem(0);
        // The pager is moved to page 0, which holds the keypad, before any typing.
        idle(0);
        assertEquals(View.VISIBLE, lockView.getVisibility());
        View keypad = lockView.findViewById(R.id.keypad);
        type(keypad, "1");
        Vibrator vibrator = (Vibrator) context().getSystemService(Context.VIBRATOR_SERVICE);
        // With vibration on, each key press is expected to give a 50 ms vibration.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());
        type(keypad, "234");
        assertEquals(View.VISIBLE, lockView.getVisibility());
        // A wrong four-digit code leaves the view up and the dots row back at four identical empty
        // markers.
        assertEquals("\u25CB\u25CB\u25CB\u25CB", ((TextView) keypad.findViewById(R.id.tvDots)).getText().toString());
        type(keypad, "5678");
        // The saved 5678 hides the whole lock view.
        assertEquals(View.GONE, lockView.getVisibility());
        lock.destroy();
    }
}
