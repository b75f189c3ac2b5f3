/*
 * A ViewPager that ignores touches, and so cannot be swiped between pages, unless
 * setSwipeable(true) is called. Changing pages from code still works because only touch handling
 * is overridden.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LockableViewPager extends ViewPager {
    public LockableViewPager(Context context) {
        super(context);
    }

    public LockableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        swipeable = false;
    }

    private boolean swipeable;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false here and in onInterceptTouchEvent keeps the pager from consuming or
        // intercepting swipes while locked.
        return swipeable ? super.onTouchEvent(event) : false;

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeable ? super.onInterceptTouchEvent(event) : false;
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
    }
}
