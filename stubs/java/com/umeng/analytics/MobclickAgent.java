package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' MobclickAgent: nothing is sent anywhere; every call is recorded in
 * memory, in order, as one line ("onEvent login", "onEvent fly {username=...}", "onProfileSignIn
 * bob", "onResume MainActivity", ...), and the signed-in profile is kept.
 */
public class MobclickAgent {
    public static final List<String> RECORDED = Collections.synchronizedList(new ArrayList<String>());
    public static String profile;

    private static void record(String line) {
        RECORDED.add(line);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent " + eventId + " " + attributes);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onProfileSignIn(String userId) {
        profile = userId;
        record("onProfileSignIn " + userId);
    }

    public static void onProfileSignOff() {
        profile = null;
        record("onProfileSignOff");
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }
}
