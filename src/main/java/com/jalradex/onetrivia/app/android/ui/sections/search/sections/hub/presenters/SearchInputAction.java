/*
 * Wraps SearchCategoriesPresenter.onSearchInput as an RxJava Action1, so subscribeToSearch can
 * attach the presenter to the query stream. It sits in the same package because onSearchInput is
 * package-private.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters;

import rx.functions.Action1;

// Forwards each search query to the categories presenter
final class SearchInputAction implements Action1<String> {

    private final SearchCategoriesPresenter presenter;

    private SearchInputAction(SearchCategoriesPresenter presenter) {
        this.presenter = presenter;
    }

    public static Action1<String> create(SearchCategoriesPresenter presenter) {
        return new SearchInputAction(presenter);
    }

    @Override
    public void call(String s) {
        presenter.onSearchInput(s);
    }
}
