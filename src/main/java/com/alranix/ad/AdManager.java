/*
 * Coordinates several ad network wrappers and picks which one serves each request. The constructor
 * fills the AdConfig tokens and ids, and initAd must then run with the activity before any play
 * call, giving each wrapper its app or unit ids. Banners try three AdMob instances in order and
 * remember, per position, which one played so that removal reaches it. Interstitials and videos
 * walk a fixed priority list of AdMob, Facebook and Unity wrappers and tell the game through
 * PushJniService when none is ready. Lifecycle calls are passed on to every wrapper.
 */
package com.alranix.ad;

import android.os.Handler;
import android.widget.Toast;

import com.alranix.service.PushJniService;
import com.alranix.words.AppActivity;

public class AdManager {
    /**
     * Public and static, and set by getInstance on its first call.
     */
    public static AdManager instance ;

    private AppActivity m_activity = null;

    // 当前展示banner的admob实例序号
    private int admobBannerIdx = 1;
    /**
     * Index of the AdMob instance showing the top banner; values 1 to 3 stand for admobAd,
     * admobAd2 and admobAd3. The field above does the same for the bottom position.
     */
    private int admobBannerTopIdx = 1;

    // 判断admob的banner是否已经加载过
    public boolean isLoadedBanner = false;

    /**
     * These static AdConfig fields are written as soon as getInstance first runs; AdConfig reads
     * them when it reports clicks and shows.
     */
    public AdManager() {
        AdConfig.BannerClickEventToken = "YOUR_ADJUST_BANNER_CLICK_TOKEN";
        AdConfig.BannerShowEventToken = "YOUR_ADJUST_BANNER_SHOW_TOKEN";
        AdConfig.BannerClickUmengId="22002";
        AdConfig.CPClickEventToken = "YOUR_ADJUST_CP_CLICK_TOKEN";
        AdConfig.CPShowEventToken = "YOUR_ADJUST_CP_SHOW_TOKEN";
        AdConfig.CPClickUmengId="21002";
        AdConfig.VideoClickEventToken = "YOUR_ADJUST_VIDEO_CLICK_TOKEN";
        AdConfig.VideoShowEventToken = "YOUR_ADJUST_VIDEO_SHOW_TOKEN";
        AdConfig.VideoClickUmengId="20003";
    }

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Each AdMob and Facebook instance holds its own ids, so a second or third instance can serve
     * when the earlier one has nothing ready.
     */
    private AdmobAd admobAd = new AdmobAd();
    private AdmobAd admobAd2 = new AdmobAd();
    private AdmobAd admobAd3 = new AdmobAd();
    private FacebookAd facebookAd = new FacebookAd();
    private FacebookAd facebookAd2 = new FacebookAd();
    private FacebookAd facebookAd3 = new FacebookAd();
    private UnityAd unityAd = new UnityAd();
    /**
     * True for two seconds after a video request finds nothing ready; playVideo ignores calls in
     * that time, so rapid taps do not repeat the toast and the game callback.
     */
    private boolean isShowLoading = false;

    public void initAd (AppActivity pActivity) {
        m_activity = pActivity;

        if (admobAd != null) {
            // Only the first AdMob instance receives an app id; admobAd2, admobAd3 and the
            // Facebook wrappers are given an empty string.
            admobAd.initAd(m_activity, "YOUR_ADMOB_APP_ID");
            admobAd.setAdId("", "YOUR_ADMOB_UNIT_ID_1", "YOUR_ADMOB_UNIT_ID_2", "YOUR_ADMOB_UNIT_ID_3", "YOUR_ADMOB_UNIT_ID_3");
        }
        if (admobAd2 != null) {
            admobAd2.initAd(m_activity, "");
            admobAd2.setAdId("", "YOUR_ADMOB_UNIT_ID_4", "YOUR_ADMOB_UNIT_ID_5", "YOUR_ADMOB_UNIT_ID_6", "");
        }

        if (admobAd3 != null) {
            admobAd3.initAd(m_activity, "");
            admobAd3.setAdId("", "YOUR_ADMOB_UNIT_ID_7", "", "", "");
        }
        if (facebookAd != null) {
            facebookAd.initAd(m_activity, "");
            facebookAd.setAdId("", "", "YOUR_FACEBOOK_PLACEMENT_ID_1", "YOUR_FACEBOOK_PLACEMENT_ID_2", "");
        }

        if (facebookAd2 != null) {
            facebookAd2.initAd(m_activity, "");
            facebookAd2.setAdId("", "", "YOUR_FACEBOOK_PLACEMENT_ID_3", "YOUR_FACEBOOK_PLACEMENT_ID_4", "");
        }

        if (facebookAd3 != null) {
            facebookAd3.initAd(m_activity, "");
            facebookAd3.setAdId("", "", "", "YOUR_FACEBOOK_PLACEMENT_ID_5", "");
        }

        if (unityAd != null) {
            unityAd.initAd(m_activity, "YOUR_UNITY_GAME_ID");
        }
    }

