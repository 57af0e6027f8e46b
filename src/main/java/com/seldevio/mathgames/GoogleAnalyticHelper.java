/*
 * Sends one Analytics event through the app-wide tracker that AnalyticsTrackers returns for
 * Target.APP; both activities call AnalyticsTrackers.initialize before using it.
 */
package com.seldevio.mathgames;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticHelper {
    public void trackEvent(String category, String action, String label) {
        Tracker t = getGoogleAnalyticsTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder().setCategory(category).
                setAction(action).setLabel(label).build());
    }


    /**
     * Synchronized only on this helper instance.
     */
    synchronized public Tracker getGoogleAnalyticsTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        return analyticsTrackers.get(AnalyticsTrackers.Target.APP);
    }
}
