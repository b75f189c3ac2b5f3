/*
 * Single shared PresenterProvider for MatchResultsPresenter; it keeps no state, and each
 * createPresenter call returns a new presenter rather than a cached one.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterProvider;
import com.jalradex.onetrivia.app.android.mvp.matchresults.MatchResultsPresenter;

final class ResultsPresenterProvider implements PresenterProvider {
    /**
     * Built eagerly at class load; the private constructor makes this the only instance.
     */
    private static final ResultsPresenterProvider INSTANCE = new ResultsPresenterProvider();

    private ResultsPresenterProvider() {
    }

    public static PresenterProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public BasePresenter createPresenter() {
        return new MatchResultsPresenter<>();
    }
}
