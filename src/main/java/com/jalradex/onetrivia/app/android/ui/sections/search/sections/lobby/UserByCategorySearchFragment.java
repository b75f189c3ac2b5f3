/*
 * Shows the category user list inside LobbySearchActivity and acts as the PagedView that its
 * presenter works with. onCreateView inflates and binds the views. onViewCreated builds a
 * UserSearchPresenter with the host activity, then attaches the presenter's adapter and item click
 * listener to the list. Each scroll asks the presenter for the next page and hides the keyboard on
 * a clear downward scroll. The PagedView methods switch the spinner and the empty text and report
 * the visible range.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.lobby;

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
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;

public class UserByCategorySearchFragment extends PermissionBaseFragment implements PagedView {

    @Bind(R.id.usersList)
    RecyclerView usersList;
    @Bind(R.id.search_progress_bar)
    GQProgressBar progressBar;
    @Bind(R.id.tvSearchEmpty)
    GroupQuizzTextView textViewEmptyList;

    private LinearLayoutManager layoutManager;
    /**
     * Scroll distance in pixels that a single scroll event must exceed to hide the keyboard.
     */
    private final int loadMoreThreshold = 5;
    private LobbySearchActivity activity;
    private UserSearchPresenter presenter;

    public UserByCategorySearchFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_lobby_category_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be a LobbySearchActivity, and that activity then fills the
        // activity, query registry and search style roles of the presenter.
        activity = (LobbySearchActivity) getActivity();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // The presenter constructor already requests the first page of 20 from position 0 and
        // starts the search, before its adapter is attached to the list below.
        presenter = new UserSearchPresenter(activity, this, activity, activity);
        usersList.setLayoutManager(layoutManager);
        usersList.addOnScrollListener(scrollListener);
        usersList.setAdapter(presenter.getAdapter());
        ItemClickSupport.attach(usersList).setOnItemClickListener(presenter.getItemClickListener());

    }

    /**
     * loadNextPage is called on every scroll event, whatever its direction or size.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Positive dy means downward scrolling. For example, dy 6 hides the keyboard and dy 3
            // does not, and scrolling upward never hides it.
            if (dy > loadMoreThreshold) {
                activity.hideKeyboard();
            }
            super.onScrolled(recyclerView, dx, dy);
            presenter.loadNextPage();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading() {
        // The central spinner shows only while the list has fewer than two child views, such as
        // when it is empty or shows just the footer. Later pages rely on the footer row instead.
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

    /**
     * These positions come from the layout manager, which returns RecyclerView.NO_POSITION when no
     * item is visible.
     */
    @Override
    public int getFirstVisiblePosition() {
        return layoutManager.findFirstVisibleItemPosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return layoutManager.findLastVisibleItemPosition();
    }

    @Override
    public void openUserProfile(int userId) {
        // Profiles open only for an authorized login, and for other sessions the call does
        // nothing.
        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            IntentLauncher.openOtherUserProfile((Context) getActivity(), userId);
        }
    }
}
