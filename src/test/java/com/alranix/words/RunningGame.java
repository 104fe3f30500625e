package com.alranix.words;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.LogLevel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stubs.ShadowPushJniService;

/**
 * Starts the app before each test as Android starts it (the Application, then AppActivity through
 * create, start and resume) and stops it after. What reaches the game is read from game().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RunningGame {
    protected final Application app = RuntimeEnvironment.getApplication();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    /** Device set-up that must be in place before the app starts. */
    protected void beforeStart() throws Exception {
    }

    @Before
    public void startApp() throws Exception {
        beforeStart();
        start();
    }

    private void start() {
        game().clear();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void stopApp() {
        controller.pause().stop().destroy();
    }

    protected void restart() {
        stopApp();
        start();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static List<String> game() {
        return ShadowPushJniService.calls;
    }

    /** Waits for a call that a worker thread makes, and gives it back. */
    protected static String awaitGame(String name) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            for (String call : new ArrayList<String>(game())) {
                if (call.startsWith(name)) return call;
            }
            Thread.sleep(10);
        }
        fail(game() + " has no " + name);
        return null;
    }

    protected void goOffline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Adjust logs nothing in production; this lets what it says be read from adjustSaid(). */
    protected static void hearAdjust() {
        AdjustFactory.getLogger().setLogLevel(LogLevel.VERBOSE, false);
    }

    protected static List<String> adjustSaid() {
        List<String> said = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Adjust")) {
            said.add(item.msg);
        }
        return said;
    }
}
