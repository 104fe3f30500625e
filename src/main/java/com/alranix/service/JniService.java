/*
 * Gathers the static entry points the game calls into the Android side and forwards each to
 * another service. init must run first, because most methods use the stored AppActivity to finish
 * it, start an activity or post work to its UI thread. Getters and a few forwarders run on the
 * calling thread instead, and replies to the game are posted with runOnGLThread.
 */
package com.alranix.service;

import android.content.Intent;
import android.net.Uri;

import com.firebase.library.FirebaseManager;
import com.alranix.ad.AdManager;
import com.alranix.common.Common;
import com.alranix.words.AppActivity;

public class JniService
{

    /**
     * Set only by init; every method that uses it throws NullPointerException if called before
     * init.
     */
    private static AppActivity appActivity;

    public static int pushGiftId;
    
    public static void init(AppActivity appActivity_){
        appActivity = appActivity_;
    }

    public static String getMyDeviceId(){
        return ChannelService.getDeviceId();
    }
    
    public static int getMobileType(){
        return ChannelService.getMobileType(AppActivity.getContext());
    }
    
    public static void exitGame(int idx) {

        appActivity.finish();
    }

    public static void onEvent(int index) {
        appActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run() {
            }
        });
    }

    public static void moreGame() {
        
    }

    private static void playlogoVideo() {}

    private static void playVodeo(int num) {}

    public static void httpUrl(String url) {
        NetService.httpUrl(url);
    }

    public static void downloadFile(String url,String key){
        UpdataService.getInstance().downloadFile(url,key);
    }

    /**
     * Only i is passed on; PayService posts it to GPService.onPay on the UI thread, where its
     * decimal form becomes the SKU.
     */
    public static void toPay(int i,int categoryID) {
        PayService.toPay(i);
    }

	public static void upDateUM() {
        appActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run() {
            }
        });
    }

    public static void bbs() {

    }
    
    public static void share(int type,String imgUrl,String sText,String url){
    

        // Arguments are copied into final locals so the anonymous Runnable can capture them; the
        // share runs on the UI thread.
        final String _sText = sText;
        final String _imgUrl = imgUrl;
        final String _url    = url;
    
        appActivity.runOnUiThread( new Runnable()
        {
            @Override
            public void run() {
            	FacebookService.getInstance().onShare(_imgUrl,_sText,_url);
            }
        });
    }

	public static void pushSuccess(){
		// Completion is reported on the GL thread, where the other PushJniService replies are also
		// posted.
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				PushJniService.shareSuccess();
			}
		});
	}

    public static int getVersionCode()
    {
        return  Common.getInstance().getVersionCode();
    }
    public static String getChannelName() {
        // Common.getInstance() runs before the static m_channelId is read; its return value is
        // discarded.
        Common.getInstance();
        return Common.m_channelId;
    }
    public static void startRecorder(){
        Common.getInstance().startRecorder();
    }
    public static void stopRecorder(){
        Common.getInstance().stopRecorder();
    }

    public static void openUrl(){
        // Opens the "GameUrl" property in whatever app handles ACTION_VIEW for that URI.
        Uri uri = Uri.parse(PushJniService.getPropertyByKey("GameUrl"));
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        appActivity.startActivity(it);
    }

    public static void onEvent(int index,String key,int count){

    }

    public static void onTelephone(String instructions){

    }
    public static void hideKeybord(){
        
    }


    public static int getLanguageIdx(){
    	return ChannelService.luaguageId;
    }

    public static void login() {
        appActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FacebookService.getInstance().onLogin();
        }
        });
    }

    public static void logout() {
        appActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
            FacebookService.getInstance().onLogout();
        }
        });
    }
    public static void getFbFriendsData(){
        // Runs on the calling thread, unlike login and logout, which are posted to the UI thread.
        FacebookService.getInstance().sendFbFriedsListQuest();
    }

    //显示广告
    public static void showAD(int position, String cpPlaceId) {
        final int type = position;
        final String _cpPlaceId = cpPlaceId;

        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Type codes: 1 and 2 are banners and keep their type, 3 is an interstitial, 4 is
                // a video; any other value does nothing.
                if (type == 1 || type == 2) {
                    AdManager.getInstance().playBanner(_cpPlaceId, type);
                } else if (type == 3) {
                    AdManager.getInstance().playInterstitialAd(_cpPlaceId);
                } else if (type == 4) {
                    AdManager.getInstance().playVideo(_cpPlaceId);
                }
            }
        });
    }

    //隐藏广告
    public static void closeAD(int type) {
        final int _type = type;
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only banner types can be removed; 3 and 4 are ignored.
                if (_type == 1 || _type == 2) {
                    AdManager.getInstance().removeBannerAtADType(_type);
                }
            }
        });
    }

    //已不再使用
    @Deprecated
    public static boolean getADStatus(int type) {
        // Both banner types report the same isLoadedBanner flag, so the answer does not tell which
        // banner loaded.
        if (type == 1 || type ==2) {
            return AdManager.getInstance().isLoadedBanner;
        } else
            return false;
    }
    
    //统计页面
    public static void onPageStart(String str) {
        final String startPage = str;
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FirebaseManager.getInstance().onPageStart(startPage);

            }
        });
    }

    public static void applicationDidFinishLaunching() {
        appActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                appActivity.closeImageView();
            }
        });
    }
    
    public static void shareToFriendsById(String friendid, String tip, String shareurl){
        // Runs on the calling thread, not posted to the UI thread.
        FacebookService.getInstance().shareToFriendsById(friendid, tip, shareurl);
    }

    public static void shareToAllFriends(){
        FacebookService.getInstance().shareToAllFriends();
    }
}
