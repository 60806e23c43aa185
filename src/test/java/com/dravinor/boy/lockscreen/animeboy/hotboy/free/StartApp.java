/*
 * Walks the launch path as a printed trace: each hop rebuilds the activity the previous one
 * started, and each screen's visible texts and images are dumped to standard output. Only the last
 * screen's class is asserted; the rest is output for a reader.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSettings;

/**
 * Starts the app from its launcher, FlashScreenActivity, and prints what each screen shows as it
 * moves on: splash, onboarding, then (overlay allowed, Start tapped) the settings screen.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
public class StartApp extends AppTestCase {

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // A hidden view hides its whole subtree, so its children are not visited either.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id print with an empty name.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + name + " \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            // An image from a resource prints its entry name; when drawableRes gives no positive
            // id, the drawable's class name is printed instead.
            int res = drawableRes((ImageView) view);
            System.out.println(indent + name + " [" + (res > 0 ? view.getResources().getResourceEntryName(res)
                    : ((ImageView) view).getDrawable().getClass().getSimpleName()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }

    /**
     * Rebuilds the started activity from its own intent, so the next screen sees the same action
     * and extras; if nothing was started, the intent is null and the call throws.
     */
    private static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        System.out.println("-> " + intent.getComponent().getShortClassName());
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(FlashScreenActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Waits until the splash image has any drawable, so the first print shows it.
        waitFor(() -> ((ImageView) splash.findViewById(R.id.imgLoading)).getDrawable() != null);
        print(splash);
        idle(1000);
        Activity onboarding = next(splash);
        // The onboarding screen is idled before printing so that its posted work has run.
        idle(1000);
        print(onboarding);
        // The overlay permission is granted before Start is tapped, because without it the
        // onboarding screen keeps the user there.
        ShadowSettings.setCanDrawOverlays(true);
        System.out.println("(overlay allowed, Start tapped)");
        onboarding.findViewById(R.id.tvStart).performClick();
        Activity settings = next(onboarding);
        print(settings);
        assertEquals(MainActivity.class, settings.getClass());
    }
}
