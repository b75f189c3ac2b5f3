/*
 * ViewPager page-change listener type for the pager indicator; it adds no methods of its own.
 */
package com.jalradex.onetrivia.app.android.ui.views.view_pager_indicator;

import android.support.v4.view.ViewPager;

public interface PagerIndicatorPageListener extends ViewPager.OnPageChangeListener {
}
