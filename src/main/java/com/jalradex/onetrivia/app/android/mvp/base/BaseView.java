package com.jalradex.onetrivia.app.android.mvp.base;

/**
 * Marker interface for views attached to a BasePresenter.
 */
public interface BaseView {
}
