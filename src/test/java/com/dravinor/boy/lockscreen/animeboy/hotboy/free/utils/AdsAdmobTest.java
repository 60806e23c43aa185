/*
 * Checks AdsAdmob with an interstitial that never loads: it sets the ad unit id from resources,
 * and showing an unloaded ad neither opens an activity nor finishes MainActivity.
 */
package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.AppTestCase;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.MainActivity;
import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AdsAdmobTest extends AppTestCase {

    @Test
    public void withNoAdTheInterstitialIsNotShownAndTheScreenGoesOn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdsAdmob adsAdmob = new AdsAdmob(activity);
        InterstitialAd interstitialAd = new InterstitialAd(activity);
        adsAdmob.buildInterstitialAds(interstitialAd);
        assertEquals(activity.getString(R.string.ad_unit_interstitial), interstitialAd.getAdUnitId());
        // A full minute of scheduler time still leaves the ad unloaded in this environment, so the
        // show call below sees an ad that is not ready.
        idle(60_000);
        assertFalse(interstitialAd.isLoaded());
        adsAdmob.showInterstitiaAds(interstitialAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
