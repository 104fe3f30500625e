/*
 * Declares the Java-to-native bridge. The ad, login, Facebook, billing, score and HTTP code calls
 * these static natives to send results to the game. getPropertyByKey lets Java code such as Common
 * read app properties.
 */
package com.alranix.service;

/**
 * Calls into the game: each native method is implemented by the game's C++. The game reads the
 * app's properties through getPropertyByKey.
 */
public class PushJniService {

    /**
     * As FacebookAd uses it: type 1 means shown or video finished, 2 means load error, and 4 means
     * closed without reward. adType 3 is interstitial and 4 is rewarded video.
     */
    public static native void onVideoAdReward(int type, int adType, String placeId);

    public static native void loginSuccess();
    public static native void loginFail();
    public static native void sendFacebookUserData(String userData);
    public static native void sendFacebookId(String facebookId);
    public static native void sendFbFriendsData(String friendsData);
    public static native void shareSuccess();
    public static native void shareFail();
    public static native void gameRequestCallback(int result);

    public static native void paySuccess(String purchase);
    public static native void payFail();
    public static native void sendSkuDetails(String skuDetails);
    public static native void pushScoreByGPSocre(int type, int score);

    public static native void httpResponseMsg(String msg);

    /**
     * Delegates to the PropertyService singleton. Common's constructor reads "channelId" through
     * here.
     */
    public static String getPropertyByKey(String key) {
        return PropertyService.getInstance().getPropertie(key);
    }
}
