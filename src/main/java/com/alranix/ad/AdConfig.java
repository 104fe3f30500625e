/*
 * Holds Adjust event tokens and Umeng event ids for clicks and impressions of three ad kinds, and
 * maps an ad type number to them. The fields start empty and are filled by AdManager's
 * constructor. onAdClick sends an Adjust event plus a Umeng event carrying the ad name, while
 * onAdShow sends an Adjust event. Types 1 and 2 share the banner values, 3 uses the interstitial
 * ones and 4 the video ones.
 */
package com.alranix.ad;

import android.content.Context;

import com.umeng.analytics.game.UMGameAgent;
import com.alranix.AdjustManager;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    //信息流
    public static String BannerClickEventToken = "";
    public static String BannerClickUmengId = "";

    public static String BannerShowEventToken = "";

    //插屏
    public static String CPClickEventToken = "";
    public static String CPClickUmengId = "";

    public static String CPShowEventToken = "";

    //视频
    public static String VideoClickEventToken = "";
    public static String VideoClickUmengId = "";

    public static String VideoShowEventToken = "";

    // 广告类型: 1/2 banner, 3 插屏, 4 视频
    public static void onAdClick(Context pContext, int pAdType, String pAdName) {
        String event = "";
        String umengId = "";
        String umengKey = "";
        if (pAdType == 1 || pAdType == 2) {
            event = BannerClickEventToken;
            umengId = BannerClickUmengId;
            umengKey = "BannerClick";
        } else if (pAdType == 3) {
            event = CPClickEventToken;
            umengId = CPClickUmengId;
            umengKey = "CP";
        } else if (pAdType == 4) {
            event = VideoClickEventToken;
            umengId = VideoClickUmengId;
            umengKey = "Video";
        }

        // Any type other than 1 to 4 leaves event empty, so nothing reaches Adjust.
        if (event != "") {
            AdjustManager.getInstance().onEvent(event);
        }

        if (umengId != "") {
            // For example, type 3 with name "Home" sends key "CP" and value "CPHome" under
            // CPClickUmengId.
            String adName = umengKey + pAdName;
            Map<String, String> map = new HashMap<String, String>();
            map.put(umengKey, adName);
            UMGameAgent.onEvent(pContext, umengId, map);
        }

    }

    /**
     * Impressions go to Adjust only; no Umeng event is sent here.
     */
    public static void onAdShow(int pAdType) {
        String event = "";

        if (pAdType == 1 || pAdType == 2) {
            event = BannerShowEventToken;
        } else if (pAdType == 3) {
            event = CPShowEventToken;
        } else if (pAdType == 4) {
            event = VideoShowEventToken;
        }

        if (event != "") {
            AdjustManager.getInstance().onEvent(event);
        }

    }
}
