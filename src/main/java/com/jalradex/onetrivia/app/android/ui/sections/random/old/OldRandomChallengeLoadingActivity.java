/*
 * Shows a loading screen where a horizontal row of users and a row of categories scroll back and
 * forth on their own until a presenter picks an opponent and a category. Both rows then scroll to
 * the picks and the buttons appear. onCreate builds the presenter from optional category and
 * subcategory ids in the intent, sets up both lists and the buttons, and asks the presenter to
 * update the view. The presenter calls back through the LeaderboardView methods: showData fills
 * the lists and starts timed scrolling, showPageRange stops it and scrolls to the chosen
 * positions, and hideLoading reveals the buttons. Timers post each scroll to the UI thread, and
 * onDestroy cancels them and detaches the presenter.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random.old;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.home.loader.LeaderboardView;
import com.jalradex.onetrivia.app.android.mvp.home.loader.RandomChallengePresenter;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.sections.random.RandomUsersAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.layout_managers.LinearLayoutManagerWithSmoothScroller;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@Deprecated
public class OldRandomChallengeLoadingActivity extends ToolbarActivity implements View.OnClickListener, LeaderboardView {
    private static Logger logger = Logger.forClass(OldRandomChallengeLoadingActivity.class);

    @Bind(R.id.loading_label_text_view)
    GroupQuizzTextView loadingTextView;

    @Bind(R.id.random_match_root_layout)
    RelativeLayout layoutRoot;
    @Bind(R.id.layoutButtonContainer)
    RelativeLayout layoutButtonsPanel;
    @Bind(R.id.btn_try_again)
    Button buttonRetry;
    @Bind(R.id.btn_challenge)
    Button buttonChallenge;
    @Bind(R.id.btn_close_random)
    ImageView buttonClose;
    @Bind(R.id.random_users_list_view)
    RecyclerView randomUsersListView;
    @Bind(R.id.random_categories_list_view)
    RecyclerView randomCategoriesListView;
    private RandomUsersAdapter usersAdapter;
    private CategoryAdapter categoriesAdapter;
    private RandomChallengePresenter presenter;
    private LinearLayoutManagerWithSmoothScroller usersLayoutManager,
            categoriesLayoutManager;
    /**
     * Each timer is created only when its total is above zero, so either may stay null;
     * stopEndlessScrolling checks for that.
     */
    private Timer endlessCategoriesTimer, endlessUsersTimer;


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_random_match_loading_old);
        ButterKnife.bind(this);


        applyTransitionAnimation();
        logger.debug("getIntent().getExtras() {" + getIntent().getExtras() + "}");

        // Without extras the presenter is built with no preset ids. With extras, a missing key
        // reads as 0 from getInt.
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            Bundle extras = getIntent().getExtras();
            int categoryId = extras.getInt("EXTRA_CATEGORY_ID");
            int subCategoryId = extras.getInt("EXTRA_SUBCATEGORY_ID");
            presenter = new RandomChallengePresenter(this, this, categoryId, subCategoryId);
        } else {
            presenter = new RandomChallengePresenter(this, this);
        }

        presenter.attachView(this);


        // Both rows start in the slower smooth-scroll mode for the idle spinning; later steps
        // switch a row to FASTER or IMMEDIATE just before a targeted scroll.
        usersLayoutManager = new LinearLayoutManagerWithSmoothScroller(this,
                LinearLayoutManager.HORIZONTAL,
                false,
                LinearLayoutManagerWithSmoothScroller.ScrollMode.SLOWER);
        categoriesLayoutManager = new LinearLayoutManagerWithSmoothScroller(this,
                LinearLayoutManager.HORIZONTAL,
                false,
                LinearLayoutManagerWithSmoothScroller.ScrollMode.SLOWER);
        // The rows are marked disabled and not clickable, and their motion comes from code. The
        // snap helper makes each scroll settle on a whole item.
        randomUsersListView.setEnabled(false);
        randomUsersListView.setClickable(false);
        SnapHelper usersSnapHelper = new LinearSnapHelper();
        usersSnapHelper.attachToRecyclerView(randomUsersListView);
        randomUsersListView.setLayoutManager(usersLayoutManager);

        randomCategoriesListView.setEnabled(false);
        randomCategoriesListView.setClickable(false);
        // Both rows report each scroll state change to the same presenter method, so the presenter
        // learns when either row starts moving or settles.
        randomUsersListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                presenter.onCheckState(newState);
                logger.debug("users onScrollStateChanged(" + newState + ")");
            }
        });
        randomCategoriesListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                presenter.onCheckState(newState);
                logger.debug("categories onScrollStateChanged(" + newState + ")");
            }
        });

        SnapHelper categoriesSnapHelper = new LinearSnapHelper();
        categoriesSnapHelper.attachToRecyclerView(randomCategoriesListView);
        randomCategoriesListView.setLayoutManager(categoriesLayoutManager);


        buttonChallenge.setOnClickListener(this);
        buttonRetry.setOnClickListener(this);
        buttonClose.setOnClickListener(this);
        buttonClose.setColorFilter(Color.WHITE);

        presenter.updateView();

    }

    @Override
    public void onClick(View view) {

        // Views are matched by identity against the bound buttons; a click from any other view
        // does nothing.
        if (view == buttonRetry) {

            presenter.beginChallenge();

        } else if (view == buttonChallenge) {

            presenter.launchChallenge();

        } else if (view == buttonClose) {

            finish();

        }
    }

    @Override
    public void setRefreshing(boolean b) {
        layoutButtonsPanel.setVisibility(View.INVISIBLE);
        randomUsersListView.scrollToPosition(0);
        if (!b) {
            randomCategoriesListView.scrollToPosition(0);
        }
        presenter.updateView();
    }

    @Override
    public void showData(List<UserProfile> list, long usersTotal, List<BaseCategoryItem> list2, long categoriesTotal, boolean presetCategory, boolean presetSubCategory) {
        logger.debug("onInitialRandomDataLoaded opponents size: " + list.size());
        loadingTextView.animate().alpha(0f).setDuration(100).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadingTextView.setVisibility(View.GONE);
                layoutRoot.setVisibility(View.VISIBLE);
                usersAdapter = new RandomUsersAdapter(OldRandomChallengeLoadingActivity.this, list);
                randomUsersListView.setAdapter(usersAdapter);
                usersAdapter.setRepeatCount(2);
                logger.debug("----------------- user adapter size: " + usersAdapter.getItemCount());
                scheduleScrollPositionUpdate();
                // The total becomes the timer period in milliseconds, and the cell count is
                // list.size(), the length of the list before it is repeated.
                startEndlessUsersScroll(usersTotal, list.size());
                if (!presetCategory || !presetSubCategory) {
                    categoriesAdapter = new CategoryAdapter(OldRandomChallengeLoadingActivity.this, list2, android.R.color.transparent, false);
                    randomCategoriesListView.setAdapter(categoriesAdapter);
                    categoriesAdapter.repeatItems(2);
                }
                if (!presetSubCategory & presetCategory) {
                    categoriesLayoutManager.setScrollMode(LinearLayoutManagerWithSmoothScroller.ScrollMode.IMMEDIATE);
                    presenter.loadRandomPositions();
                } else if (!presetCategory) {
                    startEndlessCategoriesScroll(categoriesTotal, list2.size());
                }
                if (categoriesAdapter != null)
                    logger.debug("----------------- category adapter size: " + categoriesAdapter.getItemCount());
                presenter.loadRandomChallengeParams();
            }
        });
    }

    /**
     * The read is posted to the main looper 10 ms later, after the current UI work, so the rows
     * have had a chance to lay out their new adapters before their positions are read.
     */
    private void scheduleScrollPositionUpdate() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                updateScrollPositions();


            }
        }, 10);
    }


    final void updateScrollPositions() {


        if (presenter.getUsersVisibleOnScreenCount() == 0) { //get only if loaded first time

            presenter.setUsersVisibleOnScreenCount2(countVisibleItems((LinearLayoutManagerWithSmoothScroller) randomUsersListView.getLayoutManager()));

            // The count, first index and last index all come from the same layout state, so they
            // agree with each other.
            presenter.setFirstVisibleUserIndex(((LinearLayoutManagerWithSmoothScroller) randomUsersListView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());

            presenter.setLastVisibleUserIndex(((LinearLayoutManagerWithSmoothScroller) randomUsersListView.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        }

        if (presenter.getCategoriesVisibleOnScreenCount() == 0) { //get only if loaded first time

            presenter.setCategoriesVisibleOnScreenCount(countVisibleItems((LinearLayoutManagerWithSmoothScroller) randomCategoriesListView.getLayoutManager()));
            presenter.setFirstVisibleCategoryIndex(((LinearLayoutManagerWithSmoothScroller) randomCategoriesListView.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
            presenter.setLastVisibleCategoryIndex(((LinearLayoutManagerWithSmoothScroller) randomCategoriesListView.getLayoutManager()).findLastCompletelyVisibleItemPosition());

        }

    }

    /**
     * Counts only items fully on screen, inclusive at both ends: first 2 and last 5 give 4.
     */
    private int countVisibleItems(LinearLayoutManagerWithSmoothScroller layoutManager) {
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        return last - first + 1;
    }

    /**
     * A period of zero or less starts no timer. scheduleAtFixedRate runs the first step at once
     * and then one step every delay milliseconds on the timer's own thread.
     */
    private void startEndlessUsersScroll(long delay, int cellsCount) {

        if (delay > 0) {
            endlessUsersTimer = new Timer();
            logger.debug("setupEndlessScrollingUsersList(" + delay + "}");
            endlessUsersTimer.scheduleAtFixedRate(new EndlessScrollTask(randomUsersListView, cellsCount), 0, delay);
        }

    }

    private void startEndlessCategoriesScroll(long delay, int cellsCount) {

        if (delay > 0) {
            endlessCategoriesTimer = new Timer();
            logger.debug("setupEndlessScrollingCategoriesList(" + delay + "}");
            endlessCategoriesTimer.scheduleAtFixedRate(new EndlessScrollTask(randomCategoriesListView, cellsCount), 0, delay);
        }

    }


    /**
     * Timer.cancel may be called more than once, so this can run from both showPageRange and
     * onDestroy.
     */
    private void stopEndlessScrolling() {


        if (endlessCategoriesTimer != null)
            endlessCategoriesTimer.cancel();

        if (endlessUsersTimer != null)
            endlessUsersTimer.cancel();

    }

    @Override
    public void showPageRange(int categoryPosition, int oponentPosition, boolean uUsersRand, boolean uCatRand) {
        logger.debug("onChallengeDetailsRandomized() Category position: " + categoryPosition + ", opponent position: " + oponentPosition);
        // Stopping the timers first means no new back-and-forth step is scheduled to pull a row
        // off the chosen position.
        stopEndlessScrolling();
        showRandomizedChallenge(categoryPosition, oponentPosition, uUsersRand, uCatRand);
    }

    @Override
    public void showPage(final int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollCategoriesTo(i);
            }
        });
    }

    private void scrollCategoriesTo(int i) {
        categoriesLayoutManager.setScrollMode(LinearLayoutManagerWithSmoothScroller.ScrollMode.IMMEDIATE);
        randomCategoriesListView.smoothScrollToPosition(i);
        randomCategoriesListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        layoutButtonsPanel.animate().alpha(100).setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutButtonsPanel.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showEmpty() {
        // With nothing to show, the activity hands over to the splash loading screen and closes
        // itself.
        IntentLauncher.startSplashLoading(this, false, true);
        finish();
    }

    final void notifyCategoriesChanged() {
        if (categoriesAdapter != null) categoriesAdapter.notifyDataSetChanged();
    }


    @Override
    public void showContent() {
        // The refresh is posted to the UI thread so callers on other threads can use it. The
        // categories adapter is absent when both a category and a subcategory were preset, which
        // notifyCategoriesChanged allows for.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyCategoriesChanged();
            }
        });
    }

    final void notifyUsersChanged() {
        usersAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish2() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyUsersChanged();
            }
        });
    }

    private void showRandomizedChallenge(final int categoryPosition, final int oponentPosition, final boolean uUsersRand, final boolean uCatRand) {

        // The users scroll mode is set on the calling thread, before either posted scroll runs.
        // The two scrolls are posted separately, users first.
        usersLayoutManager.setScrollMode(LinearLayoutManagerWithSmoothScroller.ScrollMode.FASTER);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                scrollUsersTo(oponentPosition);
            }
        });

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                scrollCategoriesWithMode(uCatRand, uUsersRand, categoryPosition);
            }
        });
    }

    private void scrollUsersTo(int oponentPosition) {
        // The chosen opponent and category are highlighted before this final scroll starts.
        presenter.highlightMatchingItems();
        randomUsersListView.smoothScrollToPosition(oponentPosition);
    }

    private void scrollCategoriesWithMode(boolean uCatRand, boolean uUsersRand, int categoryPosition) {
        // A random category gets IMMEDIATE mode and a chosen one FASTER. The categories row only
        // scrolls when uUsersRand is false; otherwise only its mode changes.
        categoriesLayoutManager.setScrollMode(uCatRand ? LinearLayoutManagerWithSmoothScroller.ScrollMode.IMMEDIATE : LinearLayoutManagerWithSmoothScroller.ScrollMode.FASTER);
        if (!uUsersRand)
            randomCategoriesListView.smoothScrollToPosition(categoryPosition);
    }

    @Override
    public void showNoResults() {
        // Reports the failure with a log line and a short toast and leaves the screen as it is.
        logger.error("onChallengeDetailsError() called");
        Toast.makeText(this, "onChallengeDetailsError() called", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        logger.debug("onDestroy() called");



        // Cancelling the timers stops further scroll steps from being posted for views of a
        // destroyed activity.
        stopEndlessScrolling();


        // isFinishing tells the presenter whether the activity is closing for good rather than
        // being destroyed for recreation.
        presenter.detachView2(isFinishing());
    }


    /**
     * Timer calls run on the timer's background thread, so each run posts one scroll step to the
     * UI thread, where views must be touched.
     */
    class EndlessScrollTask extends TimerTask {
        RecyclerView recyclerView;
        /**
         * Starts false, so the first step heads to the last cell: with itemCount 5 the targets go
         * 4, 0, 4, 0 and so on.
         */
        boolean forward = false;
        int itemCount;

        EndlessScrollTask(RecyclerView recyclerView, int itemCount) {
            this.recyclerView = recyclerView;
            this.itemCount = itemCount;

        }

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scrollStep();
                }
            });
        }

        final void scrollStep() {
            recyclerView.smoothScrollToPosition(forward ? 0 : itemCount - 1);
            forward = !forward;
        }
    }

}
