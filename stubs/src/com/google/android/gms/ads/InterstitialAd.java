// Stand-in for AdMob's InterstitialAd (ad services are not rebuilt): loads and shows by the rules
// of stubs.BlankAd, reporting onAdLoaded or onAdFailedToLoad, and for a show onAdOpened then
// onAdClosed.
package com.google.android.gms.ads;

import android.content.Context;

import stubs.BlankAd;

public class InterstitialAd {
    private final Context context;
    private final BlankAd ad = new BlankAd();
    private String adUnitId = "";
    private AdListener adListener = new AdListener() {
    };

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        ad.load(context, adUnitId, new Runnable() {
            @Override
            public void run() {
                adListener.onAdLoaded();
            }
        }, new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return ad.isLoaded();
    }

    public void show() {
        ad.show(new Runnable() {
            @Override
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
