package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class EndlessScrollListener implements AbsListView.OnScrollListener {
    private Logger log = Logger.getLogger(EndlessScrollListener.class);
    private LoadMoreListener loadMoreListener;
    private SwipeRefreshLayout refreshLayout;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current offset index of data you have loaded
    private int currentPage = 0;
    // The total number of items in the dataset after the last load
    private int previousTotal = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    public EndlessScrollListener(SwipeRefreshLayout refreshLayout, LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // loading starts true, so the first growth in item count clears it without triggering a
        // load.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }
        // Example: 20 items, 10 visible and first at 5 gives 10 ≤ 10, which triggers a load.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
            // End has been reached
            loading = true;

            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        }
        boolean enable = false;
        // Pull-to-refresh is enabled only while the first item is the top visible one.
        if (firstVisibleItem == 0) {
            enable = true;
        }
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
