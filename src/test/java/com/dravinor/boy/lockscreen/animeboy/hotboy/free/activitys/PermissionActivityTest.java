/*
 * Checks the onboarding permission screen: the permissions row and its tick icon, the dialog
 * leading to this app's overlay settings, and the Start button. Start moves on to the settings
 * screen only when drawing over other apps is allowed. Robolectric shadows grant permissions and
 * set the overlay answer before the activity is built. Start also records the onboarding flag that
 * the splash screen checks.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.AppTestCase;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.MainActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

public class PermissionActivityTest extends AppTestCase {

    private PermissionActivity open() {
        return Robolectric.buildActivity(PermissionActivity.class).setup().get();
    }

    private static int rightIcon(TextView view) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, and its resource id is the
        // value compared.
        return drawableRes(view.getCompoundDrawables()[2]);
    }

    @Test
    public void permissionsRowAsksForTheThreePermissionsAndTicks() {
        // All three permissions are granted ahead of time, so the request resolves at once and the
        // row shows its tick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        PermissionActivity activity = open();
        click(activity, R.id.tvGrantPermission);
        assertEquals(R.drawable.ic_checked, rightIcon(activity.findViewById(R.id.tvGrantPermission)));
    }

    @Test
    public void drawOverDialogOpensTheOverlaySettingsOfThisApp() {
        PermissionActivity activity = open();
        click(activity, R.id.tvGrantDrawOver);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tvDrawOver).performClick();
        // The overlay intent carries this app's package as a package: Uri, and the dialog is
        // closed.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void overlayIconFollowsThePermissionAfterResume() {
        PermissionActivity activity = open();
        idle(1000);
        // With the overlay not granted, the draw-over row shows the not-allowed icon once the
        // activity has settled.
        assertEquals(R.drawable.ic_unallow, rightIcon(activity.findViewById(R.id.tvGrantDrawOver)));
    }

    // Robolectric runs an animation to its end at its first frame: the running shake is looked up.
    private static boolean isShaking(View view) throws Exception {
        // AnimationHandler is not public API, so its singleton and its callback list are read by
        // reflection.
        Object handler = Class.forName("android.animation.AnimationHandler").getMethod("getInstance").invoke(null);
        Field callbacks = handler.getClass().getDeclaredField("mAnimationCallbacks");
        callbacks.setAccessible(true);
        // A shake is an ObjectAnimator on translationX whose target is this view.
        for (Object callback : (List<?>) callbacks.get(handler)) {
            if (callback instanceof ObjectAnimator && ((ObjectAnimator) callback).getTarget() == view
                    && "translationX".equals(((ObjectAnimator) callback).getPropertyName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void startWithoutOverlayShakesTheDrawOverRowAndStays() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        PermissionActivity activity = open();
        activity.findViewById(R.id.tvStart).performClick();
        // Without the permission, Start shakes the draw-over row and neither leaves the screen nor
        // sets the flag.
        assertTrue(isShaking(activity.findViewById(R.id.tvGrantDrawOver)));
        assertFalse(activity.isFinishing());
        assertFalse(prefs().getBoolean("request_permisson", false));
    }

    @Test
    public void startWithOverlayOpensTheSettingsScreenAndRemembers() {
        ShadowSettings.setCanDrawOverlays(true);
        PermissionActivity activity = open();
        click(activity, R.id.tvStart);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(prefs().getBoolean("request_permisson", false));
        assertTrue(activity.isFinishing());
        // After the idle, the icon is refreshed to the checked state because the overlay is
        // allowed.
        idle(1000);
        assertEquals(R.drawable.ic_checked, rightIcon(activity.findViewById(R.id.tvGrantDrawOver)));
    }

    // Below API 23 drawing over other apps is granted at install.
    @Test
    public void startBelowApi23OpensTheSettingsScreen() {
        PermissionActivity activity = open();
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field, so it is swapped by reflection for the click only and
        // restored in finally, which lets later tests see the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            click(activity, R.id.tvStart);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(prefs().getBoolean("request_permisson", false));
    }
}
