/*
 * Drives the splash activity under Robolectric. On a first run it expects a GIF in the loading
 * image, then a hand-off to the onboarding permission screen. Once the saved onboarding flag is
 * set, it expects the settings screen instead.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FlashScreenActivityTest extends AppTestCase {

    @Test
    public void firstRunShowsTheGifThenOnboardingAfterOneSecond() throws Exception {
        FlashScreenActivity activity = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        ImageView imgLoading = activity.findViewById(R.id.imgLoading);
        // The GIF loads through Glide and is not there right after setup, so the test polls until
        // the drawable type changes before asserting it.
        waitFor(() -> imgLoading.getDrawable() instanceof GifDrawable);
        assertTrue(imgLoading.getDrawable() instanceof GifDrawable);

        // Splitting the wait into 900 and 100 pins the hand-off to the full 1000: nothing may have
        // started by 900.
        idle(900);
        assertNull(nextStarted(activity));
        idle(100);
        assertEquals(PermissionActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onceOnboardedItOpensTheSettings() {
        prefs().edit().putBoolean("request_permisson", true).commit();
        FlashScreenActivity activity = Robolectric.buildActivity(FlashScreenActivity.class).setup().get();
        idle(1000);
        assertEquals(MainActivity.class.getName(), nextStarted(activity));
    }
}
