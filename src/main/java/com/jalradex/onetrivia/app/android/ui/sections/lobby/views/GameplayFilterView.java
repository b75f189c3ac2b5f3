/*
 * Inflates four filter views and sends every click on them through onFilterClick. The current
 * choice is kept in selectedView, and markSelected keeps that field in step with each view's
 * selected state and alpha. resetFilter uses the same onFilterClick path, so programmatic resets
 * and taps follow identical rules.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jalradex.onetrivia.app.android.R;

/**
 * Four filters for the lobby's challenge list: all, won, lost and tied. Exactly one is selected
 * (all at first); choosing another one reports it to the listener, choosing the selected one again
 * does nothing.
 */
public class GameplayFilterView extends LinearLayout {

    public interface FilterListener {
        void onAllSelected();

        void onWonSelected();

        void onLostSelected();

        void onTiedSelected();
    }

    private View allView;
    private View wonView;
    private View lostView;
    private View tiedView;
    private View selectedView;
    private FilterListener listener;

    public GameplayFilterView(Context context) {
        super(context);
        setUpViews();
    }

    public GameplayFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public GameplayFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    private void setUpViews() {
        inflate(getContext(), R.layout.view_gameplay_filter, this);
        allView = findViewById(R.id.gameplay_filter_all);
        wonView = findViewById(R.id.gameplay_filter_won);
        lostView = findViewById(R.id.gameplay_filter_lost);
        tiedView = findViewById(R.id.gameplay_filter_tied);
        allView.setOnClickListener(this::onFilterClick);
        wonView.setOnClickListener(this::onFilterClick);
        lostView.setOnClickListener(this::onFilterClick);
        tiedView.setOnClickListener(this::onFilterClick);
        // markSelected is called directly rather than through onFilterClick, so the starting all
        // filter is never reported to a listener.
        markSelected(allView);
    }

    public void setListener(FilterListener listener) {
        this.listener = listener;
    }

    /**
     * Goes back to the all filter, reporting it only if another filter was selected.
     */
    public void resetFilter() {
        onFilterClick(allView);
    }

    private void onFilterClick(View filterView) {
        // This is a reference comparison: a repeat choice of the selected view returns before any
        // redraw or report.
        if (filterView == selectedView) {
            return;
        }
        // The selection changes even when no listener is set, so a listener added later is not
        // told about the current filter.
        markSelected(filterView);
        if (listener == null) {
            return;
        }
        if (filterView == allView) {
            listener.onAllSelected();
        } else if (filterView == wonView) {
            listener.onWonSelected();
        } else if (filterView == lostView) {
            listener.onLostSelected();
        } else {
            listener.onTiedSelected();
        }
    }

    /**
     * The selected filter is drawn at full strength, the others dimmed.
     */
    private void markSelected(View filterView) {
        selectedView = filterView;
        for (View view : new View[]{allView, wonView, lostView, tiedView}) {
            // setSelected drives any selected-state drawables, and alpha 1.0 versus 0.5 gives the
            // visible dimming.
            view.setSelected(view == filterView);
            view.setAlpha(view == filterView ? 1.0f : 0.5f);
        }
    }
}
