/*
 * Shows player search results in a vertical list inside the global search activity and serves as
 * the PagedView for PlayersSearchPresenter. onViewCreated creates the presenter and installs its
 * adapter, its item click listener and a scroll listener on the list. On each scroll, the listener
 * may hide the keyboard and ask the presenter for the next page. The view methods toggle the
 * progress bar and empty text, report visible positions from the layout manager and open a user's
 * profile.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.PagedView;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.GlobalSearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters.PlayersSearchPresenter;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;

public class PlayersSearchFragment extends PermissionBaseFragment implements PagedView {

    private PlayersSearchPresenter adapter;

    private LinearLayoutManager layoutManager;

    @Bind(R.id.progress_bar)
    GQProgressBar progressBar;

    @Bind(R.id.recycler_view_users)
    RecyclerView usersList;

    @Bind(R.id.tv_empty_list)
    GroupQuizzTextView textViewEmptyList;

    /**
     * Pixels of downward scroll in one callback above which the keyboard is hidden.
     */
    private final int scrollThreshold = 5;

    private GlobalSearchActivity activity;

    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (dy > scrollThreshold) {
                activity.hideKeyboard();
            }

            if (usersList != null) {
                // Only two attached rows are needed, so loadNextPage is called on every scroll
                // event once the list shows more than one row.
                if (usersList.getChildCount() > 1) {
                    adapter.loadNextPage();
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_players, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = ((GlobalSearchActivity) getActivity());
        // The activity is passed both as context and as a separate collaborator; the listener
        // above calls its hideKeyboard.
        adapter = new PlayersSearchPresenter(activity, this, activity);
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        usersList.setLayoutManager(layoutManager);
        usersList.addOnScrollListener(scrollListener);
        usersList.setAdapter(adapter.getAdapter());
        ItemClickSupport.attach(usersList)
                .setOnItemClickListener(adapter.getItemClickListener());
    }

    public void refreshPlayers() {
        // Reloads results from the first page.
        adapter.reloadFirstPage();
    }

    public void pausePlayers() {
        adapter.onPause();
    }

    @Override
    public void showLoading() {
        // The full-screen spinner appears only while fewer than two rows are attached, so loading
        // further pages leaves it hidden.
        if (usersList.getChildCount() < 2) {
            progressBar.setVisibility(View.VISIBLE);
        }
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
    public int getFirstVisiblePosition() {
        // Positions come straight from the LinearLayoutManager, which returns
        // RecyclerView.NO_POSITION (-1) when no item is visible.
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void openUserProfile(int userId) {
        // Users not logged in as authorized users get no profile screen; the call does nothing for
        // them.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            IntentLauncher.openOtherUserProfile((Context) getActivity(), userId);
        }
    }

    public String getSearchQuery() {
        return adapter.getQuery();
    }

}
