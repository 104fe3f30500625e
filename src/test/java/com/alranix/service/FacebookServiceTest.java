/*
 * Exercises Facebook login, link sharing, game requests and the friends list through the game's
 * calls. Each Facebook screen is answered by hand, the way Android returns an activity result.
 * screen() takes the next activity started for result and checks its request code. answer() feeds
 * the result back and idles, so the callbacks reach game(). The access token is cleared before
 * start, so every test begins logged out.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alranix.words.RunningGame;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class FacebookServiceTest extends RunningGame {

    @Override
    protected void beforeStart() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** The Facebook screen that the app opened, with the SDK's request code. */
    private Intent screen(int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        return started.intent;
    }

    /** Hands the screen's result back, as Android does. */
    private void answer(Intent screen, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(screen, resultCode, data);
        // Idling runs whatever the result handling left on the main looper before the test reads
        // game().
        idle();
    }

    @Test
    public void loginGivesTheGameTheUserAndCancelOrOfflineFails() {
        JniService.login();
        // The result carries the token, user id and name; the game then gets the id, the success,
        // and "name|picture URL", with the URL built from id 42 and a 100 by 100 size.
        answer(screen(64206), Activity.RESULT_OK,
                new Intent().putExtra("access_token", "t1").putExtra("user_id", "42").putExtra("name", "Ann"));
        assertEquals(Arrays.asList("sendFacebookId 42", "loginSuccess",
                "sendFacebookUserData Ann|https://graph.facebook.com/42/picture?width=100&height=100"), game());

        // logout must leave no current access token, so the next login opens the screen again.
        JniService.logout();
        assertNull(AccessToken.getCurrentAccessToken());
        game().clear();
        JniService.login();
        // A cancelled login adds the first loginFail.
        answer(screen(64206), Activity.RESULT_CANCELED, null);
        // Offline, login shows a toast and opens no screen, yet still adds a second loginFail.
        goOffline();
        JniService.login();
        idle();
        assertEquals("No internet connection!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(Arrays.asList("loginFail", "loginFail"), game());
    }

    @Test
    public void linkShareReportsSuccessCancelAndError() {
        // The URL passed to share reaches the share screen as its link extra.
        JniService.share(1, "img", "text", "https://example.com/level");
        Intent share = screen(64207);
        assertEquals("https://example.com/level", share.getStringExtra("link"));
        answer(share, Activity.RESULT_OK, new Intent());
        JniService.share(1, "img", "text", "https://example.com/level");
        answer(screen(64207), Activity.RESULT_CANCELED, null);
        JniService.share(1, "img", "text", "https://example.com/level");
        // An OK result carrying an error counts as a failure, just as a cancel does.
        answer(screen(64207), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        // pushSuccess sends shareSuccess with no screen involved, giving the fourth entry.
        JniService.pushSuccess();
        idle();

        assertEquals(Arrays.asList("shareSuccess", "shareFail", "shareFail", "shareSuccess"), game());
    }

    @Test
    public void gameRequestsReportSentCancelledAndFailed() {
        JniService.shareToFriendsById("7", "Help", "Which word?");
        Intent request = screen(64210);
        // Asking one friend by id puts that id alone in the request's "to" list.
        assertEquals(Collections.singletonList("7"), request.getStringArrayListExtra("to"));
        answer(request, Activity.RESULT_OK, new Intent().putExtra("request", "r1"));
        JniService.shareToAllFriends();
        answer(screen(64210), Activity.RESULT_CANCELED, null);
        JniService.shareToAllFriends();
        answer(screen(64210), Activity.RESULT_OK, new Intent().putExtra("error", "denied"));
        // Sent, cancelled and failed give 1, 4 and 2, in the order the screens were answered.
        assertEquals(Arrays.asList("gameRequestCallback 1", "gameRequestCallback 4", "gameRequestCallback 2"), game());

        JniService.shareToAllFriends();
        // An OK result with neither a request id nor an error means no friends were picked: a
        // toast asks for some and the game hears nothing, so the size stays 3.
        answer(screen(64210), Activity.RESULT_OK, new Intent());
        assertEquals("Please select friends", ShadowToast.getTextOfLatestToast());
        assertEquals(3, game().size());
    }

    @Test
    public void friendsListReachesTheGameFromBothRequests() throws Exception {
        // Idling after setting the token lets anything it starts finish before game() is cleared,
        // so only the two requests below are counted.
        AccessToken.setCurrentAccessToken(new AccessToken("t1", "42"));
        // GraphRequest.friends is the list that a friends request answers with.
        GraphRequest.friends = new JSONArray("[{\"id\":\"1\",\"name\":\"Ann\"},{\"id\":\"2\",\"name\":\"Bob\"}]");
        idle();
        game().clear();

        JniService.getFbFriendsData();
        idle();
        FacebookService.getInstance().getFbFriendsData();
        idle();
        // Both the JniService call and the direct service call give the same line: each friend as
        // "id,name" followed by "#".
        assertEquals(Collections.nCopies(2, "sendFbFriendsData 1,Ann#2,Bob#"), game());
    }
}
