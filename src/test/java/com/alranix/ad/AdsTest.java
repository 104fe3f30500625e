/*
 * Drives ads through the JniService calls the game makes and checks what the game is told back.
 * Each reply reads "onVideoAdReward", then a result number, the ad type given to showAD and the
 * place. Banners are found as visible AdView children of the activity's content view.
 * Interstitials and videos are followed through AdManager's flags and finished by idling the main
 * looper, which runs their callbacks.
 */
package com.alranix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alranix.service.JniService;
import com.alranix.words.RunningGame;
import com.google.android.gms.ads.AdView;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.ads.UnityAds;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsTest extends RunningGame {

    /**
     * Hidden AdViews are left out, so a closed banner shows as an empty list.
     */
    private List<View> bannersShown() {
        List<View> shown = new ArrayList<View>();
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof AdView && child.getVisibility() == View.VISIBLE) shown.add(child);
        }
        return shown;
    }

    @Test
    public void bottomBannerShowsAndHides() {
        // Type 2 is the bottom banner, which must be anchored to the bottom and centred
        // horizontally.
        JniService.showAD(2, "menu");
        assertEquals(1, bannersShown().size());
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
                ((FrameLayout.LayoutParams) bannersShown().get(0).getLayoutParams()).gravity);

        JniService.closeAD(2);
        assertEquals(0, bannersShown().size());
    }

    @Test
    public void bannerClickReachesUmengAdjustAndTheGame() {
        hearAdjust();
        JniService.showAD(2, "menu");
        bannersShown().get(0).performClick();
        // The click's reports run on the main looper, so it is idled before anything is checked.
        idle();

        // Umeng gets event 22002, with the place appended straight after "BannerClick".
        assertTrue(UMGameAgent.events.contains("22002 {BannerClick=BannerClickmenu}"));
        assertTrue(game().contains("onVideoAdReward 1 2 menu"));
        assertTrue(adjustSaid().contains("Adjust not initialized, can't perform trackEvent"));
    }

    @Test
    public void interstitialOpensThenCloses() {
        // isInterstitial is set as soon as the ad opens; idling lets it show and close, giving 1
        // then 4 for type 3, and clears the flag.
        JniService.showAD(3, "level");
        assertTrue(AdManager.getInstance().isInterstitial());
        idle();

        assertEquals(Arrays.asList("onVideoAdReward 1 3 level", "onVideoAdReward 4 3 level"), game());
        assertFalse(AdManager.getInstance().isInterstitial());
    }

    @Test
    public void rewardedVideoRewardsTheGame() {
        // isShowVedio stays true while the video plays and is false again once the reward has been
        // sent.
        JniService.showAD(4, "coins");
        assertTrue(AdManager.getInstance().isShowVedio());
        idle();

        assertEquals(Arrays.asList("onVideoAdReward 1 4 coins"), game());
        assertFalse(AdManager.getInstance().isShowVedio());
    }

    @Test
    public void videosFallBackInAdManagersOrderDownToUnityAds() {
        // Facebook, AdMob, Facebook 2 and 3, AdMob 2, then Unity: a shown video is used up.
        for (int i = 0; i < 6; i++) {
            JniService.showAD(4, "coins");
        }
        idle();
        // Each of the six requests gives the game one reward, including the sixth, which Unity Ads
        // serves.
        assertEquals(Collections.nCopies(6, "onVideoAdReward 1 4 coins"), game());
    }

    @Test
    public void aSkippedUnityVideoEarnsNoReward() {
        for (int i = 0; i < 5; i++) {
            JniService.showAD(4, "coins");
        }
        // The first five shows use up the other sources, so the skip applies to the sixth show,
        // the Unity one.
        UnityAds.skipNextShow();
        JniService.showAD(4, "coins");
        idle();
        // get(5) is the sixth call; a skipped video gives 4 where a watched one gives 1.
        assertEquals("onVideoAdReward 4 4 coins", game().get(5));
    }
}
