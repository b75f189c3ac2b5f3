/*
 * Shows solo game results together with a horizontal, paged list of online users. onCreate binds
 * the views, runs the base setup, builds the list adapter in requestMatchRefresh and then asks the
 * presenter for data. The presenter is fetched from PresenterRegistry in showStatsPage and calls
 * back through showCategoryStatus, showLoader, hideLoading and showOnlineUsers. Rightward
 * scrolling of the list reports its position to the presenter. showCategoryResult and
 * showPagination open the lobby, either against one opponent or as a search.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterProvider;
import com.jalradex.onetrivia.app.android.mvp.base.provider.PresenterRegistry;
import com.jalradex.onetrivia.app.android.mvp.matchresults.MatchResultsPresenter2;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.OnlineUsersView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.adapters.ChallengeUsersAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzButton;
import com.jalradex.onetrivia.app.android.ui.views.lists.HorizontalListWithSearchForResult;
import com.jalradex.onetrivia.app.android.ui.views.lists.ScrollableButtonList;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.ArrayList;
import java.util.List;

public class UserSoloGameResultsActivity extends BaseSoloGameResultsActivity<MatchResultsPresenter2<OnlineUsersView>>
                implements OnlineUsersView {

    @Bind(R.id.btn_play_again)
    GroupQuizzButton buttonPlayAgain;
    @Bind(R.id.btn_leaderboard)
    GroupQuizzButton buttonLeaderboard;

    @Bind(R.id.match_result_users_list)
    HorizontalListWithSearchForResult usersListView;

    @Bind(R.id.layoutButtonContainer)
    LinearLayout layoutButtonsPanel;
    @Bind(R.id.layout_profiles)
    LinearLayout layoutProfiles;

    @Bind(R.id.progressBarUsers)
    GQProgressBar progressBar;

    /**
     * Created in requestMatchRefresh with one placeholder entry; showOnlineUsers adds loaded users
     * to it.
     */
    private ChallengeUsersAdapter usersAdapter;

    private PresenterProvider<MatchResultsPresenter2<OnlineUsersView>> presenterProvider =
                                                            AttemptPresenterProvider.getInstance();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_results_user_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupActivity(savedInstanceState);
        applyTransitionAnimation();
        // Runs before setupContent, so the adapter and list listeners exist before the presenter
        // starts loading and delivers users.
        requestMatchRefresh();
        setupContent();
    }

    @Override
    protected void showStatsPage(int savedMatchId) {
        // Key example: match 42 gives MainResultsActivityPresenterForUser42; releaseMatch removes
        // the same key.
        presenter = PresenterRegistry.getInstance()
                .getPresenter("MainResultsActivityPresenterForUser" + savedMatchId,
                                                        presenterProvider);
        presenter.attachView(this);
        if (getIntent() != null) {
            presenter.readMatchExtras(getIntent().getExtras());
        }
    }

    @Override
    protected void setupContent() {
        // Relies on the presenter assigned in showStatsPage.
        presenter.loadData();
    }

    @Override
    public void showCategoryStatus(Category category, boolean requestExternalApp, boolean isAnswerListNonEmpty) {
        setSoloResultsMode(isAnswerListNonEmpty);

        setupStatistics();
        logger.debug("onResultsDataLoaded(): " + category);
        // A category with an image gets its poster; otherwise, including when the category is
        // null, a stub poster is shown.
        if (category != null && category.getImage() != null) {
            showSingleGamePoster(category, requestExternalApp);
        } else {
            showPosterStub();
        }
    }


    @Override
    public void showLoader() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showOnlineUsers(List<UserOnlineEntity> users, boolean showProfiles) {
        logger.debug("onOnlineUsersListLoaded: " + users);
        // The progress bar is hidden here as well, so a list result ends the loading state even
        // without hideLoading.
        progressBar.setVisibility(View.GONE);

        // Profiles fade in over 250 ms only when the presenter asks for them; otherwise their
        // visibility is left as it is.
        if (showProfiles) {
            layoutProfiles.setVisibility(View.VISIBLE);
            layoutProfiles.setAlpha(0.f);
            layoutProfiles.animate().alpha(1.f).setDuration(250L)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);
                                    layoutProfiles.setVisibility(View.VISIBLE);
                                }
                            });
        }

        // Users are handed to the adapter and the whole list is redrawn with notifyDataSetChanged.
        usersAdapter.addUsers(users);
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setSoloResultsMode(boolean first) {
        logger.debug("setupButtonsPanel()");
        layoutButtonsPanel.setVisibility(View.VISIBLE);
        // The panel starts transparent and fades in over 250 ms.
        layoutButtonsPanel.setAlpha(0.f);
        layoutButtonsPanel.animate().alpha(1.f).setDuration(250L);
        buttonPlayAgain.setOnClickListener(UserSoloShareClickListener.create(this));
        buttonLeaderboard.setOnClickListener(UserSoloRematchClickListener.create(this));
    }

    void onPlayAgainClick(View v) {
        logger.debug("play again");
        FlurryAgent.logEvent("play_again_results_screen_user");
        getGameEventsPresenter().startGame(false, true,
                UserSoloFinishListener.create(this));
    }

    void onLeaderboardClick(View v) {
        logger.debug("leaderboard");
        FlurryAgent.logEvent("show_leadboard_after_results_screen");
        openLeaderboard(true, true);
    }

    protected void requestMatchRefresh() {
        // LobbyItemClickListener.create(this) gives the adapter its item click handler.
        usersAdapter = new ChallengeUsersAdapter(this, new ArrayList<>(),
                LobbyItemClickListener.create(this));
        // The list starts with one placeholder entry before any users load.
        usersAdapter.addUser(new ChallengeUsersAdapter.PlaceholderUserEntity());
        usersListView.setAdapter(usersAdapter);

        // Tapping the list's search button asks the presenter to refresh the view state.
        usersListView.setOnButtonClickListener(new ScrollableButtonList.EmptyButtonListener() {
            @Override
            public void onSearchClicked() {
                presenter.updateViewState();
            }
        });
        usersListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only rightward scrolls with positive dx are reported. For example, with 3
                // children on screen, 20 items and the first visible item at position 15, the
                // presenter receives (3, 20, 15).
                if (dx > 0) {
                    LinearLayoutManager linearLayoutManager = usersListView.getLayoutManager();
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition();
                    presenter.onUsersScrolled(visibleItemCount, totalItemCount, pastVisibleItems);
                }
            }
        });
    }

    /**
     * Opens the lobby against the user with this id. It does nothing when no category is selected.
     */
    public void showCategoryResult(int id) {
        // The category comes from the selected category in CategoriesHelper.
        Category category = CategoriesHelper.getInstance().loadSelectedCategory();
        if (category != null) {
            // A category without an image passes null as the image.
            IntentLauncher.startLobbyWithOpponent(this, id,
                    true, category.getId(),
                    category.getImage() != null ? category.getImage().getImage() : null);
        }
    }

    @Override
    public void showPagination(Integer p, Integer receiverId) {
        Category category = CategoriesHelper.getInstance().loadSelectedCategory();
        // Without a selected category, the lobby title falls back to the match results action bar
        // string.
        IntentLauncher.startLobbySearch(UserSoloGameResultsActivity.this,
                p, receiverId, category != null ? category.getName() : getString(R.string.match_results_actionbar_title));
    }

    @Override
    protected void releaseMatch(int id) {
        // Must match the key prefix used in showStatsPage, or the presenter stays registered.
        PresenterRegistry.getInstance().removePresenter(
                "MainResultsActivityPresenterForUser" + id);
    }

    @Override
    public void hideProgress() {
        // Hiding progress hides the buttons panel; the users progress bar is handled by
        // hideLoading.
        layoutButtonsPanel.setVisibility(View.GONE);
    }
}
