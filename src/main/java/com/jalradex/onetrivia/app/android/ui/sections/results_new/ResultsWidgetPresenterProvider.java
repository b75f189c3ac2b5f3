/*
 * Single shared PresenterProvider whose createPresenter returns a fresh GuestResultsPresenter on
 * every call, so only the provider, never a presenter, is shared.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterProvider;
import com.jalradex.onetrivia.app.android.mvp.matchresults.GuestResultsPresenter;

final class ResultsWidgetPresenterProvider implements PresenterProvider {
    /**
     * Created eagerly; getInstance always returns this same object.
     */
    private static final ResultsWidgetPresenterProvider INSTANCE = new ResultsWidgetPresenterProvider();

    private ResultsWidgetPresenterProvider() {
    }

    public static PresenterProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public BasePresenter createPresenter() {
        return new GuestResultsPresenter<>();
    }
}
