/*
 * Base class for Robolectric tests. Its static helpers reach the application context and the app's
 * preference file, advance or drain the main looper, and read resource ids and started activities
 * back from shadows. After each test it tears down Glide and clears Dexter's private static
 * instance by reflection, so every test starts with fresh singletons.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the app's preferences, waiting on the main looper, clean singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static SharedPreferences prefs() {
        return context().getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
    }

    /**
     * Moves the main looper's clock forward and runs posted work that falls due in that time. For
     * example, idle(500) runs LockScreenLayout's 500 ms flash retry.
     */
    protected static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Glide and the ad SDK work on their own threads: idle the main looper until it holds.
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about five seconds in all. It returns quietly if the
        // condition never holds, leaving the test's own assertion to report the failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static int drawableRes(ImageView view) {
        return drawableRes(view.getDrawable());
    }

    protected static int drawableRes(Drawable drawable) {
        // Returns the resource id that Robolectric's shadow records as the drawable's source.
        return shadowOf(drawable).getCreatedFromResId();
    }

    protected static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Each call consumes the next started intent, so successive calls return later ones. It
        // returns null when there is none or when the intent has no component.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Drains the looper so that work posted by the click has run before any assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void resetSingletons() throws Exception {
        Glide.tearDown();
        // Relies on Dexter keeping a private static field named "instance"; if that field is
        // absent, this throws NoSuchFieldException.
        Field instance = Dexter.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
