/* Stand-in for Umeng analytics (its SDK can't run on this host and its server can't be reached): a
   plain stand-in that keeps the events, pages and sessions the app reports, in memory. */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    /** What was reported, oldest first: "event:<id>[ <attributes>]", "page:<name>", "resume", "pause". */
    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        EVENTS.add("event:" + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        EVENTS.add("event:" + eventId + " " + attributes);
    }

    public static void onPageStart(String page) {
        EVENTS.add("page:" + page);
    }

    public static void onPageEnd(String page) {
        EVENTS.add("page-end:" + page);
    }

    public static void onResume(Context context) {
        EVENTS.add("resume");
    }

    public static void onPause(Context context) {
        EVENTS.add("pause");
    }
}
