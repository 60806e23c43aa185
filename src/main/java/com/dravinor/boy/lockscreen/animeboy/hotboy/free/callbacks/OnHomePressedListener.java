package com.dravinor.boy.lockscreen.animeboy.hotboy.free.callbacks;

/**
 * Told by HomeWatchClass when Home is pressed (onHomePressed) or held / recent apps opened
 * (onHomeLongPressed) while it watches.
 */
public interface OnHomePressedListener {
    void onHomePressed();

    void onHomeLongPressed();
}
