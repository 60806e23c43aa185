/*
 * Exercises the lock screen end to end under Robolectric. The preview row of MainActivity starts
 * ShowArsenalLockService, whose overlay is found among the shadow window manager's views.
 * LockScreenService turns screen-off broadcasts into a (possibly delayed) start of that service.
 * The overlay's buttons open ControlSmartActivity, which hides the overlay and brings it back when
 * its tool ends. The fields lock and watcher hold whichever services a test built, and
 * stopServices destroys them after each test so that no window or receiver carries over into the
 * next test.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.provider.AlarmClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.AppTestCase;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.MainActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.ControlSmartActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.SetWallpagerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class LockScreenTest extends AppTestCase {
    /**
     * Set only by showLock; it is the overlay service whose window the tests inspect.
     */
    private ServiceController<ShowArsenalLockService> lock;
    private ServiceController<LockScreenService> watcher;

    /**
     * Runs onCreate and then onStartCommand (flags 0, start id 1), then idles so that posted work
     * attaches the overlay. It returns the first window view that holds the view pager, or null if
     * the service added none.
     */
    private View showLock() {
        lock = Robolectric.buildService(ShowArsenalLockService.class).create().startCommand(0, 1);
        idle(0);
        WindowManager windowManager = (WindowManager) context().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view.findViewById(R.id.viewPager) != null) {
                return view;
            }
        }
        return null;
    }

    // Other services (the ad SDK's) may be started too.
    static boolean started(Class<?> service) {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(service.getName())) {
                return true;
            }
        }
        return false;
    }

    @After
    public void stopServices() {
        // A test may never build either service, so each controller can still be null here.
        if (lock != null) {
            lock.destroy();
        }
        if (watcher != null) {
            watcher.destroy();
        }
    }

    @Test
    public void previewShowsTheLockWithTheChosenOptionsAndASwipeUnlocksWithSound() {
        // The prefs are written before the activity is built, so the overlay reads them when it is
        // created. With "24h" the time uses HH:mm and the AM/PM field stays empty.
        prefs().edit().putString("format_date", "24h").putInt("color_date_time", Color.RED)
                .putString("text_slide", "Hey boy").putBoolean("enable_sound", true).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(activity, R.id.lnlPreview);
        assertTrue(started(ShowArsenalLockService.class));

        View lockView = showLock();
        ViewPager pager = lockView.findViewById(R.id.viewPager);
        // Page 1 is the lock page; the swipe below goes to page 0, which is what unlocks.
        assertEquals(1, pager.getCurrentItem());
        TextView time = lockView.findViewById(R.id.txv_layout_unlock_time);
        assertEquals(new SimpleDateFormat("HH:mm", Locale.US).format(new Date()), time.getText().toString());
        assertEquals(Color.RED, time.getCurrentTextColor());
        assertEquals("", ((TextView) lockView.findViewById(R.id.txv_layout_unlock_am)).getText().toString());
        assertEquals("Hey boy", ((TextView) lockView.findViewById(R.id.shimmer_tv)).getText().toString());

        // Registers the raw unlock sound's URI so ShadowMediaPlayer can prepare it: 100 ms long,
        // prepared with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.screen_sound),
                new ShadowMediaPlayer.MediaInfo(100, 0));
        MediaPlayer[] played = new MediaPlayer[1];
        // Captures the player the service creates; a one-element array lets the lambda store it.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played[0] = player);
        pager.setCurrentItem(0);
        idle(0);
        // Unlocking hides the overlay rather than removing its window, which is what later tests
        // rely on when they show it again.
        assertEquals(View.GONE, lockView.getVisibility());
        assertTrue(played[0].isPlaying());
    }

    @Test
    public void lockRowStartsTheLockServiceAndStopsIt() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first click turns the lock on, starts the watcher service, flips the switch image
        // and shows a dialog; the second click undoes it.
        click(activity, R.id.lnlSetLockscreen);
        assertTrue(started(LockScreenService.class));
        assertTrue(prefs().getBoolean("enable_lock", false));
        assertEquals(R.drawable.switch_on, drawableRes((ImageView) activity.findViewById(R.id.swEnableLock)));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(activity, R.id.lnlSetLockscreen);
        Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(LockScreenService.class.getName(), stopped.getComponent().getClassName());
        assertFalse(prefs().getBoolean("enable_lock", true));
    }

    @Test
    public void screenOffShowsTheLockAfterTheLockTimeUnlessTheScreenComesBack() {
        // A lock time of 5 is counted in seconds here: the lock must start exactly 5000 ms after
        // the screen goes off.
        prefs().edit().putInt("time_lock", 5).commit();
        watcher = Robolectric.buildService(LockScreenService.class).create();
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(4000);
        // Screen-on at 4000 ms cancels the pending start, so idling past the old 5000 ms deadline
        // starts nothing.
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(5000);
        assertFalse(started(ShowArsenalLockService.class));

        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(4900);
        assertFalse(started(ShowArsenalLockService.class));
        // 4900 + 100 reaches exactly 5000 ms after the second screen-off.
        idle(100);
        assertTrue(started(ShowArsenalLockService.class));
    }

    @Test
    public void screenOffShowsARunningLockAgainAtOnceOnItsLockPage() {
        View lockView = showLock();
        ViewPager pager = lockView.findViewById(R.id.viewPager);
        // Unlock first, so the screen-off below must show the already running overlay again and
        // reset it to the lock page.
        pager.setCurrentItem(0);
        assertEquals(View.GONE, lockView.getVisibility());
        watcher = Robolectric.buildService(LockScreenService.class).create();
        context().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertEquals(View.VISIBLE, lockView.getVisibility());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aChosenWallpaperBecomesTheLockBackgroundAtOnce() throws Exception {
        // The overlay starts with the bundled default image.
        ImageView background = showLock().findViewById(R.id.imgBackground);
        assertEquals(R.drawable.image, drawableRes(background));
        SetWallpagerActivity activity = Robolectric.buildActivity(SetWallpagerActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.lvImagetoSelect)).getChildAt(0)).getChildAt(3).performClick();
        // The chosen wallpaper reaches the overlay asynchronously, so the test polls until the
        // drawable turns into a bitmap.
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable);
        assertTrue(background.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void eachQuickToolStartsControlSmartActivityWithItsKey() {
        ViewGroup tools = showLock().findViewById(R.id.lnlTools);
        Set<String> keys = new HashSet<>();
        // Each click queues one activity start, which is popped at once, so every tool's intent is
        // checked in turn. The set ignores order and duplicates and must equal exactly these eight
        // keys.
        for (int i = 0; i < tools.getChildCount(); i++) {
            tools.getChildAt(i).performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ControlSmartActivity.class.getName(), intent.getComponent().getClassName());
            keys.add(intent.getStringExtra("key_start"));
        }
        assertEquals(new HashSet<>(Arrays.asList("calculator", "alarm", "iphone_camera", "emergency", "music",
                "filghtmode", "plane", "3g")), keys);
    }

    /**
     * Only onCreate runs, which is enough for the tool to hide the overlay and launch its target.
     */
    private ControlSmartActivity startTool(String key) {
        Intent intent = new Intent(context(), ControlSmartActivity.class).putExtra("key_start", key);
        return Robolectric.buildActivity(ControlSmartActivity.class, intent).create().get();
    }

    @Test
    public void aToolHidesTheLockAndItsResultBringsItBack() {
        View lockView = showLock();
        ControlSmartActivity activity = startTool("alarm");
        assertEquals(View.GONE, lockView.getVisibility());
        Intent alarm = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, alarm.getAction());
        // A cancelled result from the alarm app counts as the tool ending: the overlay comes back
        // and the tool finishes.
        shadowOf(activity).receiveResult(alarm, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, lockView.getVisibility());
        assertTrue(activity.isFinishing());
    }

    // Started in a new task, a tool would hand back a cancelled result at once.
    @Test
    public void musicAndFlightModeOpenTheirToolOnceInThisTask() {
        showLock();
        for (String key : Arrays.asList("music", "filghtmode")) {
            ControlSmartActivity activity = startTool(key);
            Intent tool = shadowOf(activity).getNextStartedActivity();
            // Neither tool may add FLAG_ACTIVITY_NEW_TASK, and each tool starts exactly one
            // activity.
            assertEquals(0, tool.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Ends each tool before the next key, so the second one starts from the same state as
            // the first.
            activity.onFinish();
        }
    }

    @Test
    public void emergencyWithoutADialerDoesNotCrash() {
        showLock();
        // Robolectric now throws ActivityNotFoundException when no activity resolves an intent, so
        // this checks the emergency tool survives having no dialer and stays open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(startTool("emergency").isFinishing());
    }

    @Test
    public void homeFromAToolBringsTheLockBack() {
        View lockView = showLock();
        ControlSmartActivity activity = startTool("music");
        assertEquals(View.GONE, lockView.getVisibility());
        // This is the broadcast that a Home press sends; it must end the tool and restore the
        // overlay.
        context().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(0);
        assertEquals(View.VISIBLE, lockView.getVisibility());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void flashButtonTurnsTheTorchOnAndOff() {
        ImageButton flash = showLock().findViewById(R.id.btnFlash);
        flash.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("flash", intent.getStringExtra("key_start"));
        // Robolectric does not launch started activities, so the flash tool is built from the
        // captured intent; idling 500 ms lets it switch the torch on.
        ControlSmartActivity activity = Robolectric.buildActivity(ControlSmartActivity.class, intent).create().get();
        idle(500);
        assertEquals(R.drawable.ic_flash_on, drawableRes(flash));
        flash.performClick();
        assertEquals(R.drawable.ic_flash_off, drawableRes(flash));
        // Ends the tool so that no torch state is left over for the next test.
        activity.onFinish();
    }
}
