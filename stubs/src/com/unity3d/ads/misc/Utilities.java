// Stand-in for Unity Ads' utilities (ad services are not rebuilt): work for the UI thread is
// posted to the main looper.
package com.unity3d.ads.misc;

import stubs.Device;

public class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        Device.post(runnable);
    }
}
