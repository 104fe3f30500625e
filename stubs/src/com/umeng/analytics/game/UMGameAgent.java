// Stand-in for Umeng's game analytics (its game module is not served): each event is recorded
// with its id and values, and logged, where the real agent would upload it.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UMGameAgent {
    /** Every event sent, as "id {key=value}". */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        String event = eventId + " " + map;
        events.add(event);
        Log.i("UMGameAgent", "onEvent " + event);
    }
}
