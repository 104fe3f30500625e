// Stand-in for Unity Ads (ad services are not rebuilt). initialize makes the game's two
// placements, "video" and "rewardedVideo", ready when the game id is not empty and the device is
// online, else reports an initialize error; show plays a blank ad: start, then finish as completed,
// or as skipped when a test's own call says the viewer skips it. A placement stays ready after a
// show.
package com.unity3d.ads;

import android.app.Activity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.Device;

public class UnityAds {
    public enum FinishState { SKIPPED, COMPLETED }

    public enum UnityAdsError { INITIALIZE_FAILED }

    private static final List<String> PLACEMENTS = Arrays.asList("video", "rewardedVideo");
    private static final Set<String> ready = new HashSet<String>();
    private static IUnityAdsListener listener;
    private static boolean skipNext;

    /** A test's own call: the viewer skips the next ad shown. */
    public static void skipNextShow() {
        skipNext = true;
    }

    public static void setListener(IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(final Activity activity, final String gameId, IUnityAdsListener unityAdsListener,
                                  boolean testMode) {
        listener = unityAdsListener;
        Device.post(new Runnable() {
            @Override
            public void run() {
                if (!Device.canLoad(activity, gameId)) {
                    listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "game " + gameId + " not initialized");
                    return;
                }
                for (String placement : PLACEMENTS) {
                    ready.add(placement);
                    listener.onUnityAdsReady(placement);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!isReady(placementId)) {
            return;
        }
        final FinishState end = skipNext ? FinishState.SKIPPED : FinishState.COMPLETED;
        skipNext = false;
        Device.post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, end);
            }
        });
    }
}
