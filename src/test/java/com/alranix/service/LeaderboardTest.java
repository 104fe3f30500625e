/*
 * With a Google account on the device before start, resuming signs in silently. The test then
 * checks that a submitted score is read back and that the leaderboards open.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.alranix.words.RunningGame;

import org.junit.Test;

import java.util.Collections;

/** The device has a Google account, so resuming signs in silently. */
public class LeaderboardTest extends RunningGame {

    @Override
    protected void beforeStart() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("player@example.com", "com.google"));
    }

    @Test
    public void aSubmittedScoreIsReadBackAndTheLeaderboardsOpen() {
        GPService.getInstance().submitScore(3, 120, "words_total");
        GPService.getInstance().sendGetScoreByGPQuest("words_total");
        idle();
        // The score of 120 sent to words_total comes back to the game as "pushScoreByGPSocre 1
        // 120".
        assertEquals(Collections.singletonList("pushScoreByGPSocre 1 120"), game());

        game().clear();
        GPService.getInstance().openLeaderboards();
        idle();
        // Once signed in, openLeaderboards starts the leaderboard screen with request code 5001
        // and pushes the score to the game again.
        assertEquals(5001, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(Collections.singletonList("pushScoreByGPSocre 1 120"), game());
    }
}
