/*
 * Checks what the app reports to analytics at start and when the game calls in. The app is started
 * as the first launch of a package installed from Google Play and never updated. Umeng's recorded
 * events are cleared before start so only this start's events are counted. The tests then read
 * Umeng's event list, Adjust's log lines, Firebase's records and the settings note.
 */
package com.alranix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alranix.common.Common;
import com.alranix.service.JniService;
import com.alranix.words.RunningGame;
import com.firebase.library.FirebaseManager;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AnalyticsTest extends RunningGame {

    /** A first start after an install from Google Play that was never updated. */
    @Override
    protected void beforeStart() throws Exception {
        PackageManager packages = app.getPackageManager();
        PackageInfo info = packages.getPackageInfo(app.getPackageName(), 0);
        // Equal first-install and last-update times give the never-updated first start that the
        // channel report depends on.
        info.firstInstallTime = info.lastUpdateTime = 1700000000000L;
        shadowOf(packages).installPackage(info);
        packages.setInstallerPackageName(app.getPackageName(), "com.android.vending");
        UMGameAgent.events.clear();
        // Adjust logging is switched on before start, so warnings from the first start can be read
        // in every test.
        hearAdjust();
    }

    @Test
    public void theInstallChannelIsReportedOnlyOnTheFirstStart() {
        assertEquals(Collections.singletonList("1200 {Channel=com.android.vending}"), UMGameAgent.events);
        // The same report also goes to Adjust, which refuses it and logs that it is not
        // initialized.
        assertTrue(adjustSaid().contains("Adjust not initialized, can't perform trackEvent"));
        assertEquals("1", Common.getSettingNote(app, "ChannelStatus"));

        // After the first report the ChannelStatus note holds "1", and a restart adds no second
        // channel event, so the count stays at 1.
        restart();
        assertEquals(1, UMGameAgent.events.size());
    }

    @Test
    public void adjustOnEventSkipsAnEmptyToken() {
        int said = adjustSaid().size();
        // An empty token must give no Adjust log line, so the number of lines is unchanged.
        AdjustManager.getInstance().onEvent("");
        assertEquals(said, adjustSaid().size());

        AdjustManager.getInstance().onEvent("YOUR_ADJUST_EVENT_TOKEN");
        assertEquals("Adjust not initialized, can't perform trackEvent", adjustSaid().get(adjustSaid().size() - 1));
    }

    @Test
    public void pageStartRecordsTheScreenAndAViewItemEvent() {
        List<String> records = FirebaseAnalytics.getInstance(app).records;
        // Start-up has already added records, so only the last two are compared: the screen, then
        // a view_item event naming the page.
        JniService.onPageStart("Shop");
        assertEquals(Arrays.asList("screen Shop", "event view_item Bundle[{item_name=Shop}]"),
                records.subList(records.size() - 2, records.size()));
    }

    @Test
    public void remoteConfigAnswersFromTheDefaultsResource() {
        // getMyValue answers from the defaults resource, where config_version is 1.
        assertEquals(1, FirebaseManager.getInstance().getMyValue("config_version"));
    }
}
