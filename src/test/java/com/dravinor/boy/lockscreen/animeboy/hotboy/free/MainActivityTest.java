/*
 * Exercises the settings screen by clicking its rows and checking what lands in shared
 * preferences, on screen, in dialogs and in started intents. Each test opens the activity through
 * the shared controller, reads the newest dialog after draining the main looper, and drives that
 * dialog's buttons or views directly. Keeping the controller lets a test pause and resume the same
 * instance so that saved values are read again. Preference keys are compared exactly as the app
 * writes them, so renaming a key on either side breaks the matching test.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.SetWallpagerActivity;
import com.flask.colorpicker.ColorPickerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    /**
     * JUnit builds a new test object for each test, so every test gets a fresh controller and
     * activity, and the sound test can reuse this one to pause and resume.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /**
     * setup() runs the activity through create, start, post-create, resume and visible, so its
     * rows are ready to click.
     */
    private MainActivity open() {
        return controller.setup().get();
    }

    /**
     * Idling the main looper first runs any queued work, so a dialog shown from a posted task is
     * already recorded when the latest one is read.
     */
    private static Dialog latestDialog() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search, root included, that returns the first view of the given type, or null
     * when there is none; the colour picker is reached this way because it is looked up by class,
     * not by id.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void clockColourIsSavedFromThePickersOk() {
        MainActivity activity = open();
        click(activity, R.id.rltColorDateTime);
        android.app.AlertDialog dialog = (android.app.AlertDialog) latestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // Density 12: the dot straight below the centre is the fourth, hue 90.
        float x = picker.getWidth() / 2f, y = picker.getHeight() * 0.9f;
        long now = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Picking a dot alone must not save anything: the value is written only when the positive
        // button is pressed.
        assertFalse(prefs().contains("color_date_time"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The expected colour is hue 90 at full saturation and value, the same dot the touch
        // picked.
        assertEquals(Color.HSVToColor(new float[]{90f, 1f, 1f}), prefs().getInt("color_date_time", 0));
    }

    @Test
    public void dateFormatDialogSavesTheTappedFormat() {
        MainActivity activity = open();
        click(activity, R.id.rltDateFormat);
        Dialog dialog = latestDialog();
        // 12-hour is selected when nothing is saved; tapping the 24-hour radio saves at once and
        // closes the dialog without any OK button.
        assertTrue(((RadioButton) dialog.findViewById(R.id.rdo12H)).isChecked());
        dialog.findViewById(R.id.rdo24h).performClick();
        assertEquals("24h", prefs().getString("format_date", null));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void soundAndVibrationSwitchesFollowTheSavedValues() {
        MainActivity activity = open();
        ImageView sound = activity.findViewById(R.id.swEnableSound);
        ImageView vibration = activity.findViewById(R.id.swEnableVibration);
        // With no saved values the sound switch shows its off image.
        assertEquals(R.drawable.switch_off, drawableRes(sound));
        click(activity, R.id.rltLockSound);
        // Turning both rows on flips both stored booleans and both switch images.
        click(activity, R.id.rltVibration);
        assertTrue(prefs().getBoolean("enable_sound", false));
        assertTrue(prefs().getBoolean("enable_vibration", false));
        assertEquals(R.drawable.switch_on, drawableRes(sound));
        assertEquals(R.drawable.switch_on, drawableRes(vibration));
        // Enabling vibration is expected to give a 500 ms feedback vibration, read back from the
        // shadow vibrator.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        click(activity, R.id.rltLockSound);
        assertFalse(prefs().getBoolean("enable_sound", true));
        assertEquals(R.drawable.switch_off, drawableRes(sound));

        // The values are written behind the activity's back and then paused and resumed, which
        // proves the switches are refreshed from storage on resume and not only on click.
        prefs().edit().putBoolean("enable_vibration", false).putBoolean("enable_sound", true).commit();
        controller.pause().resume();
        assertEquals(R.drawable.switch_off, drawableRes(vibration));
        assertEquals(R.drawable.switch_on, drawableRes(sound));
    }

    @Test
    public void slideTextIsSavedTrimmed() {
        MainActivity activity = open();
        click(activity, R.id.lnlSetTextSlide);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtTextSlide)).setText("  Swipe me ");
        // Leading and trailing spaces must be stripped before saving.
        dialog.findViewById(R.id.tv_Ok).performClick();
        assertEquals("Swipe me", prefs().getString("text_slide", null));
    }

    @Test
    public void lockTimeIsSavedAndShownAndBlankKeepsIt() {
        MainActivity activity = open();
        TextView label = activity.findViewById(R.id.tv_timeLock);
        // With nothing saved the label reads "0 s" with a space, while a saved value shows without
        // one, as "15s"; the test pins both formats.
        assertEquals("0 s", label.getText().toString());
        click(activity, R.id.rltTimeLock);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtTimeLock)).setText(" 15 ");
        // The input " 15 " is trimmed and parsed to 15.
        dialog.findViewById(R.id.tv_OkTimelock).performClick();
        assertEquals(15, prefs().getInt("time_lock", 0));
        assertEquals("15s", label.getText().toString());

        click(activity, R.id.rltTimeLock);
        dialog = latestDialog();
        // The stored value comes back as the hint; OK on the empty field keeps 15 and still closes
        // the dialog.
        assertEquals("15", ((EditText) dialog.findViewById(R.id.edtTimeLock)).getHint().toString());
        dialog.findViewById(R.id.tv_OkTimelock).performClick();
        assertEquals(15, prefs().getInt("time_lock", 0));
        assertFalse(dialog.isShowing());

        click(activity, R.id.rltTimeLock);
        dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.edtTimeLock)).setText("99999999999");
        // 99999999999 is too large for an int, so the save is expected to be dropped, keeping both
        // the stored 15 and the label.
        dialog.findViewById(R.id.tv_OkTimelock).performClick();
        assertEquals(15, prefs().getInt("time_lock", 0));
        assertEquals("15s", label.getText().toString());
    }

    @Test
    public void shareAndPrivacyRowsSendTheirIntents() {
        MainActivity activity = open();
        click(activity, R.id.rltShareWithFriend);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with an id= query naming this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
        click(activity, R.id.rltPrivacyPolicy);
        Intent policy = shadowOf(activity).getNextStartedActivity();
        // The privacy row opens a VIEW intent for the policy page.
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy", policy.getDataString());
    }

    @Test
    public void backAsksForARatingUntilRated() {
        MainActivity activity = open();
        // On an unrated app, back shows a rating prompt instead of finishing.
        activity.onBackPressed();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) latestDialog();
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Accepting opens the store page for this package, records the rating flag and finishes.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertTrue(prefs().getBoolean("rate_app_anime", false));
        assertTrue(activity.isFinishing());

        // A second activity built after the flag is saved finishes straight away on back, with no
        // prompt.
        MainActivity rated = Robolectric.buildActivity(MainActivity.class).setup().get();
        rated.onBackPressed();
        assertTrue(rated.isFinishing());
    }

    @Test
    public void rateLaterLeavesTheAppUnrated() {
        MainActivity activity = open();
        click(activity, R.id.rltRate);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) latestDialog();
        // The negative button still finishes the screen but leaves the flag unset, so the prompt
        // will show again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(prefs().getBoolean("rate_app_anime", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wallpaperRowPicksFromTheGalleryAndSavesThePath() {
        // Granting read access up front makes the wallpaper row show its source dialog instead of
        // a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = open();
        click(activity, R.id.rltWallpaper);
        Dialog dialog = latestDialog();
        dialog.findViewById(R.id.tv_wallpager_from_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
        assertFalse(dialog.isShowing());

        // A file: Uri result is stored as its bare path, the wallpaper id is stored as "0", and a
        // completion toast shows.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/Pictures/boy.png")));
        assertEquals("/sdcard/Pictures/boy.png", prefs().getString("path_wallpaper", null));
        assertEquals("0", prefs().getString("id_wallpaper", null));
        assertEquals("Completed!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperRowOpensTheBundledWallpapers() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = open();
        click(activity, R.id.rltWallpaper);
        latestDialog().findViewById(R.id.tv_new_wallpager).performClick();
        assertEquals(SetWallpagerActivity.class.getName(), nextStarted(activity));
    }

    @Test
    public void wallpaperRowWithoutStoragePermissionOnlyExplains() {
        MainActivity activity = open();
        click(activity, R.id.rltWallpaper);
        // Without the read permission the row hands off to the Dexter library's permission
        // activity, matched here by its class name.
        assertEquals("com.karumi.dexter.DexterActivity", nextStarted(activity));
    }
}
