package com.jalradex.onetrivia.app.android.mvp.base;

import android.content.Context;
import android.support.annotation.Nullable;

import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.lang.ref.WeakReference;

/**
 * Keeps both a weak reference and a strong view field. detachView2 clears both, and attachView
 * sets them again. Context is null with the no-arg constructor.
 */
public abstract class BasePresenter<V extends BaseView> {

    public Logger logger = Logger.getLogger(getClass());

    private WeakReference<V> viewRef;

    protected V view;
    private Context context;

    public BasePresenter() {
    }

    public BasePresenter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null view still creates a weak reference, so isViewAttached2 returns false.
     */
    public BasePresenter(Context context, @Nullable V view) {
        this(context);
        attachView(view);
    }

    /**
     * Clears the current presenter inner View reference
     */
    public void detachView2(boolean contextGetsKilledForever) {
        logger.debug("detachView(), contextGetsKilledForever: " + contextGetsKilledForever);
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
        view = null;
    }

    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
        this.view = view;
    }

    //This can be null if the View is not attached to the current Presenter
    @Nullable
    public V getView2() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached2() {
        return viewRef != null && viewRef.get() != null;
    }
}
