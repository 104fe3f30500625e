/*
 * With no network from before start, checks that showing an ad tells the game none is ready and
 * that repeated video requests are held back for two seconds.
 */
package com.alranix.ad;

import static org.junit.Assert.assertEquals;

import com.alranix.service.JniService;
import com.alranix.words.RunningGame;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Offline from the start, so no ad loads. */
public class NoAdReadyTest extends RunningGame {

    @Override
    protected void beforeStart() {
        goOffline();
    }

    @Test
    public void theGameIsToldAndVideoRequestsPauseForTwoSeconds() {
        // Calls from start-up are cleared so the list holds only this test's calls.
        game().clear();
        JniService.showAD(3, "level");
        JniService.showAD(4, "coins");
        assertEquals("Loading video……", ShadowToast.getTextOfLatestToast());
        // A second video request straight away shows no toast and sends the game nothing; only
        // after two seconds of main-looper time does the next request produce another 2.
        JniService.showAD(4, "coins");
        assertEquals(Arrays.asList("onVideoAdReward 2 3 level", "onVideoAdReward 2 4 coins"), game());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        JniService.showAD(4, "coins");
        assertEquals(Arrays.asList("onVideoAdReward 2 3 level", "onVideoAdReward 2 4 coins", "onVideoAdReward 2 4 coins"), game());
    }
}
