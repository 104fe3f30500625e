// Stand-in for AdMob's AdSize (ad services are not rebuilt): the standard banner size.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
