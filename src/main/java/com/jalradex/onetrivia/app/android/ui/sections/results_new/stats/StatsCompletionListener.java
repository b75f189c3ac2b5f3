/*
 * Callback for the moment the stats screen is finished.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.stats;

public interface StatsCompletionListener {
    void onStatsComplete();
}
