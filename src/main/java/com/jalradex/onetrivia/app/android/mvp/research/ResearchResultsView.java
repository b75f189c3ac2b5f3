/*
 * Marker view type for the research results screen, adding nothing to BaseView.
 */
package com.jalradex.onetrivia.app.android.mvp.research;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface ResearchResultsView extends BaseView {
}
