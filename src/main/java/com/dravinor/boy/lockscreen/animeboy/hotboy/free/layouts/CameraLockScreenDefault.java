/*
 * A bare page view. getLayoutFromXml inflates it detached and then adds it to the given parent,
 * and closeLayout removes it from whatever parent holds it.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;

/**
 * The camera page of the lock. Reaching it opens the camera (ShowArsenalLockService).
 */
public class CameraLockScreenDefault extends RelativeLayout {

    public CameraLockScreenDefault(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CameraLockScreenDefault getLayoutFromXml(Context context, ViewGroup parent) {
        // attachToRoot is false so that inflate returns this root view itself, which can be cast;
        // the explicit addView that follows is what attaches it.
        CameraLockScreenDefault layout = (CameraLockScreenDefault) LayoutInflater.from(context)
                .inflate(R.layout.layout_camera_lock_screen, parent, false);
        parent.addView(layout);
        return layout;
    }

    public void closeLayout() {
        ((ViewGroup) getParent()).removeView(this);
    }
}
