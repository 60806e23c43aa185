/*
 * Registers one receiver for the system's close-dialogs broadcast and maps that broadcast's reason
 * extra to the listener's two calls. isWatching allows only one registration at a time, so
 * repeated startWatch or stopWatch calls do nothing extra. It also means stopWatch only
 * unregisters a receiver that is registered. The listener can be set or replaced at any time;
 * while none is set, broadcasts are ignored.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.callbacks.OnHomePressedListener;

/**
 * Watches for Home between startWatch and stopWatch. The system closes its dialogs with the reason
 * "homekey" on a Home press and "recentapps" on a long press or the recent apps key.
 */
public class HomeWatchClass {
    private static final String REASON = "reason";
    private static final String REASON_HOME_KEY = "homekey";
    private static final String REASON_RECENT_APPS = "recentapps";

    private Context mContext;
    private OnHomePressedListener mListener;
    private boolean isWatching;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(REASON);
            // Broadcasts with any other reason, or with no reason at all, are ignored.
            if (mListener == null || reason == null) {
                return;
            }
            if (reason.equals(REASON_HOME_KEY)) {
                mListener.onHomePressed();
            } else if (reason.equals(REASON_RECENT_APPS)) {
                mListener.onHomeLongPressed();
            }
        }
    };

    public HomeWatchClass(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    public void startWatch() {
        if (!isWatching) {
            // The receiver is registered on the context given at construction, so stopWatch must
            // run before that context goes away.
            mContext.registerReceiver(mReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
            isWatching = true;
        }
    }

    public void stopWatch() {
        if (isWatching) {
            mContext.unregisterReceiver(mReceiver);
            isWatching = false;
        }
    }
}
