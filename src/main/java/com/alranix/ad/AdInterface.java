/*
 * Contract for an ad network wrapper: set it up with the Cocos2dx activity and an id, show banner,
 * interstitial and video ads, and follow the activity lifecycle.
 */
package com.alranix.ad;

import org.cocos2dx.lib.Cocos2dxActivity;

public interface AdInterface {

    public void initAd(Cocos2dxActivity pActivity, String ad_id);
    public void playBanner(String banner_id, int position);
    public void playInterstitialAd(String interstitialad_id);
    public void playVideo(String video_id);
    public void onResume();
    public void onPause();
    public void onDestroy();
}
