/*
 * Checks the device facts, server calls, downloads, recorder and navigation that the game reaches
 * through JniService. The app starts with a device id and SIM operator set on the telephony
 * manager. Server calls go to a GameServer on a local port and finish on worker threads, so the
 * tests wait with awaitGame or poll for the saved file.
 */
package com.alranix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.alranix.common.Common;
import com.alranix.words.RunningGame;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.GameServer;

public class GameBridgeTest extends RunningGame {

    @Override
    protected void beforeStart() {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setDeviceId("356938035643809");
        shadowOf(telephony).setSimOperator("46001");
    }

    @Test
    public void httpUrlAsksTheGameServerAndReportsFailures() throws Exception {
        GameServer server = new GameServer();
        PropertyService.getInstance().properties.setProperty("gameServiceUrl", server.url());
        // NetService is initialised again after the property changes, so requests go to the local
        // server.
        NetService.getInstance().init();

        // The text before "#" names the command and the rest is the data; the server puts both
        // back inside responseMsg.
        JniService.httpUrl("login.action#{\"name\":\"Ann\"}");
        assertEquals("httpResponseMsg {\"responseMsg\":{\"command\":\"login\",\"data\":{\"name\":\"Ann\"}}}",
                awaitGame("httpResponseMsg"));

        // With the server stopped the request fails, and the game still gets a login response,
        // whose data is {"value":0}.
        server.stop();
        game().clear();
        JniService.httpUrl("login.action#{\"name\":\"Ann\"}");
        assertEquals("httpResponseMsg {\"responseMsg\":{\"command\":\"login\",\"data\":{\"value\":0}}}",
                awaitGame("httpResponseMsg"));
    }

    @Test
    public void downloadFileSavesTheBodyUnderItsKey() throws Exception {
        GameServer server = new GameServer();
        server.files.put("/levels/1.json", "{\"words\":[\"cat\"]}".getBytes(StandardCharsets.UTF_8));
        File saved = new File(activity.getFilesDir(), "level1.json");

        // The key given becomes the file's name in the files directory.
        JniService.downloadFile(server.url() + "levels/1.json", "level1.json");
        // The download runs on another thread, so the test polls up to 500 times, 10 ms apart,
        // five seconds in all.
        for (int i = 0; i < 500 && !saved.exists(); i++) Thread.sleep(10);
        server.stop();
        assertEquals("{\"words\":[\"cat\"]}", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    @Config(qualifiers = "ja-rJP")
    public void deviceFactsAndTheLanguageFoundAtStart() {
        // The device id is the one set on the telephony manager in beforeStart.
        assertEquals("356938035643809", JniService.getMyDeviceId());
        assertEquals(2, JniService.getMobileType());
        assertEquals(1, JniService.getVersionCode());
        assertEquals("GooglePlay", JniService.getChannelName());
        // The ja-rJP qualifier sets the locale before start, when the language is found, and 9 is
        // the index expected under it.
        assertEquals(9, JniService.getLanguageIdx());
    }

    @Test
    public void recorderRecordsTheMicrophoneIntoTheFilesDir() {
        JniService.startRecorder();
        // The recorder is read by reflection from Common's recorder field.
        MediaRecorder recorder = ReflectionHelpers.getField(Common.getInstance(), "recorder");
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        // Recording goes to record.3gp in the files directory.
        assertEquals(new File(activity.getFilesDir(), "record.3gp").getPath(), shadow.getOutputPath());

        JniService.stopRecorder();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        // Stopping releases the recorder and sets the field back to null.
        assertNull(ReflectionHelpers.getField(Common.getInstance(), "recorder"));
    }

    @Test
    public void gameUrlMarketAndExit() {
        JniService.openUrl();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // openUrl opens this package's store page on the web.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.alranix.words"), view.getData());

        CommonService.getInstance().launchMarket(activity);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.alranix.words"), market.getData());
        // launchMarket aims at the market scheme and the Play Store package.
        assertEquals("com.android.vending", market.getPackage());

        // With checkActivities on, starting an activity that nothing can handle throws, and
        // launchMarket answers with a toast.
        shadowOf(app).checkActivities(true);
        CommonService.getInstance().launchMarket(activity);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());

        JniService.exitGame(0);
        // exitGame finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressDialogShowsAndHides() {
        ChannelService.getInstance().showProgressDialog();
        // progressDialog is a static field of ChannelService that already exists after start.
        assertTrue(ChannelService.progressDialog.isShowing());
        ChannelService.getInstance().dismissProgressDialog();
        assertFalse(ChannelService.progressDialog.isShowing());
    }
}
