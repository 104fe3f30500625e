/*
 * Drives AdMob ads for a Cocos2d-x activity: a top banner, a bottom banner, an interstitial and a
 * rewarded video, each created only when setAdId gets a non-empty unit id. initAd must run first,
 * because every view and ad object is built on the activity it stores. SDK callbacks feed two
 * sinks: AdConfig for show and click tracking, and PushJniService.onVideoAdReward, posted to the
 * GL thread, for the game code. The second number passed to both names the ad kind: 1 top banner,
 * 2 bottom banner, 3 interstitial, 4 rewarded video. Failed loads are retried after 35 seconds
 * under conditions each listener sets. Interstitial and video ads reload as soon as they close.
 */
package com.alranix.ad;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.alranix.common.Common;
import com.alranix.service.PushJniService;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobAd implements AdInterface, RewardedVideoAdListener {
    /**
     * Set by initAd and used to build every view and post every GL-thread runnable, so initAd must
     * be called before setAdId.
     */
    private Cocos2dxActivity appActivity = null;
    private AdView adViewTop = null;
    private AdView adViewBottom = null;
    private InterstitialAd mInterstitialAd = null;
    private RewardedVideoAd mAd;
    /**
     * Set on the GL thread when onRewarded fires and cleared when the video closes; decides
     * whether that close is reported as an exit without reward.
     */
    private boolean mIsRewardedVideoComplete = false;
    /**
     * Kept because the SDK load call needs the unit id each time the rewarded video is reloaded
     * after a close or a failed load.
     */
    private String m_rewardedId = "";
    /**
     * Raised by playInterstitialAd and lowered on the GL thread when the interstitial closes.
     */
    public boolean isInterstitial = false;
    public boolean isShowVideo = false;
    /**
     * Per-instance flags that a banner has received an ad; playBanner reports a show only once its
     * flag is true.
     */
    public boolean mIsBannerBottomLoaded = false;
    public boolean mIsBannerTopLoaded = false;
    /**
     * Mark that the first visible show after loading has already been reported to AdConfig, so it
     * is counted once per banner.
     */
    public boolean mBannerBottomFirstShow = false;
    public boolean mBannerTopFirstShow = false;

    /**
     * Static, so these outlive this instance; each is replaced by the latest play call and read
     * later when the listeners report.
     */
    private static String bannerPlaceId = "";
    private static int bannerType = 1;
    private static String interstitialPlaceId = "";
    private static String videoPlaceId = "";

    /**
     * Static flags set on the first successful banner load; once set, a failed load no longer
     * schedules a retry, for any instance.
     */
    public static boolean mHadBTLoaded;
    public static boolean mHadBBLoaded;

    @Override
    public void initAd(Cocos2dxActivity appactivity, String appid) {
        appActivity = appactivity;
        // An empty app id skips SDK initialization, and any error thrown by initialize is printed
        // and swallowed so startup continues.
        if(!appid.isEmpty()){
            try {
                MobileAds.initialize(appActivity, appid);
            }catch (Throwable th){
                th.printStackTrace();
            }
        }
    }

    /**
     * An empty id leaves that ad's field null, so later play and lifecycle calls for it do
     * nothing.
     */
    public void setAdId(String bannertop, String bannerbottom, String interstitial, String rewarded, String appid) {

        if (!bannertop.isEmpty()) {
            initBannerTop(bannertop);
        }

        if (!bannerbottom.isEmpty()) {
            initBannerBottom(bannerbottom);
        }

        if (!interstitial.isEmpty()) {
            initInterstitialAd(interstitial);
        }

        if (!rewarded.isEmpty()) {
            m_rewardedId = rewarded;
            initRewardedVideoAd(rewarded);
        }

        // Starts the first interstitial load only after its listener is attached; this does
        // nothing when no interstitial id was given.
        requestNewInterstitial();
    }

    //顶部广告
    private void initBannerTop(String adid) {
        // The banner starts loading at once but is added hidden, so playBanner only has to switch
        // its visibility.
        adViewTop = new AdView(appActivity);
        adViewTop.setAdSize(AdSize.BANNER);
        adViewTop.setAdUnitId(adid);

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewTop.loadAd(adRequest);

        // Full-width, content-height frame pinned to the top centre, laid over the activity's
        // existing content.
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        appActivity.addContentView(adViewTop, adParams);

        adViewTop.setVisibility(View.GONE);

        adViewTop.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mIsBannerTopLoaded = true;
                if (!mHadBTLoaded) {
                    mHadBTLoaded = true;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Banner", "onAdFailedToLoad: " + errorCode);
                // Retries a single load after 35000 ms only while no top banner has ever loaded;
                // after the first success, later failures are only logged.
                if (!mHadBTLoaded) {
                    // This Handler binds to the looper of the thread delivering the callback, so
                    // the reload runs on that same thread.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adViewTop.loadAd(adRequest);
                        }
                    }, 35000);
                }
            }

            @Override
            public void onAdOpened() {
                // An opened banner is counted as a click: AdConfig tracks it as kind 1 and the
                // game receives event 1 for kind 1 with the current place id.
                if (bannerPlaceId != null) {
                    AdConfig.onAdClick(appActivity, 1, bannerPlaceId);
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.onVideoAdReward(1, 1, bannerPlaceId);
                        }
                    });
                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                AdConfig.onAdShow(1);
            }
        });
    }

    //底部广告
    private void initBannerBottom(String adid) {
        // Same setup as the top banner but pinned to the bottom; its callbacks report kind 2 and
        // use mHadBBLoaded for the retry rule.
        adViewBottom = new AdView(appActivity);
        adViewBottom.setAdSize(AdSize.BANNER);
        adViewBottom.setAdUnitId(adid);

        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBottom.loadAd(adRequest);

        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        appActivity.addContentView(adViewBottom, adParams);

        adViewBottom.setVisibility(View.GONE);

        adViewBottom.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.e("Banner", "onAdLoaded: ");
                mIsBannerBottomLoaded = true;
                if (!mHadBBLoaded) {
                    mHadBBLoaded = true;
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("Banner", "onAdFailedToLoad: " + errorCode);
                if (!mHadBBLoaded) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            adViewBottom.loadAd(adRequest);
                        }
                    }, 35000);
                }
            }

            @Override
            public void onAdOpened() {
                if (bannerPlaceId != null) {
                    // onadclick
                    AdConfig.onAdClick(appActivity, 2, bannerPlaceId);
                    appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            PushJniService.onVideoAdReward(1, 2, bannerPlaceId);
                        }
                    });

                }
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdClosed() {
                // onadclosed
                AdConfig.onAdShow(2);
            }
        });
    }

    @Override
    public void playBanner(String placeId, int type) {
        bannerPlaceId = placeId;
        bannerType = type;
        // Example: playBanner("shop", 2) after the bottom banner has loaded makes it visible and
        // calls AdConfig.onAdShow(2) once, and a second call only keeps it visible. If the banner
        // has not loaded yet, nothing is reported here or in onAdLoaded, so the show is counted on
        // a later call. Types other than 1 and 2 only update the stored place id and type.
        if (type == 1) {
            if (adViewTop != null) {
                adViewTop.setVisibility(View.VISIBLE);
                if (mIsBannerTopLoaded && !mBannerTopFirstShow) {
                    mBannerTopFirstShow = true;
                    AdConfig.onAdShow(1);
                }
            }
        } else if (type == 2) {
            if (adViewBottom != null) {
                adViewBottom.setVisibility(View.VISIBLE);
                if (mIsBannerBottomLoaded && !mBannerBottomFirstShow) {
                    mBannerBottomFirstShow = true;
                    AdConfig.onAdShow(2);
                }

            }
        }
    }

    /**
     * Hides rather than destroys the banner, so it keeps its loaded ad and playBanner can show it
     * again; unknown types are ignored.
     */
    public void removeBannerAtADType(int type) {
        if (type == 1) {
            if (adViewTop != null) {
                adViewTop.setVisibility(View.GONE);
            }
        } else if (type == 2) {
            if (adViewBottom != null) {
                adViewBottom.setVisibility(View.GONE);

            }
        }
    }

    //插屏广告
    private void initInterstitialAd(String adid) {
        // One InterstitialAd object is reused for every show, and its listener reloads it after
        // each close and after failures while connected.
        mInterstitialAd = new InterstitialAd(appActivity);
        mInterstitialAd.setAdUnitId(adid);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Tells the game, with event 2 for kind 3, that the interstitial could not load,
                // using the last requested place id.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.onVideoAdReward(2, 3, interstitialPlaceId);
                    }
                });

                // A retry is scheduled only when Common reports a connection; while offline, a
                // failure schedules no further load.
                if (Common.getInstance().isNetworkConnected()) {

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            requestNewInterstitial();
                        }
                    }, 35000);
                }
            }

            @Override
            public void onAdOpened() {
                // onadshow
                AdConfig.onAdShow(3);
                // Opening counts as the show for kind 3 and is sent to the game as event 1.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        PushJniService.onVideoAdReward(1, 3, interstitialPlaceId);
                    }
                });
            }

            @Override
            public void onAdLeftApplication() {
                // onadclick
                AdConfig.onAdClick(appActivity, 3, interstitialPlaceId);
            }

            @Override
            public void onAdClosed() {
                // The flag reset and the close event 4 run together on the GL thread, where the
                // game reads them. The reload then starts at once instead of waiting for the next
                // play request.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        isInterstitial = false;
                        PushJniService.onVideoAdReward(4, 3, interstitialPlaceId);
                    }
                });
                requestNewInterstitial();
            }
        });
    }

    /**
     * Shared by setAdId, the failure retry and the close handler; it does nothing when no
     * interstitial id was configured.
     */
    private void requestNewInterstitial() {
        if (mInterstitialAd != null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public void playInterstitialAd(final String placeId) {
        isInterstitial = true;
        // The place id is stored before show so every callback for this show reports it;
        // canPlayInterstitialAd tells whether an ad has loaded.
        interstitialPlaceId = placeId;

        if (mInterstitialAd != null) {
            mInterstitialAd.show();
        }
    }

    public boolean canPlayInterstitialAd() {
        if (mInterstitialAd != null) {
            return mInterstitialAd.isLoaded();
        }
        return false;
    }

    // 视频广告
    private void initRewardedVideoAd(String adid) {
        // The rewarded ad object comes from MobileAds for this activity and reports to this
        // class's listener methods, and loading starts straight away.
        mAd = MobileAds.getRewardedVideoAdInstance(appActivity);
        mAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd(adid);
    }

    private void loadRewardedVideoAd(String adid) {
        // An empty extras bundle is attached for the AdMob adapter, so no network extras are set.
        Bundle extras = new Bundle();
        AdRequest request = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAd.loadAd(adid, request);
    }

    @Override
    public void playVideo(final String placeId) {
        // mAd exists only when setAdId was given a rewarded id, so playVideo and canPlayVideo need
        // that first. The place id is stored before show so the reward and close callbacks report
        // it.
        videoPlaceId = placeId;
        mAd.show();
        isShowVideo = true;
    }

    public boolean canPlayVideo() {
        return mAd.isLoaded();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {
        AdConfig.onAdShow(4);
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd(m_rewardedId);
        // Runs after the reload starts. Example: a user who quits early gets onVideoAdReward(4, 4,
        // id), while one whose onRewarded fired before the close gets (1, 4, id) and no close
        // event; both flags are then reset for the next view.
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (!mIsRewardedVideoComplete) {
                    PushJniService.onVideoAdReward(4, 4, videoPlaceId);
                }
                mIsRewardedVideoComplete = false;
                isShowVideo = false;
            }
        });
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the same GL thread as the close runnable, so a reward posted before the
                // close is seen there and suppresses the unrewarded close event.
                mIsRewardedVideoComplete = true;
                PushJniService.onVideoAdReward(1, 4, videoPlaceId);
            }
        });
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        // onadclick
        AdConfig.onAdClick(appActivity, 4, videoPlaceId);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        retryLoadingRewardedVideo();
    }

    /**
     * Retries after 35000 ms only with a network connection and with no retry limit, so each
     * failed retry schedules another while the device stays connected.
     */
    private void retryLoadingRewardedVideo() {
        if (Common.getInstance().isNetworkConnected()) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    loadRewardedVideoAd(m_rewardedId);
                }
            }, 35000);
        }
    }

    @Override
    public void onResume() {
        // Forwards the activity lifecycle only to banners that were created; the interstitial and
        // rewarded ads get no lifecycle calls here.
        if (adViewTop != null) {
            adViewTop.resume();
        }

        if (adViewBottom != null) {
            adViewBottom.resume();
        }
    }

    @Override
    public void onPause() {
        // AdView.pause stops the banners' extra processing while the activity is in the
        // background.
        if (adViewTop != null) {
            adViewTop.pause();
        }

        if (adViewBottom != null) {
            adViewBottom.pause();
        }


    }

    @Override
    public void onDestroy() {
        // Releases both banners when the activity is destroyed; the fields still reference the
        // destroyed views afterwards.
        if (adViewTop != null) {
            adViewTop.destroy();
        }

        if (adViewBottom != null) {
            adViewBottom.destroy();
        }

    }

}
