// Part of the Audience Network stand-in (ad services are not rebuilt): what its interstitial and
// rewarded video share. They load and show by the rules of stubs.BlankAd, reporting onAdLoaded or
// onError, and for a show what play reports.
package com.facebook.ads;

import android.content.Context;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final Context context;
    private final String placementId;
    private final stubs.BlankAd ad = new stubs.BlankAd();
    private L listener;

    FullScreenAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Reports a fully watched ad to the listener, in the SDK's order. */
    abstract void play(L listener);

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd() {
        ad.load(context, placementId, new Runnable() {
            @Override
            public void run() {
                listener.onAdLoaded(FullScreenAd.this);
            }
        }, new Runnable() {
            @Override
            public void run() {
                listener.onError(FullScreenAd.this, AdError.NO_FILL);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return ad.isLoaded();
    }

    public boolean show() {
        return ad.show(new Runnable() {
            @Override
            public void run() {
                play(listener);
            }
        });
    }

    @Override
    public void destroy() {
        ad.destroy();
    }
}
