/*
 * Implements the same ad interface on Unity Ads, where only rewarded video actually plays. initAd
 * sets the listener and mediation data, then starts the SDK with the given game id. Placement ids
 * are not configured up front; they are learned as onUnityAdsReady reports zones, and playVideo
 * and the can-play checks then use them. When a zone finishes, its result goes to the game through
 * PushJniService on the GL thread with ad kind 4, and to AdConfig.onAdShow(4). The banner and
 * lifecycle methods do nothing.
 */
package com.alranix.ad;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.log.DeviceLog;
import com.unity3d.ads.metadata.MediationMetaData;
import com.unity3d.ads.metadata.PlayerMetaData;
import com.unity3d.ads.misc.Utilities;
import com.alranix.service.PushJniService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UnityAd implements AdInterface {
    private String defaultGameId;
    private String incentivizedPlacementId;
    private String interstitialPlacementId;
    private Cocos2dxActivity appActivity = null;
    /**
     * One listener instance serves both setListener and initialize.
     */
    final UnityAdsListener unityAdsListener = new UnityAdsListener();
    public boolean isInterstitial = false;
    public boolean isShowVideo = false;
    /**
     * Static counter sent as the mediation ordinal, starting at 1 and incremented once per shown
     * video.
     */
    private static int ordinal = 1;

    private static String videoPlaceId = "";
    private static String interstitialPlaceId = "";
    private static String bannerPlaceId = "";

    @Override
    public void initAd(Cocos2dxActivity appactivity, final String appid) {
        appActivity = appactivity;

        UnityAds.setListener(unityAdsListener);
        // Debug logging is turned on before the SDK starts.
        UnityAds.setDebugMode(true);
        MediationMetaData mediationMetaData = new MediationMetaData(appActivity);
        // The mediation name and version are fixed strings committed once, before initialization.
        mediationMetaData.setName("mediationPartner");
        mediationMetaData.setVersion("v12345");
        mediationMetaData.commit();

        defaultGameId = appid;
        // The final false passed to initialize keeps test mode off.
        UnityAds.initialize(appActivity, defaultGameId, unityAdsListener, false);
    }

    @Override
    public void playBanner(String placeId, int type) {

    }

    @Override
    public void playVideo(String placeId) {
        // Does nothing until a rewarded zone has reported ready. The place id, player metadata and
        // ordinal are set only for a show that starts, so a skipped call leaves the previous place
        // id in place.
        if (UnityAds.isReady(incentivizedPlacementId)) {
            videoPlaceId = placeId;
            final PlayerMetaData playerMetadata = new PlayerMetaData(appActivity);
            playerMetadata.setServerId("rikshot");
            playerMetadata.commit();
            final MediationMetaData mediationMetaData = new MediationMetaData(appActivity);
            mediationMetaData.setOrdinal(ordinal++);
            mediationMetaData.commit();
            UnityAds.show(appActivity, incentivizedPlacementId);
            isShowVideo = true;
        }
    }

    public boolean canPlayVideo() {
        return UnityAds.isReady(incentivizedPlacementId);
    }

    @Override
    public void playInterstitialAd(String placeId) {
        // Only raises the flag: no Unity interstitial is shown and the place id is not stored.
        isInterstitial = true;
    }

    public boolean canPlayInterstitialAd() {
        return UnityAds.isReady(interstitialPlacementId);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(final String zoneId) {
            DeviceLog.debug("onUnityAdsReady: " + zoneId);
            // The placement fields are written on the UI thread. A later ready zone of the same
            // group replaces the earlier one, and unlisted zone ids are ignored.
            Utilities.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Remember which placement became ready
                    switch (zoneId) {
                        case "video":
                        case "defaultZone":
                        case "defaultVideoAndPictureZone":
                            interstitialPlacementId = zoneId;
                            break;
                        case "rewardedVideo":
                        case "rewardedVideoZone":
                        case "incentivizedZone":
                            incentivizedPlacementId = zoneId;
                            break;
                    }
                }
            });
            toast("Ready", zoneId);
        }

        @Override
        public void onUnityAdsStart(final String zoneId) {
            DeviceLog.debug("onUnityAdsStart: " + zoneId);
            toast("Start", zoneId);
        }

        @Override
        public void onUnityAdsFinish(final String zoneId, final UnityAds.FinishState finishState) {
            // Zones outside both groups match no case, so nothing is reported and isShowVideo
            // stays true.
            DeviceLog.debug("onUnityAdsFinish: " + zoneId + " - " + finishState);
            toast("Finish", zoneId + " " + finishState);
            // Only a rewarded placement watched to its end earns the reward; any other finish is
            // reported as a close without reward.
            switch (zoneId) {
                case "video":
                case "defaultZone":
                case "defaultVideoAndPictureZone":
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.onVideoAdReward(4, 4, videoPlaceId);
                        }
                    });
                    AdConfig.onAdShow(4);
                    isShowVideo = false;
                    break;
                case "rewardedVideo":
                case "rewardedVideoZone":
                case "incentivizedZone":
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a rewardedVideo finish with COMPLETED sends (1, 4, id),
                            // while SKIPPED or ERROR sends (4, 4, id).
                            PushJniService.onVideoAdReward(finishState == UnityAds.FinishState.COMPLETED ? 1 : 4, 4, videoPlaceId);
                        }
                    });
                    AdConfig.onAdShow(4);
                    isShowVideo = false;
                    break;
            }
        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
            // Errors are only logged, and nothing is sent to the game or AdConfig.
            DeviceLog.debug("onUnityAdsError: " + error + " - " + message);
            toast("Error", error + " " + message);
        }

        private void toast(String event, String msg) {
        }
    }
}
