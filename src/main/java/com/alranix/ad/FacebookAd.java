/*
 * Wraps Audience Network interstitial and rewarded video for the Cocos2d-x game. setAdId builds
 * and loads each ad with appActivity, so initAd must run first. playInterstitialAd and playVideo
 * show the ads. The SDK listeners pass show, click, error, completion and close events to
 * AdConfig, and through runOnGLThread to PushJniService.onVideoAdReward, with adType 3 for
 * interstitial and 4 for video. Each ad is loaded again when it closes, and after an error it
 * reloads 35 s later if the device is online.
 */
package com.alranix.ad;

import android.os.Handler;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.alranix.common.Common;
import com.alranix.service.PushJniService;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Audience Network implementation of AdInterface, built like AdmobAd: interstitial and rewarded
 * video only, with the same reports to AdConfig and PushJniService and the same retry rule.
 */
public class FacebookAd implements AdInterface {
    /**
     * Used both to build the SDK ads and to move callback work onto the game's GL thread with
     * runOnGLThread.
     */
    private Cocos2dxActivity appActivity = null;
    private InterstitialAd mInterstitialAd = null;
    private RewardedVideoAd mRewardedVideoAd = null;
    /**
     * Set on the GL thread when the video finishes and read there by the close handler, so a
     * finished video gets no type 4 report.
     */
    private boolean mIsRewardedVideoComplete = false;
    /**
     * Set by playInterstitialAd and cleared only by onInterstitialDismissed.
     */
    public boolean isInterstitial = false;
    /**
     * Set by playVideo and cleared only by onRewardedVideoClosed.
     */
    public boolean isShowVideo = false;

    /**
     * Holds the placeId from the latest play call and goes into every later report, so callbacks
     * before the first play send "".
     */
    private String interstitialPlaceId = "";
    private String videoPlaceId = "";

    /**
     * Audience Network needs no app id, so only the activity is kept.
     */
    @Override
    public void initAd(Cocos2dxActivity appactivity, String appid) {
        appActivity = appactivity;
    }

    /**
     * Call this after initAd. The banner ids and appid are not used: Facebook shows no banner here.
     * An empty id skips that format.
     */
    public void setAdId(String bannertop, String bannerbottom, String interstitial, String rewarded, String appid) {
        if (!interstitial.isEmpty()) {
            initInterstitialAd(interstitial);
        }

        if (!rewarded.isEmpty()) {
            initRewardedVideoAd(rewarded);
        }
    }

    @Override
    public void playBanner(String placeId, int type) {

    }

    /**
     * Loads the ad again after 35 s, only while online, as AdmobAd retries.
     */
    private void retryLoading(final Ad ad) {
        if (Common.getInstance().isNetworkConnected()) {
            // new Handler() attaches to the calling thread's Looper, so the reload runs on the
            // thread that delivered the error. When offline, nothing is scheduled and the ad stays
            // unloaded until some other call loads it.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    ad.loadAd();
                }
            }, 35000);
        }
    }

    //插屏广告
    private void initInterstitialAd(String adid) {
        mInterstitialAd = new InterstitialAd(appActivity, adid);
        mInterstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookAd", "interstitial onError: " + adError.getErrorMessage());
                // Type 2 tells the game that the interstitial failed to load. Only the
                // interstitial reports this; the video error is only logged and retried.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.onVideoAdReward(2, 3, interstitialPlaceId);
                    }
                });
                retryLoading(ad);
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // onadshow
                AdConfig.onAdShow(3);
                // Type 1 with adType 3 means the interstitial is now on screen.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.onVideoAdReward(1, 3, interstitialPlaceId);
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                // onadclick
                AdConfig.onAdClick(appActivity, 3, interstitialPlaceId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared on the GL thread together with the type 4 report, so the game
                        // sees the flag and the close event change together.
                        isInterstitial = false;
                        PushJniService.onVideoAdReward(4, 3, interstitialPlaceId);
                    }
                });
                // An interstitial can be shown only once, so the next one is loaded now.
                mInterstitialAd.loadAd();
            }
        });
        mInterstitialAd.loadAd();
    }

    @Override
    public void playInterstitialAd(String placeId) {
        // The flag is set even when no interstitial was created; in that case show is skipped and
        // no dismiss callback will clear it.
        isInterstitial = true;
        interstitialPlaceId = placeId;

        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    public boolean canPlayInterstitialAd() {
        if (mInterstitialAd != null) {
            // Stays false from the time the ad is shown until the reload started on dismiss
            // succeeds.
            return mInterstitialAd.isAdLoaded();
        }
        return false;
    }

    // 视频广告
    private void initRewardedVideoAd(String adid) {
        mRewardedVideoAd = new RewardedVideoAd(appActivity, adid);
        mRewardedVideoAd.setAdListener(new RewardedVideoAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FacebookAd", "rewarded video onError: " + adError.getErrorMessage());
                retryLoading(ad);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // onadclick
                AdConfig.onAdClick(appActivity, 4, videoPlaceId);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // For video, the impression callback counts as the show, while the interstitial
                // uses onInterstitialDisplayed.
                AdConfig.onAdShow(4);
            }

            @Override
            public void onRewardedVideoCompleted() {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both runnables go to the GL thread queue, and completion comes before
                        // close, so this flag is already true when the close handler checks it.
                        mIsRewardedVideoComplete = true;
                        PushJniService.onVideoAdReward(1, 4, videoPlaceId);
                    }
                });
            }

            @Override
            public void onRewardedVideoClosed() {
                // The reload starts at once on the callback thread, before the queued GL-thread
                // work runs.
                mRewardedVideoAd.loadAd();
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // As in AdmobAd, a completed video has already been reported.
                        if (!mIsRewardedVideoComplete) {
                            PushJniService.onVideoAdReward(4, 4, videoPlaceId);
                        }
                        // Reset so the next video starts as not completed.
                        mIsRewardedVideoComplete = false;
                        isShowVideo = false;
                    }
                });
            }
        });
        mRewardedVideoAd.loadAd();
    }

    /**
     * This requires a non-empty rewarded id in setAdId, like AdmobAd. canPlayVideo has the same
     * requirement.
     */
    @Override
    public void playVideo(String placeId) {
        // Stored before show so every callback for this video reports the new placement.
        videoPlaceId = placeId;
        mRewardedVideoAd.show();
        isShowVideo = true;
    }

    public boolean canPlayVideo() {
        return mRewardedVideoAd.isAdLoaded();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // Either ad may be null when setAdId got an empty id for it.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }

        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
        }
    }
}
