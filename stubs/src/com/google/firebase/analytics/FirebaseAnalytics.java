// Stand-in for Firebase Analytics (it needs Google services): user properties, screens and events
// are recorded, and logged, where the real SDK would upload them.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseAnalytics {
    public static final class Param {
        public static final String ITEM_NAME = "item_name";
    }

    public static final class Event {
        public static final String VIEW_ITEM = "view_item";
    }

    private static FirebaseAnalytics instance;

    /** Everything recorded, as "user property NAME=VALUE", "screen NAME" or "event NAME PARAMS". */
    public final List<String> records = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    private void record(String record) {
        records.add(record);
        Log.i("FirebaseAnalytics", record);
    }

    public void setUserProperty(String name, String value) {
        record("user property " + name + "=" + value);
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        record("screen " + screenName);
    }

    public void logEvent(String name, Bundle params) {
        record("event " + name + " " + params);
    }
}
