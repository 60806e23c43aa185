/*
 * A foreground service whose only work is a screen-state receiver, registered in onCreate and
 * removed in onDestroy. Every screen broadcast first cancels any pending show, so only the latest
 * screen-off counts. On screen-off it reads the delay and either posts showLock or runs it at
 * once. showLock reuses the running ShowArsenalLockService, or starts it, and that service's start
 * command shows the lock.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;

/**
 * Runs while the lock is on. Each time the screen turns off it shows the lock after "time_lock"
 * seconds (0: at once); the screen turning on before then cancels it. It runs in the foreground,
 * with a plain notification, so that it outlives the app's screens.
 */
public class LockScreenService extends Service {
    private static final String CHANNEL_ID = "lock_screen";
    private static final int NOTIFICATION_ID = 1;

    /**
     * Built along with the service on the main thread, so showLock runs on that thread too.
     */
    private final Handler handler = new Handler();
    private final Runnable showLock = new Runnable() {
        @Override
        public void run() {
            ShowArsenalLockService lockService = ShowArsenalLockService.getInstance();
            if (lockService != null) {
                lockService.visibleLock(true);
            } else {
                // Starting the service is enough: its onStartCommand makes the lock visible.
                startService(new Intent(LockScreenService.this, ShowArsenalLockService.class));
            }
        }
    };
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handler.removeCallbacks(showLock);
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // "time_lock" is read at each screen-off, so a new value applies without a
                // restart. For example, 5 posts showLock 5000 ms later, while 0 or a negative
                // value runs it now.
                int seconds = getSharedPreferences("pre_animelockscreen", Context.MODE_PRIVATE).getInt("time_lock", 0);
                if (seconds > 0) {
                    // The 1000L keeps the multiplication in long.
                    handler.postDelayed(showLock, seconds * 1000L);
                } else {
                    showLock.run();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, filter);
        // Notification channels exist only from Android O on, and NotificationCompat ignores the
        // channel id on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.lock_screen), NotificationManager.IMPORTANCE_MIN));
        }
        Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_checked)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.lock_screen_on))
                .build();
        // This has to come after the channel is created, because from Android O on a foreground
        // notification needs an existing channel.
        startForeground(NOTIFICATION_ID, notification);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which registers
        // the receiver again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Dropping the pending callback stops a delayed lock from appearing after the lock has
        // been turned off.
        handler.removeCallbacks(showLock);
        unregisterReceiver(screenReceiver);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
