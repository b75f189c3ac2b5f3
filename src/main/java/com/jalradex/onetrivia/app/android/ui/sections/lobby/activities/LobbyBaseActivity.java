/*
 * Shows the lobby for one trivia category. The screen has a header image with an optional
 * description, a toolbar with title, favourite toggle and coin count, a horizontal license strip
 * and an ad banner. Its content area holds either the solo category fragment or the challenge
 * fragment against one opponent. Subclasses supply the category data through the abstract getters,
 * and onCreate already calls them, so they must answer before super.onCreate returns. The opponent
 * id decides which fragment is used: null means the category fragment, otherwise the challenge
 * fragment. That id comes from saved state, then the intent, then onCoinsChanged.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.ICategoriesManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.mvp.license.LicensePresenter;
import com.jalradex.onetrivia.app.android.mvp.license.LicenseView2;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.adapters.LicenseAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.ChallengeGameplayFragment;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.LobbyCategoryFragment;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.views.LicenseInfoView;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchStyle;
import com.jalradex.onetrivia.app.android.ui.sections.shop.RewardAdManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdBannerLayout;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.LobbyToolbar;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import jp.wasabeef.glide.transformations.CropTransformation;

public abstract class LobbyBaseActivity extends BaseLogicActivity
        implements LoginManager.LoginManagerObserver,
        LobbyCategoryFragment.CategoryListener,
        SearchStyle,
        LobbyToolbar.GameplayActionbarListener {

    /**
     * Static and protected so subclasses log through the same logger.
     */
    protected static Logger log = Logger.getLogger(LobbyBaseActivity.class);

    @Bind(R.id.gameplay_description)
    GroupQuizzTextView gamePlayDescriptionTextView;

    @Bind(R.id.gameplay_image)
    ImageView gameplayImageView;

    @Bind(R.id.license_root_layout)
    RelativeLayout licenseRoot;

    @Bind(R.id.license_textview)
    GroupQuizzTextView licenseTextView;

    @Bind(R.id.license_listview)
    RecyclerView licenseListView;

    protected LicensePresenter licensePresenter;
    protected LicenseAdapter   licenseAdapter;

    @Bind(R.id.adLayout)
    CustomAdBannerLayout adLayout;

    private ChallengeGameplayFragment challengeFragment;
    private LobbyCategoryFragment     categoryFragment;
    private LicenseView2              licenseView;
    private LobbyToolbar              toolbar;
    /**
     * Set from outside through setNavigating; while true, onStop skips resetShopState.
     */
    private boolean  navigating;
    /**
     * True when the intent carries an opponent profile id; it suppresses the license strip and
     * affects favourite visibility.
     */
    private boolean  fromOpponentProfile;
    /**
     * Null selects the solo category fragment; a value selects the challenge fragment and survives
     * recreation through onSaveInstanceState.
     */
    private Integer  opponentUserId;

    /**
     * Resolved when the instance is created, so subclass getters can use them from the start of
     * onCreate.
     */
    protected ICategoriesManager            categoriesManager            = Container.getInstance().getCategoriesManager();
    protected ICategoriesManipulationHelper categoriesManipulationHelper = Container.getInstance().getCategoriesManipulationHelper();

    /**
     * Abstract methods
     */
    protected abstract String getCategoryTitle();

    protected abstract String getDescription();

    protected abstract boolean isFavourite();

    protected abstract Image getImage();

    protected abstract boolean isFootball();

    /**
     * Overridden methods
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the views the rest of
        // onCreate uses.
        setContentView(R.layout.activity_lobby);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String imageUrl = intent.getStringExtra("EXTRA_CATEGORY_IMAGE_URL");
        // Crops the category image from the top to fit the screen width and content width.
        ImageLoader.loadCroppedImage(
                this,
                imageUrl,
                gameplayImageView,
                ImageSizesHelper.ContentWidthSizes.getScreenWidth(this),
                ImageSizesHelper.ContentWidthSizes.getContentWidth(this),
                CropTransformation.CropType.TOP);
        // getExtras is dereferenced here and below, so every launching intent must carry extras.
        fromOpponentProfile = intent.getExtras().containsKey("EXTRA_OPPONENT_PROFILE_ID");
        gameplayImageView.setOnClickListener(this::onCategoryImageClick);
        setupToolbar();
        loadDescription();
        setupLicenses();
        // Saved state takes priority over the intent, so an opponent chosen later through
        // onCoinsChanged is kept after recreation.
        if (savedInstanceState != null && savedInstanceState.containsKey("CHALLENGE_OPPONENT_USER_ID")) {
            // restore the cached challenge opponent id
            opponentUserId = savedInstanceState.getInt("CHALLENGE_OPPONENT_USER_ID");
        }
        if (opponentUserId == null && intent.getExtras().containsKey("EXTRA_OPPONENT_PROFILE_ID")) {
            opponentUserId = intent.getExtras().getInt("EXTRA_OPPONENT_PROFILE_ID");
        }
        // With no opponent from either source the solo lobby is shown; otherwise the challenge
        // fragment is placed without animation.
        if (opponentUserId == null) {
            showCategoryFragment();
        } else {
            showGameplay(opponentUserId, false);
        }

        if (isFootball()) {
            SoundManager.get().processFootballHomeSoundStart();
        }
    }

    /**
     * The header image acts as a play button: solo mode restarts the solo game, and challenge mode
     * presses the challenge button of the current fragment.
     */
    void onCategoryImageClick(View v) {
        log.debug("On category image clicked!");
        if (opponentUserId == null) {
            if (categoryFragment != null) {
                categoryFragment.restartSoloGame();
            } else {
                log.warn("Error! soloCategoryFragment is null");
            }
        } else {
            if (challengeFragment != null) {
                challengeFragment.onChallengeButtonPressed();
            } else {
                log.warn("Error! challengeGameplayFragment is null");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The login observer is registered only while resumed and removed again in onPause.
        Container.getInstance().getLoginManager().addObserver(this);
        updateFavouriteState();
        refreshToolbar();
        // Visibility is rechecked on every resume before the ad loads, so a change in
        // AdsHelper.shouldShowAds shows or hides the banner on return.
        updateAdVisibility();
        adLayout.loadAd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Container.getInstance().getLoginManager().removeObserver(this);
        if (licensePresenter != null) {
            // The presenter exists only when the license strip was set up; isFinishing tells it
            // whether the activity is going away for good.
            licensePresenter.detachView2(isFinishing());
        }
        adLayout.pauseAd();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // An Integer key is written only when an opponent is known; onCreate checks containsKey,
        // so its absence means solo mode.
        if (opponentUserId != null) {
            outState.putInt("CHALLENGE_OPPONENT_USER_ID", opponentUserId);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public int getDefaultContentId() {
        return R.id.lobby_content;
    }

    /**
     * The container id that both fragment types are added to or replaced in.
     */
    public int applyTransitionAnimation() {
        return R.id.gameplay_container_id;
    }

    @Override
    public Integer getTextColor() {
        return null;
    }

    @Override
    public Integer getHintColor() {
        return null;
    }

    @Override
    protected void resumeMusic() {
        // Football categories use the football home track instead of the default music handling,
        // for both resume and pause.
        if (isFootball()) {
            SoundManager.get().processFootballHomeSoundResumeEvent();
        } else {
            super.resumeMusic();
        }
    }

    @Override
    protected void pauseMusic() {
        if (isFootball()) {
            SoundManager.get().processHomeSoundPaused();
        } else {
            super.pauseMusic();
        }
    }
    /**
     * Private methods
     */

    private void loadLicenses() {
        // Attributes with licenses are needed; without them the presenter is not updated and the
        // adapter keeps its null starting data.
        Image image = getImage();
        if (image != null && image.getAttributes() != null) {
            licensePresenter.setAttributes(image.getAttributes());
            licenseAdapter.setLicenses(image.getAttributes().getLicenses());
        } else {
            log.error("loadImageLicense. Category image is null.");
        }
        // Runs in both branches, so the list is redrawn even when no licenses were set.
        licenseAdapter.notifyDataSetChanged();
    }

    private void loadDescription() {
        String description = getDescription();
        log.debug("loadDescription() called: " + !(description == null || TextUtils.isEmpty(description)));
        if (gamePlayDescriptionTextView != null) {
            // An empty description hides the text view with INVISIBLE, keeping its space in the
            // layout.
            if (description == null || TextUtils.isEmpty(description)) {
                gamePlayDescriptionTextView.setVisibility(View.INVISIBLE);
            } else {
                gamePlayDescriptionTextView.setText(description);
            }
        }
    }

    private void setupLicenses() {
        // Opening from an opponent's profile skips the whole license setup. licensePresenter and
        // licenseAdapter then stay null, which is why onPause checks the presenter.
        if (!fromOpponentProfile) {
            licenseView = new LicenseInfoView(this, licenseTextView, licenseListView, licenseRoot);
            licensePresenter = new LicensePresenter(this, licenseView);
            // A tapped license link reaches showMessage, which opens it as a URL.
            licenseAdapter = new LicenseAdapter(null, this, this::showMessage);
            licenseListView.setAdapter(licenseAdapter);
            licenseListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            loadLicenses();
            // The long-press listener is attached only here, so onLicenseLongClick never runs with
            // a null presenter.
            gameplayImageView.setOnLongClickListener(this::onLicenseLongClick);
        }
    }

    void showMessage(String link) {
        IntentLauncher.openUrl((Context) this, link);
    }

    /**
     * Returning true consumes the long press, so no click follows it.
     */
    boolean onLicenseLongClick(View v) {
        licensePresenter.showLicense();
        return true;
    }

    private void setupToolbar() {
        toolbar = new LobbyToolbar(this);
        toolbar.setTitle(getCategoryTitle());
        toolbar.setFavouriteButton(isFavourite());
        toolbar.setFavoriteListener(this);
        // Tapping the coin display opens the shop.
        toolbar.setOnCoinsClickListener(this::onHelpClick);
        updateFavouriteState();
        Toolbar appBarToolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarToolbar.addView(toolbar);
        // The custom toolbar view is placed inside the layout's Toolbar before that Toolbar is
        // handed to the base setup.
        setupToolbar(appBarToolbar, true);
    }

    void onHelpClick(View v) {
        IntentLauncher.startShopActivity(this);
    }

    public void refreshToolbar() {
        toolbar.updateCoinsDisplay(true);
    }

    private void updateFavouriteState() {
        // The favourite button is shown when the activity came from an opponent profile or the
        // user is not logged in as an authorized user. Its checked state is then taken from
        // isFavourite.
        toolbar.setFavouriteVisible(fromOpponentProfile || !Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser());
        toolbar.setFavouriteButton(isFavourite());
    }

    private void subscribeToShop() {
        // Called only after login as an authorized user; the balance callback may arrive off the
        // main thread.
        ShopItemsManager.getInstance().refreshUserBalance(this::updateCoins);
    }

    void updateCoins(final long coins) {
        // Hops to the UI thread because updateCoins is a shop callback and setCoins touches the
        // toolbar view.
        runOnUiThread(() -> setCoins(coins));
    }

    void setCoins(final long coins) {
        toolbar.setCoinsCount(coins);
    }

    private void showCategoryFragment() {
        categoryFragment = LobbyCategoryFragment.newInstance();
        // Added rather than replaced, because this runs only from onCreate with no opponent.
        addFragment(categoryFragment, applyTransitionAnimation());
    }

    private void showGameplay(int opponentUserId, boolean animated) {
        challengeFragment = ChallengeGameplayFragment.newInstance();
        Bundle args = new Bundle();
        args.putInt("CHALLENGE_OPPONENT_USER_ID", opponentUserId);
        // Tells the fragment whether the lobby was opened from a profile, using the same intent
        // key as fromOpponentProfile.
        args.putBoolean("EXTRA_FROM_PROFILE_SECTION", getIntent().getExtras().containsKey("EXTRA_OPPONENT_PROFILE_ID"));
        challengeFragment.setArguments(args);
        if (animated) {
            replaceFragmentAnimated(challengeFragment, applyTransitionAnimation());
        } else {
            // Without animation, an empty back stack gets a plain add and otherwise a replace that
            // is pushed onto the back stack.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                addFragment(challengeFragment, applyTransitionAnimation());
            } else {
                replaceFragmentWithBackStack(challengeFragment, applyTransitionAnimation());
            }
        }
    }

    /**
     * Callbacks & Observers methods
     */
    @Override
    public void onCoinsChanged(int userId) {
        // Storing the id first lets onSaveInstanceState and onCategoryImageClick treat the
        // activity as being in challenge mode from now on.
        opponentUserId = userId;
        showGameplay(opponentUserId, true);
    }

    @Override
    public void onRefreshRequested() {
        // Passes the null text and hint colors of this class, or whatever a subclass returns,
        // together with the category title.
        IntentLauncher.startLobbySearch(this, getTextColor(), getHintColor(), getCategoryTitle());
    }

    @Override
    public void loggedInAsGuest() {
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        // Subclasses that refresh their data before calling super get a favourite state read from
        // the new data.
        updateFavouriteState();
        subscribeToShop();
    }

    @Override
    public void logoutAsAuthorizedUser() {
        updateFavouriteState();
    }

    /**
     * Protected methods
     */
    protected ICategoriesManager.ChangeFavouritesCallback createFavouriteCallback(final LobbyToolbar.FavouriteCallback callback) {
        // Adapts the manager's success and error to the toolbar's confirm and cancel, so the
        // toggle is kept on success and reverted on error.
        return new ICategoriesManager.ChangeFavouritesCallback() {
            @Override
            public void onSuccess() {
                callback.onConfirm();
            }

            @Override
            public void onError() {
                callback.onCancel();
            }
        };
    }

    /**
     * Public methods
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Stopping without navigating reloads the reward coins; callers set navigating before a
        // move that should not reset it.
        if (!navigating) {
            resetShopState();
        }
    }

    public void resetShopState() {
        RewardAdManager.getInstance().reloadNextCoins();
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    public boolean isNavigating() {
        return navigating;
    }

    private void updateAdVisibility() {
        // GONE removes the banner from the layout, unlike the INVISIBLE used for the description.
        if (AdsHelper.shouldShowAds()) {
            adLayout.setVisibility(View.VISIBLE);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }
}
