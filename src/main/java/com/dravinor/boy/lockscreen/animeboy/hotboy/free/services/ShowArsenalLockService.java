/*
 * Builds one overlay window in onCreate and keeps it added until onDestroy; showing and hiding
 * only change its visibility. The static mInstance lets the other parts of the lock call
 * visibleLock and unlock on the live service. Every start command shows the lock on its lock page,
 * and that is how LockScreenService first makes it appear. Swiping to the passcode page unlocks
 * when no passcode is enabled, and swiping to the camera page starts ControlSmartActivity with the
 * camera key.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.activitys.ControlSmartActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.adapters.LockScreenViewPagerAdapter;

/**
 * Draws the lock over other apps: the chosen wallpaper behind a ViewPager whose page 0 is the
 * passcode, 1 the lock screen (shown first) and 2 the camera. The window stays while the service
 * runs; unlocking only hides it.
 */
public class ShowArsenalLockService extends Service {
    /**
     * The onPageSelected checks rely on these indexes matching the order in which the pager
     * adapter builds its pages.
     */
    private static final int PAGE_PASSCODE = 0;
    private static final int PAGE_LOCK = 1;
    private static final int PAGE_CAMERA = 2;

    @SuppressLint("StaticFieldLeak")
    private static ShowArsenalLockService mInstance;

    private SharedPreferences sharedPreferences;
    private WindowManager windowManager;
    private View lockView;
    private ImageView imgBackground;
    private ViewPager viewPager;

    public static ShowArsenalLockService getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sharedPreferences = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated with no parent because the window manager, not a view tree, holds this view.
        lockView = LayoutInflater.from(this).inflate(R.layout.layout_lock_service, null);
        imgBackground = lockView.findViewById(R.id.imgBackground);
        viewPager = lockView.findViewById(R.id.viewPager);
        viewPager.setAdapter(new LockScreenViewPagerAdapter(this));
        // This is set before the listener is added, so the first selection triggers neither an
        // unlock nor the camera.
        viewPager.setCurrentItem(PAGE_LOCK, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With "enable_pass" off, landing on page 0 unlocks at once. With it on, the page
                // stays and the passcode page's keypad decides.
                if (position == PAGE_PASSCODE && !sharedPreferences.getBoolean("enable_pass", false)) {
                    unlock();
                } else if (position == PAGE_CAMERA) {
                    Intent intent = new Intent(ShowArsenalLockService.this, ControlSmartActivity.class);
                    intent.putExtra("key_start", "iphone_camera");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
        setupBackGroundLockScreen();
        // TYPE_PHONE cannot be used for overlays from Android O on, so newer versions take the
        // application-overlay type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_SHOW_WHEN_LOCKED lets the window appear above the system keyguard, and the window
        // is full-screen and laid out across the whole screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, type,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT);
        // Adding the window needs the draw-over-other-apps permission to have been granted
        // already.
        windowManager.addView(lockView, params);
        mInstance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start, including the first, shows the lock on its lock page.
        visibleLock(true);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cleared before teardown so that callers stop reaching a service whose window is going
        // away.
        mInstance = null;
        // Closes the pages, which stop their clock and shimmer.
        viewPager.setAdapter(null);
        windowManager.removeView(lockView);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Loads the wallpaper the way SetWallpagerActivity.setBg chooses it: the saved asset
     * ("id_wallpaper" not "0"), else the gallery file ("path_wallpaper"), else R.drawable.image.
     */
    public void setupBackGroundLockScreen() {
        String id = sharedPreferences.getString("id_wallpaper", "0");
        String path = sharedPreferences.getString("path_wallpaper", "0");
        if (!id.equalsIgnoreCase("0")) {
            Glide.with(this).load("file:///android_asset/" + id).into(imgBackground);
        } else if (!path.equalsIgnoreCase("0")) {
            Glide.with(this).load(path).into(imgBackground);
        } else {
            imgBackground.setImageResource(R.drawable.image);
        }
    }

    // Shows the lock on its lock page, or hides it.
    public void visibleLock(boolean visible) {
        if (visible) {
            // The pager is reset to the lock page only when showing, so a lock that was hidden
            // from the passcode or camera page comes back on the clock.
            viewPager.setCurrentItem(PAGE_LOCK, false);
        }
        visibleLockNormal(visible);
    }

    // Shows or hides the lock on the page it was left at.
    public void visibleLockNormal(boolean visible) {
        // GONE hides the view without removing the window, so the lock can reappear without being
        // added again.
        lockView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // Hides the lock, with the unlock sound when "enable_sound" is on.
    public void unlock() {
        visibleLock(false);
        if (sharedPreferences.getBoolean("enable_sound", false)) {
            // create returns null when the sound cannot be prepared. When it does play, the player
            // releases itself on completion, so no reference is kept.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.screen_sound);
            if (mediaPlayer != null) {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                mediaPlayer.start();
            }
        }
    }
}
