/*
 * Grid layout for a RecyclerView that behaves as GridLayoutManager with the given span count,
 * except that predictive item animations are turned off.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid without predictive item animations, so items that change while the list is laid out do
 * not move about; a screen that wants them overrides supportsPredictiveItemAnimations.
 */
public class StableGridLayoutManager extends GridLayoutManager {

    public StableGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView animates item changes without predicting where items will come
        // from or go to.
        return false;
    }
}
