/*
 * Provides a LinearLayoutManager whose smoothScrollToPosition runs its own LinearSmoothScroller,
 * so scroll speed can be chosen per instance through ScrollMode. Each call builds a new inner
 * scroller. That scroller asks the outer manager for the scroll direction and reads the outer
 * scrollMode field when it computes speed, so setScrollMode affects every later smooth scroll.
 */
package com.jalradex.onetrivia.app.android.ui.views.layout_managers;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public enum ScrollMode {
        IMMEDIATE,
        FASTER,
        SLOWER
    }

    /**
     * Null unless set by the four-argument constructor or setScrollMode; null and IMMEDIATE both
     * fall through to the default speed.
     */
    private ScrollMode scrollMode;

    public LinearLayoutManagerWithSmoothScroller(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout, ScrollMode scrollMode) {
        super(context, orientation, reverseLayout);
        this.scrollMode = scrollMode;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        TargetSmoothScroller smoothScroller = new TargetSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TargetSmoothScroller extends LinearSmoothScroller {
        public TargetSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Returns milliseconds per pixel, so a larger value gives a slower scroll; dividing by
            // densityDpi keeps the time per physical distance similar across screens. At 160 dpi
            // the default is 20/160 = 0.125 ms per pixel, so 800 pixels take 100 ms. FASTER and
            // SLOWER replace the numerator with 300 and 400.
            float speed = 20f / displayMetrics.densityDpi;

            if (scrollMode == ScrollMode.FASTER) {
                speed = 300f / displayMetrics.densityDpi;
            } else if (scrollMode == ScrollMode.SLOWER) {
                speed = 400f / displayMetrics.densityDpi;
            }

            return speed;
        }

    }

    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }
}
