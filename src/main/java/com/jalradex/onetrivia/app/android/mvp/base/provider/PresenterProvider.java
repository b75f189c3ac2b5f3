package com.jalradex.onetrivia.app.android.mvp.base.provider;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;

/**
 * Base interface that any class that wants to be a Presenter Provider must implement.
 */
public interface PresenterProvider<T extends BasePresenter> {

    /**
     * Method that creates a new Presenter
     * @return Newly created Presenter
     */
    @NonNull
    T createPresenter();
}
