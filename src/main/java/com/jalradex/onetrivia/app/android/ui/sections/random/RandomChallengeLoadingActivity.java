/*
 * A loading screen for a random challenge. onCreate binds the layout, builds a
 * RandomChallengeLoadingPresenter from optional intent extras, wires the buttons and asks the
 * presenter for initial data. The presenter then calls back through HomeView: showProfiles fills a
 * horizontal user list, showCategory fills the category card, showPage fades in the button panel,
 * showRetry fades it out, showEmpty opens the splash screen, and showLoading reports an error and
 * closes. Several callbacks post their work through runOnUiThread before touching views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.mvp.home.HomeView;
import com.jalradex.onetrivia.app.android.mvp.home.RandomChallengeLoadingPresenter;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.layout_managers.LinearLayoutManagerWithSmoothScroller;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Shows a loading screen for a random challenge
 *
 */
public class RandomChallengeLoadingActivity extends ToolbarActivity implements View.OnClickListener, HomeView {

	private static Logger logger = Logger.getLogger(RandomChallengeLoadingActivity.class);

    @Bind(R.id.loading_label_text_view) GroupQuizzTextView loadingTextView;
    @Bind(R.id.random_match_root_layout) RelativeLayout layoutRoot;
    @Bind(R.id.layoutButtonContainer) RelativeLayout layoutButtonsPanel;
    @Bind(R.id.btn_try_again) Button buttonRetry;
    @Bind(R.id.btn_challenge) Button buttonChallenge;
    @Bind(R.id.random_category_view) RandomCategoryView categoryView;
    @Bind(R.id.random_users_list_view) RecyclerView randomUsersListView;
    @Bind(R.id.btn_close_random) ImageView buttonClose;
    @Bind(R.id.progressBarRandom) ProgressBar progressBar;

	private RandomChallengeLoadingPresenter presenter;
    private RandomUsersAdapter usersAdapter;
    private LinearLayoutManager layoutManager;

    @Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random_match_loading);
		ButterKnife.bind(this);

        applyTransitionAnimation();

        logger.debug("getIntent().getExtras() {" + getIntent().getExtras() + "}");
        // Only non-empty extras select the constructor with category, subcategory and level;
        // Bundle.getInt yields 0 for any of those keys that is absent.
        if (getIntent() != null && getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            Bundle bundle = getIntent().getExtras();
            int categoryId = bundle.getInt("EXTRA_CATEGORY_ID");
            int subcategoryId = bundle.getInt("EXTRA_SUBCATEGORY_ID");
            int level = bundle.getInt("EXTRA_LEVEL_IN_CATEGORY");
            presenter = new RandomChallengeLoadingPresenter(this, this,
                    categoryId, subcategoryId, level);
        } else {
            presenter = new RandomChallengeLoadingPresenter(this, this);
        }
        // The list and buttons are set up before the data request at the end of onCreate, so
        // presenter callbacks find the views ready.
        presenter.attachView(this);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(this, LinearLayoutManager.HORIZONTAL, false);
        randomUsersListView.setClickable(false);
        randomUsersListView.setLayoutManager(layoutManager);

		buttonChallenge.setOnClickListener(this);
        // throttleFirst passes the first click and drops any further clicks within 500 ms; taps at
        // 0, 200 and 600 ms trigger retries at 0 and 600.
        RxView.clicks(buttonRetry)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(this::onRetryClicked);
		buttonClose.setOnClickListener(this);
		buttonClose.setColorFilter(Color.WHITE);

        presenter.requestInitialRandomChallengeData2();
        logger.debug("Main thread: " + Thread.currentThread().getName());
	}

    /**
     * Shows the progress bar, then asks the presenter for the next match.
     */
    void onRetryClicked(final Void unused) {
        logger.debug("On button retry click!");
        showComplete();
        presenter.onNextPressed();
    }

    @Override
	public void onClick(final View view) {
		// Views are matched by identity. Retry is handled by the Rx subscription, not by this
		// method.
		if (view == buttonChallenge) {
			presenter.onChallengePressed2();
		} else if (view == buttonClose) {
			RandomChallengeLoadingActivity.this.finish();
		}
	}

    @Override
    public void showProfiles(final List<UserProfile> profiles) {
        loadingTextView.setVisibility(View.GONE);
        layoutRoot.setVisibility(View.VISIBLE);
        // Each call builds a new adapter and replaces the previous one.
        usersAdapter = new RandomUsersAdapter(RandomChallengeLoadingActivity.this, profiles);
        randomUsersListView.setAdapter(usersAdapter);
    }

    /**
     * Fades the panel over 200 ms. The retry button's enabled state and the panel's visibility
     * change only when the fade ends, and a new setListener call replaces any listener set
     * earlier.
     */
    private void animateButtonsPanel(final boolean visible) {
        layoutButtonsPanel.animate()
                .alpha(visible ? 1.0f : 0.0f)
                .setDuration(200)
                .setListener(new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);

                        if (visible) {
                            buttonRetry.setEnabled(true);
                        } else {
                            buttonRetry.setEnabled(false);
                        }

                        // INVISIBLE keeps the panel's space, so the layout does not jump after a
                        // fade-out.
                        layoutButtonsPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                    }

                });
    }

    @Override
    public void showPage(final int page) {
        // The page argument is ignored; each call refreshes the list and shows the buttons on the
        // UI thread.
        RandomChallengeLoadingActivity.this.runOnUiThread(this::showChallengeButtons);
    }

    final void showChallengeButtons() {
        if (usersAdapter != null) {
            usersAdapter.notifyDataSetChanged();
        }
        animateButtonsPanel(true);
    }

    @Override
    public void showEmpty() {
        // With no challenge data, the screen opens the splash loader in the CREATOR role and
        // closes itself.
        IntentLauncher.startSplashLoadingWithRole(RandomChallengeLoadingActivity.this, false, ChallengeRole.CREATOR, true);
        RandomChallengeLoadingActivity.this.finish();
    }

    @Override
    public void showRetry() {
        RandomChallengeLoadingActivity.this.runOnUiThread(this::resetForRetry);
    }

	/**
	 * Refreshes the list through showOffline, which posts its own work, and then fades the button
	 * panel out.
	 */
	final void resetForRetry() {
		showOffline();
        animateButtonsPanel(false);
	}

	@Override
	public void showLoading() {
		// Despite its name, this method shows an error toast and closes the screen.
		Toast.makeText(this, "Something has gone wrong...", Toast.LENGTH_SHORT).show();
		finish();
	}

    @Override
    public void showOffline() {
        RandomChallengeLoadingActivity.this.runOnUiThread(this::refreshUsers);
    }

    final void refreshUsers() {
        if (usersAdapter != null) {
            usersAdapter.notifyDataSetChanged();
        }
    }

    void setCategory(BaseCategoryItem categoryItem) {
        categoryView.bindCategoryItem(categoryItem);
    }

    @Override
    public void showCategory(final BaseCategoryItem categoryItem) {
        // Binding the card touches views, so it is posted to the UI thread.
        RandomChallengeLoadingActivity.this.runOnUiThread(() -> setCategory(categoryItem));

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter is always assigned in onCreate, so it is non-null here.
		presenter.destroy();
	}

	protected boolean isFullscreen() {
		return true;
	}

    @Override
    public void showComplete() {
        logger.debug("startLoading() " + Thread.currentThread().getName());
        // Shows the progress bar, which is the spinner that onRetryClicked starts; hideContent
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideContent() {
        logger.debug("finishLoading()");
        progressBar.setVisibility(View.GONE);
    }
}
