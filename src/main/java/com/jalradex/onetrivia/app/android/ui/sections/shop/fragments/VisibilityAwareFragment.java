/*
 * Extends the shop fragment so that an optional listener hears when it becomes visible or hidden.
 * onResume reports isHidden as false and onPause reports it as true, each after the base class has
 * run. Nothing is sent while no listener is set.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

public class VisibilityAwareFragment extends BaseShopFragment {

    private VisibilityListener listener;

    @Override
    public void onResume() {
        super.onResume();
        if (listener != null) {
            listener.onVisibilityChanged(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onVisibilityChanged(true);
        }
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public static interface VisibilityListener {
        void onVisibilityChanged(boolean isHidden);
    }
}