    /**
     * Position 1 checks the top-loaded flags and position 2 the bottom ones. The first instance
     * with a loaded banner plays it, and its number is stored for removeBannerAtADType. For
     * example, if only admobAd2 has a top banner loaded, admobBannerTopIdx becomes 2. Any other
     * position does nothing.
     */
    public void playBanner(final String game_id, int position) {
        if (position == 1) {
            if (admobAd.mIsBannerTopLoaded) {
                admobBannerTopIdx = 1;
                admobAd.playBanner(game_id, position);
            } else  if (admobAd2.mIsBannerTopLoaded) {
                admobBannerTopIdx = 2;
                admobAd2.playBanner(game_id, position);
            } else  if (admobAd3.mIsBannerTopLoaded) {
                admobBannerTopIdx = 3;
                admobAd3.playBanner(game_id, position);
            } else {
                // With nothing loaded, admobAd is still asked to play, and removal goes back to
                // it.
                admobBannerTopIdx = 1;
                admobAd.playBanner(game_id, position);
            }
        } else if (position == 2) {
            if (admobAd.mIsBannerBottomLoaded) {
                admobBannerIdx = 1;
                admobAd.playBanner(game_id, position);
            } else if (admobAd2.mIsBannerBottomLoaded) {
                admobBannerIdx = 2;
                admobAd2.playBanner(game_id, position);
            } else if (admobAd3.mIsBannerBottomLoaded) {
                admobBannerIdx = 3;
                admobAd3.playBanner(game_id, position);
            } else {
                admobBannerIdx = 1;
                admobAd.playBanner(game_id, position);
            }
        }

    }

    /**
     * Each position keeps its own index. Removal goes to whichever instance played the most recent
     * banner at that position.
     */
    public void removeBannerAtADType (int position) {
        // Every position other than 1 reads the bottom index.
        int idx = position == 1 ? admobBannerTopIdx : admobBannerIdx;
        if (idx == 1) {
            admobAd.removeBannerAtADType(position);
        } else if (idx == 2) {
            admobAd2.removeBannerAtADType(position);
        } else if (idx == 3) {
            admobAd3.removeBannerAtADType(position);
        }

    }

    /**
     * Tried in the order admobAd, facebookAd, admobAd2, facebookAd2. When none can play, the game
     * hears of it through onVideoAdReward with the codes 2 and 3 and the game id.
     */
    public void playInterstitialAd(String game_id) {
        if (admobAd.canPlayInterstitialAd()) {
            admobAd.playInterstitialAd(game_id);
        } else if (facebookAd.canPlayInterstitialAd()) {
            facebookAd.playInterstitialAd(game_id);
        } else if (admobAd2.canPlayInterstitialAd()) {
            admobAd2.playInterstitialAd(game_id);
        } else if (facebookAd2.canPlayInterstitialAd()) {
            facebookAd2.playInterstitialAd(game_id);
        } else {
            // 没有可用的插屏, 通知游戏
            PushJniService.onVideoAdReward(2, 3, game_id);
        }

    }

    public void playVideo(String game_id) {
        // Requests made while the two-second loading window is open are dropped without any
        // callback.
        if (!isShowLoading) {
            if (facebookAd.canPlayVideo()) {
                facebookAd.playVideo(game_id);
            } else if (admobAd.canPlayVideo()) {
                admobAd.playVideo(game_id);
            } else if (facebookAd2.canPlayVideo()) {
                facebookAd2.playVideo(game_id);
            } else if (facebookAd3.canPlayVideo()) {
                facebookAd3.playVideo(game_id);
            } else if (admobAd2.canPlayVideo()) {
                admobAd2.playVideo(game_id);
            } else if (unityAd.canPlayVideo()) {
                unityAd.playVideo(game_id);
            } else  {
                // 没有可用的视频, 通知游戏
                PushJniService.onVideoAdReward(2, 4, game_id);
                Toast.makeText(m_activity, "Loading video……", Toast.LENGTH_SHORT).show();
                isShowLoading = true;
                // The Handler binds to the calling thread's looper, so playVideo has to be called
                // on a thread that has one, such as the UI thread.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        isShowLoading = false;
                    }
                }, 2000);
            }

        }

    }

    public boolean isInterstitial() {
        // Checks the same four wrappers that playInterstitialAd can choose from; true if any of
        // them has isInterstitial set.
        if ((admobAd != null && admobAd.isInterstitial) || (facebookAd != null && facebookAd.isInterstitial)
                || (facebookAd2 != null && facebookAd2.isInterstitial) || (admobAd2 != null && admobAd2.isInterstitial)) {
            return true;
        }
        return false;
    }

    public boolean isShowVedio() {
        // Checks the six wrappers that playVideo can choose from; true if any of them has
        // isShowVideo set.
        if ((facebookAd != null && facebookAd.isShowVideo) || (admobAd != null && admobAd.isShowVideo)
                || (facebookAd2 != null && facebookAd2.isShowVideo) || (facebookAd3 != null && facebookAd3.isShowVideo)
                || (admobAd2 != null && admobAd2.isShowVideo) || (unityAd != null && unityAd.isShowVideo)) {
            return true;
        }
        return false;
    }

    public void onResume() {

        // Every wrapper gets the call, including those that never serve a given ad format.
        admobAd.onResume();
        admobAd2.onResume();
        admobAd3.onResume();
        facebookAd.onResume();
        facebookAd2.onResume();
        facebookAd3.onResume();
        unityAd.onResume();
    }

    public void onPause() {
        admobAd.onPause();
        admobAd2.onPause();
        admobAd3.onPause();
        facebookAd.onPause();
        facebookAd2.onPause();
        facebookAd3.onPause();
        unityAd.onPause();

    }

    public void onDestroy() {
        admobAd.onDestroy();
        admobAd2.onDestroy();
        admobAd3.onDestroy();
        facebookAd.onDestroy();
        facebookAd2.onDestroy();
        facebookAd3.onDestroy();
        unityAd.onDestroy();
    }
}
