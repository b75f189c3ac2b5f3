/*
 * Shows category search results as a grid inside the global search activity and serves as the view
 * given to SearchCategoriesPresenter. onViewCreated creates the grid layout manager, builds the
 * presenter with it, then installs the span lookup, spacing decoration, adapter, scroll listener
 * and item clicks on the RecyclerView. The span lookup and scroll listener read fields set there,
 * so they only work after onViewCreated has run. The SearchResultsView methods toggle the progress
 * bar and empty text or launch other screens. refreshCategories and pauseCategories forward resume
 * and pause to the presenter, and onDestroy detaches from it.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.decoration.SpacingItemDecoration;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchResultsView;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.GlobalSearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters.SearchCategoriesPresenter;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.CategorySpanHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.StableGridLayoutManager;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.io.Serializable;

public class CategoriesSearchFragment extends PermissionBaseFragment implements SearchResultsView, ItemClickSupport.OnItemClickListener {

    /**
     * Holds the presenter created in onViewCreated; its getAdapter() supplies the RecyclerView
     * adapter.
     */
    private SearchCategoriesPresenter categoriesAdapter;
    @Bind(R.id.progress_bar)
    GQProgressBar progressBar;

    @Bind(R.id.recycler_view_categories)
    RecyclerView categoriesList;

    @Bind(R.id.tv_empty_list)
    GroupQuizzTextView textViewEmptyList;

    private GlobalSearchActivity activity;
    private GridLayoutManager layoutManager;

    private final int spanCount = 5;

    /**
     * Reads the presenter lazily, so it needs onViewCreated to have run. Positions greater than
     * the adapter's item count take one span; all others take the width CategorySpanHelper
     * computes for that item.
     */
    GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            return position > categoriesAdapter.getAdapter().getItemCount()
                    ? 1
                    : CategorySpanHelper.getItemSpanSize(categoriesAdapter.getAdapter(), position);
        }
    };

    /**
     * A downward scroll of more than 5 pixels in one callback hides the keyboard; activity is set
     * in onViewCreated before this listener is added.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 5) {
                activity.hideKeyboard();
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_categories, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = ((GlobalSearchActivity) getActivity());

        // The grid's column count comes from CategorySpanHelper, and predictive item animations
        // are switched on for this manager.
        layoutManager = new StableGridLayoutManager(getLogicActivity(), CategorySpanHelper.getSpanCount()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return true;
            }
        };

        // The presenter receives the layout manager built just above, so the manager must exist
        // before this line.
        categoriesAdapter = new SearchCategoriesPresenter(getContext(), this, activity, layoutManager);
        // Set after the presenter exists, because the lookup calls categoriesAdapter.getAdapter().
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        categoriesList.addItemDecoration(new SpacingItemDecoration(getLogicActivity(), R.dimen.dimen_1));
        categoriesList.setLayoutManager(layoutManager);
        categoriesList.setAdapter(categoriesAdapter.getAdapter());
        categoriesList.addOnScrollListener(scrollListener);

        // Item clicks go to the presenter, not to this fragment's own onItemClick.
        ItemClickSupport.attach(categoriesList)
                .setOnItemClickListener(categoriesAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the fragment resumes, it calls the presenter's refresh.
        categoriesAdapter.refresh();
    }

    public void refreshCategories() {
        // Forwards to the presenter's onResume, the counterpart of pauseCategories.
        categoriesAdapter.onResume();
    }

    public void pauseCategories() {
        categoriesAdapter.onPause();
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View v) {

    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        textViewEmptyList.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        textViewEmptyList.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(int message) {
        DialogHelper.showInfoDialog(activity, R.string.text_no_question);
    }

    @Override
    public void showDialog(boolean fwdMode, Serializable parameters, String title) {
        // Opens the lobby category screen, passing the forward mode flag, parameters and title
        // through unchanged.
        IntentLauncher.startLobbyCategoryActivity(getLogicActivity(), fwdMode, parameters, title);
    }

    @Override
    public void refresh() {
        // Opens the subcategories screen only after onViewCreated has set activity.
        if (activity != null) IntentLauncher.startSubCategoriesActivity((Context) getLogicActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (activity != null) {
            // Tells the presenter whether the activity is finishing; this is skipped when
            // onViewCreated never set activity.
            categoriesAdapter.detachView2(activity.isFinishing());
        }
    }

    /**
     * The current query is held by the presenter, not by this fragment.
     */
    public String getSearchQuery() {
        return categoriesAdapter.getQuery();
    }

}
