/*
 * Stand-in for the analytics tracking library (com.google.analytics.tracking.android), which no
 * registry serves: only the members the app calls. Nothing is ever sent.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity-level tracker: keeps activity starts and stops in memory unless the user opted
 * out, and owns the default tracker returned by b().
 */
public final class n {

    private static final n INSTANCE = new n();
    private static final bn TRACKER = new bn(null);
    /** Hits kept, e.g. "start MivorioDashboardActivity" or "stop MivorioDashboardActivity". */
    public final List<String> hits = new ArrayList<String>();
    Context context;

    private n() {
    }

    public static n a() {
        return INSTANCE;
    }

    public static bn b() {
        return TRACKER;
    }

    /** Takes the application context. */
    public void a(final Context ctx) {
        context = ctx.getApplicationContext();
    }

    public void a(final Activity activity) {
        hit("start " + activity.getClass().getSimpleName());
    }

    public void b(final Activity activity) {
        hit("stop " + activity.getClass().getSimpleName());
    }

    private synchronized void hit(final String hit) {
        if (!ap.optOut) {
            hits.add(hit);
        }
    }
}
