/*
 * Linear layout for a RecyclerView that behaves as LinearLayoutManager in both constructor forms,
 * with predictive item animations turned off.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A list without predictive item animations, so items that change while the list is laid out do
 * not move about.
 */
public class StableLinearLayoutManager extends LinearLayoutManager {

    public StableLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL; reverseLayout lays the items out
     * from the end.
     */
    public StableLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Same choice as in StableGridLayoutManager: no predicted item movement.
        return false;
    }
}
