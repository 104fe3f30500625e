// Stand-in for Audience Network's Ad (ad services are not rebuilt).
package com.facebook.ads;

public interface Ad {
    void loadAd();

    boolean isAdLoaded();

    void destroy();
}
