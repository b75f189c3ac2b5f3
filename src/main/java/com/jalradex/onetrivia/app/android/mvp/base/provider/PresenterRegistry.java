/*
 * Holds presenters in one process-wide map that outlives activity instances. A screen asks for its
 * presenter by key, and the provider only runs the first time for that key. Every method is
 * synchronized on the single instance, so concurrent get-or-create calls for one key create at
 * most one presenter. Until a key is removed, its presenter and whatever it references stay in the
 * map.
 */
package com.jalradex.onetrivia.app.android.mvp.base.provider;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps presenters by key across configuration changes, so a recreated screen gets the presenter,
 * and the state, it had before. A screen that closes for good removes its presenter.
 */
public class PresenterRegistry {

    /**
     * Created lazily by getInstance and never replaced.
     */
    private static PresenterRegistry instance;

    private final Map<String, BasePresenter> presenters = new HashMap<>();

    private PresenterRegistry() {
    }

    public static synchronized PresenterRegistry getInstance() {
        if (instance == null) {
            instance = new PresenterRegistry();
        }
        return instance;
    }

    /**
     * The presenter kept under the key, or a new one from the provider, kept from now on.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public synchronized <T extends BasePresenter> T getPresenter(String key, PresenterProvider<T> provider) {
        // The cast is unchecked: if the key holds another presenter type, a ClassCastException
        // appears where the caller assigns the result. Keys must therefore be unique per presenter
        // type.
        T presenter = (T) presenters.get(key);
        if (presenter == null) {
            // If the provider returns null, the null is stored, and the next call for the key runs
            // the provider again.
            presenter = provider.createPresenter();
            presenters.put(key, presenter);
        }
        return presenter;
    }

    public synchronized void removePresenter(String key) {
        presenters.remove(key);
    }

    public synchronized void detachPresenter(String key) {
        // Does the same as removePresenter: the presenter leaves the map.
        removePresenter(key);
    }
}
