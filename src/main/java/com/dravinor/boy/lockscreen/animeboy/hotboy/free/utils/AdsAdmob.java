package com.dravinor.boy.lockscreen.animeboy.hotboy.free.utils;

import android.content.Context;

import com.dravinor.boy.lockscreen.animeboy.hotboy.free.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the banner and the interstitial through Google Mobile Ads. The banner's unit id comes from
 * its layout; the interstitial's from R.string.ad_unit_interstitial.
 */
public class AdsAdmob {
    private Context mContext;

    public AdsAdmob(Context context) {
        mContext = context;
    }

    public void buildBannerAds(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void buildInterstitialAds(final InterstitialAd interstitialAd) {
        interstitialAd.setAdUnitId(mContext.getString(R.string.ad_unit_interstitial));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // An interstitial shows once: the next one is requested as this one closes.
                interstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Shows the interstitial only when one has arrived; otherwise the screen simply goes on.
    public void showInterstitiaAds(InterstitialAd interstitialAd) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
