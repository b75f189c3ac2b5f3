/*
 * Runs the shared base of the match-result screens. onCreate inflates the subclass's layout, and
 * setupActivity reads the match id, lets the subclass show its stats page and attaches the
 * presenter as the view. The presenter reports back through the GameBaseView methods:
 * showEventHistory builds the stats pager, and page changes switch between the license view and
 * the external-URL button while telling the presenter which player to show. Lifecycle hooks load
 * and pause the ad banner, stop sound and text-to-speech, and release the match on destroy unless
 * the activity is only being recreated for a configuration change.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.managers.texttospeech.TextToSpeechManager;
import com.jalradex.onetrivia.app.android.mvp.matchresults.ResultsBasePresenter;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.GameBaseView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.stats.StatsCompletionListener;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.stats.StatsPagerAdapter;
import com.jalradex.onetrivia.app.android.ui.views.TopCropImageView;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdBannerLayout;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.ShareToolbar;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.AdsHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropTransformation;

public abstract class BaseResultActivity<P extends ResultsBasePresenter> extends BaseLogicActivity
        implements GameBaseView, StatsCompletionListener {

    /**
     * These fields are package-private so the generated ViewBinder in the same package can assign
     * them and clear them again.
     */
    @Bind(R.id.match_result_stats_pager_view)
    ViewPager statsViewPager;

    @Bind(R.id.match_result_poster_image_view)
    TopCropImageView posterImageView;

    @Bind(R.id.match_result_poster_stub_image_view)
    ImageView posterStubView;

    @Bind(R.id.licenseViewResult)
    LicenseView licenseView;

    @Bind(R.id.externalUrlButtonLayout)
    ExternalUrlButtonLayout externalUrlButtonLayout;

    @Bind(R.id.adLayout)
    CustomAdBannerLayout adLayout;

    /**
     * Stays null until applyTransitionAnimation runs. Subclasses that touch it earlier meet null.
     */
    protected ShareToolbar toolbarView;

    /**
     * Replaced with a new adapter on every showStatistics call.
     */
    protected StatsPagerAdapter statsAdapter;

    /**
     * Never assigned in this class. A subclass must set it before setupActivity reaches
     * setContext, and every lifecycle hook below uses it without a null check except
     * onSaveInstanceState.
     */
    protected P presenter;

    /**
     * A no-argument Handler binds to the Looper of the constructing thread, here the activity's
     * main thread, so delayed tasks such as showLastStatsPage run on the UI thread.
     */
    protected Handler handler = new Handler();

    /**
     * Shown from onBackPressed on the third game. Nothing in the app creates it, so it stays null.
     */
    protected Dialog ratingPrompt;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }

    /**
     * Order matters: the match id is read and handed to showStatsPage before the presenter gets
     * its context and view. Subclasses call this themselves; onCreate does not.
     */
    public void setupActivity(Bundle savedInstanceState) {
        int matchId = readMatchId(savedInstanceState);
        showStatsPage(matchId);
        // The registry's providers build presenters without a context: the screen hands on its own.
        presenter.setContext(this);
        presenter.attachView(this);

        if (Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser()) {
            // update count on the UI
            sessionBus.post(new ChallengesCountUpdatedEvent());
        }

        // Returning true from the long-click handler consumes the press. The license then shows
        // and the external-URL button hides, the same state onStatsComplete sets.
        posterImageView.setOnLongClickListener(this::onPosterLongClick);
    }

    boolean onPosterLongClick(View view) {
        licenseView.show();
        externalUrlButtonLayout.hide();
        return true;
    }

    /**
     * Intent extras win over saved state. If the intent has extras but no match id, Bundle.getInt
     * yields 0, not -1. -1 is returned only when there are neither extras nor saved state.
     */
    private int readMatchId(final Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().getExtras() != null) {
            return getIntent().getExtras().getInt("EXTRA_PARAM_MATCH_ID");
        } else if (savedInstanceState != null) {
            return savedInstanceState.getInt("EXTRA_PARAM_MATCH_ID");
        } else {
            return -1;
        }
    }

    protected int getMatchId(@NonNull P presenter) {
        return presenter.getMatchId();
    }

    /**
     * The share toolbar's listener calls bindViews, which the subclass implements to share
     * results. If the layout has no R.id.toolbar, the share toolbar is never attached, but
     * setupToolbar is still called with null.
     */
    protected void applyTransitionAnimation() {
        toolbarView = new ShareToolbar(this);
        toolbarView.setListener(this::bindViews);
        toolbarView.setTitle(getString(R.string.match_results_actionbar_title));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        if (toolbar != null) {
            toolbar.addView(toolbarView);
        }

        setupToolbar(toolbar, true);

        presenter.updateCategoryVisibility();
    }

    /**
     * A null image set shows the stub instead. Otherwise the license data comes from the image
     * attributes, a license click collapses it again, and the picture is loaded cropped from the
     * top to sizes taken from the screen and the result type.
     */
    protected void showMatchingPoster(Image posters, ImageSizesHelper.GameResultImage.GameResultsType type) {
        logger.debug("showMatchingPoster");
        if (posters == null) {
            showPosterStub();
            return;
        }
        licenseView.setLicenseData(posters.getAttributes());
        licenseView.setOnLicenseClickListener(this::onLicenseCollapsed);
        ImageLoader.loadCroppedImage(this, posters.getImage(), posterImageView, ImageSizesHelper.GameResultImage.getScreenWidth(this), ImageSizesHelper.GameResultImage.getResultImageWidth(this, type), CropTransformation.CropType.TOP);
    }


    /**
     * Reverses onPosterLongClick: the license hides and the external-URL button returns.
     */
    void onLicenseCollapsed(final View view) {
        licenseView.hide();
        externalUrlButtonLayout.show();
    }

    /**
     * INVISIBLE rather than GONE keeps the poster's space in the layout while the stub is shown in
     * its place.
     */
    protected void showPosterStub() {
        posterImageView.setVisibility(View.INVISIBLE);
        posterStubView.setVisibility(View.VISIBLE);
    }

    protected void setupStatistics() {
        logger.debug("setupResultsStatistics");
        presenter.loadPlayersSummary();
    }

    abstract protected void setupContent();

    /**
     * The presenter may call this off the main thread. runOnUiThread moves the pager work onto the
     * UI thread, or runs it at once if already there.
     */
    @Override
    public void showEventHistory(Category category, SubCategory subcategory, List<EventHistoryRecord> records, Boolean isFirstLaunch, Integer statsPagerPosition) {
        logger.debug("onStatisticsLoaded() isFirstLaunch: " + isFirstLaunch + ", statsPagerPosition: " + statsPagerPosition);
        runOnUiThread(() -> showStatistics(category, subcategory, records, isFirstLaunch, statsPagerPosition));
    }

    /**
     * isFromMatch is unboxed, so it must not be null, and neither may statsPagerPosition when
     * isFromMatch is false. Each call builds a fresh adapter and registers pageChangeListener on
     * the pager again.
     */
    final void showStatistics(final Category category, final SubCategory subcategory, final List records,
                              final Boolean isFromMatch, final Integer statsPagerPosition) {
        statsAdapter = new StatsPagerAdapter(getSupportFragmentManager(), category, subcategory, records, isFromMatch, this);
        statsViewPager.setAdapter(statsAdapter);
        statsViewPager.addOnPageChangeListener(pageChangeListener);

        // On a first launch, move to the last statistics page after a delay.

        if (isFromMatch) {
            // After a match, the first page is shown for 7000 ms before the pager scrolls on.
            // Otherwise it jumps straight to the saved position without animation.
            handler.postDelayed(this::showLastStatsPage, 7000L);
        } else {
            statsViewPager.setCurrentItem(statsPagerPosition, false);
        }
    }

    /**
     * getChildCount counts the page views currently attached to the pager, not the adapter's
     * pages. With two pages attached, count is 2 and item 1 is selected with a smooth scroll.
     */
    void showLastStatsPage() {
        final int count = statsViewPager.getChildCount();
        statsViewPager.setCurrentItem(count - 1, true);
    }

    /**
     * Only positions 0 and 1 are handled. Page 0 hides both the button and the license. Page 1
     * shows the button and leaves the license as it was. Any other position is only logged as an
     * error.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int i, final float v, final int i2) {
        }

        @Override
        public void onPageSelected(final int position) {
            logger.debug("onPageSelected: " + position);

            switch (position) {

                case 0:
                    presenter.setPlayerPosition(0);

                    externalUrlButtonLayout.hide();
                    licenseView.hide();

                    break;

                case 1:
                    presenter.setPlayerPosition(1);

                    externalUrlButtonLayout.show();
                    break;

                default:
                    logger.error("Unsupported stats page position!");
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(final int i) {
        }
    };

    protected abstract void showStatsPage(int matchId);

    /**
     * Shows the external-URL button and nothing else.
     */
    @Override
    public void showProgress() {
        logger.debug("onEmptyStatisticsLoaded()");
        externalUrlButtonLayout.show();
    }

    /**
     * achievements must not be null, since its size is read for the analytics event. When the
     * achievement dialog calls back, requestMatchRefresh asks the presenter to show its panel.
     */
    @Override
    public void showAchievements(final List<UserAchievementModel> achievements) {
        final Map<String, String> flurryParams = new HashMap<>();
        flurryParams.put("badges_count", String.valueOf(achievements.size()));
        FlurryAgent.logEvent("solo_badges_count", flurryParams);
        DialogHelper.showAchievementDetails(this,
                achievements,
                PreferencesController.get().loadProfile().getProfile().getDisplayName(),
                true,
                this::requestMatchRefresh);
    }

    void requestMatchRefresh() {
        presenter.setPanelVisible(true);
    }

    @Override
    public void showLeaderboard(final LeaderBoardUserResponse user) {
        logger.debug("onLeaderboardPositionUpdated {" + user + "}");
    }

    /**
     * Saves the id under the same key readMatchId reads. Nothing is written when no presenter is
     * set yet.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (presenter != null) {
            final int matchId = presenter.getMatchId();
            logger.debug("Saving match id: " + matchId);
            outState.putInt("EXTRA_PARAM_MATCH_ID", matchId);
        }
    }

    /**
     * Ad visibility is decided before loadAd, and loadAd is called even when the banner has just
     * been set to GONE.
     */
    @Override
    protected void onResume() {
        logger.debug("onResume");
        super.onResume();
        posterImageView.invalidate();
        updateAdVisibility();
        adLayout.loadAd();
    }

    /**
     * Despite the name, it marks music as unavailable on this screen and pauses the home sound.
     */
    @Override
    protected void resumeMusic() {
        GroupQuizApplication.setIsMusicAvailableOnScreen(false);
        SoundManager.get().processHomeSoundPaused();
    }

    @Override
    protected void pauseMusic() {
        TextToSpeechManager.get().stopTextToSpeech();
        SoundManager.get().processSoundStopped();
    }

    /**
     * Presenter resources are released only when the activity is really finishing, and before
     * super.onPause. A configuration change leaves them in place.
     */
    @Override
    protected void onPause() {
        logger.debug("onPause: isChangingConfigurations()" + isChangingConfigurations() + ", isFinishing(): " + isFinishing());

        if (isFinishing()) {
            getMatchId(presenter);
            presenter.releaseResources();
        }

        super.onPause();
        GroupQuizApplication.setIsMusicAvailableOnScreen(false);
        adLayout.pauseAd();
    }

    /**
     * Clears the saved active match on every stop and resets the login-popup flag if it was set.
     */
    @Override
    protected void onStop() {
        super.onStop();
        GameManager.get().saveActiveMatch(null);
        if (GameManager.get().isLoginPopupShown()) {
            GameManager.get().setLoginPopupShown(false);
        }
    }

    protected abstract void releaseMatch(int matchId);

    /**
     * A configuration change only detaches the view, via detachView2(false), so the new instance
     * can reuse the match. Any other destroy releases the match by the presenter's id.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        logger.debug("onDestroy() called. isChangingConfigurations: " + isChangingConfigurations());

        if (isChangingConfigurations()) {
            presenter.detachView2(false);
        } else {
            releaseMatch(getMatchId(presenter));
        }
    }

    @Override
    public void onBackPressed() {
        // The prompt shows only when the played-games count is exactly 3. The back press then
        // proceeds as normal either way.
        if (ratingPrompt != null) {
            if (PreferencesController.get().getGamesPlayedCount() == 3) {
                ratingPrompt.show();
            }
        }

        super.onBackPressed();
    }

    /**
     * Called once the stats views finish, and gives the same license-shown, button-hidden state as
     * a long press on the poster.
     */
    @Override
    public void onStatsComplete() {
        licenseView.show();
        externalUrlButtonLayout.hide();
    }

    /**
     * Invoked through the share toolbar's listener set in applyTransitionAnimation.
     */
    public abstract void bindViews();

    private void updateAdVisibility() {
        // GONE also removes the banner's space from the layout when ads are off.
        adLayout.setVisibility(AdsHelper.shouldShowAds() ? View.VISIBLE : View.GONE);
    }

}
