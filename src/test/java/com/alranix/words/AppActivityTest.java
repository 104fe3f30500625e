/*
 * Checks that a started app ran AppApplication, filled Common's channel and package, created the
 * progress dialog and set Firebase's Channel user property. It also checks that the splash stays
 * up until the game reports it has finished launching.
 */
package com.alranix.words;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.alranix.common.Common;
import com.alranix.service.ChannelService;
import com.alranix.service.JniService;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;

public class AppActivityTest extends RunningGame {

    @Test
    public void appStartsEveryServiceAndTheGameClosesTheSplash() {
        assertTrue(app instanceof AppApplication);
        assertEquals("GooglePlay", Common.m_channelId);
        assertEquals("com.alranix.words", Common.m_packageName);
        assertNotNull(ChannelService.progressDialog);
        assertTrue(FirebaseAnalytics.getInstance(activity).records.contains("user property Channel=GooglePlay"));
        assertNotNull(splash());

        // applicationDidFinishLaunching reaches AppActivity.closeImageView, which removes the
        // splash from the content view.
        JniService.applicationDidFinishLaunching();
        assertNull(splash());
    }

    /**
     * Looks for the splash as an ImageView among the content view's direct children; null means it
     * has been removed.
     */
    private ImageView splash() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) return (ImageView) content.getChildAt(i);
        }
        return null;
    }
}
