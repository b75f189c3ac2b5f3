/*
 * Stateless PresenterProvider shared through one static instance; each createPresenter call builds
 * a new MatchResultsPresenter2, so callers share the provider but never a presenter.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterProvider;
import com.jalradex.onetrivia.app.android.mvp.matchresults.MatchResultsPresenter2;

final class AttemptPresenterProvider implements PresenterProvider {
    /**
     * Created eagerly at class load; the private constructor leaves this as the only instance.
     */
    private static final AttemptPresenterProvider INSTANCE = new AttemptPresenterProvider();

    private AttemptPresenterProvider() {
    }

    public static PresenterProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public BasePresenter createPresenter() {
        return new MatchResultsPresenter2<>();
    }
}
