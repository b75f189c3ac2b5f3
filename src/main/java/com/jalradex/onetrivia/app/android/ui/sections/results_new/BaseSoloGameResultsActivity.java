/*
 * Extends the result screen for solo games with a poster caption, a player score card and a
 * divider. showSingleGamePoster picks the category's winner or loser image and its optional
 * external link, with a fallback to the plain category image in trial runs. Every presenter-driven
 * method (match info, message, progress, sharing) fades its views in over 250 ms or hands them on.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.matchresults.ResultsBasePresenter;
import com.jalradex.onetrivia.app.android.mvp.matchresults.view.FeedbackView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.MatchResultUserView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

public abstract class BaseSoloGameResultsActivity<T extends ResultsBasePresenter> extends BaseResultActivity<T>
        implements FeedbackView {


    @Bind(R.id.match_result_poster_text_view)
    GroupQuizzTextView posterTextView;

    @Bind(R.id.match_result_user_view)
    MatchResultUserView matchResultUserView;

    /**
     * Typed as a plain View, since only its visibility and alpha are changed.
     */
    @Bind(R.id.space_view)
    View scoreboardDividerView;
    @Override
    @LayoutRes
    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Tracing the cases: a null category shows the stub; a win uses the winner image and link, a
     * loss the loser ones. If that image is null and this is a trial run with a category image,
     * the plain image is shown with no link. If neither applies, the poster is left untouched.
     * Authorized users get the USER_SOLO size, others GUEST.
     */
    protected void showSingleGamePoster(final Category category, boolean isWin) {
        logger.debug("showSingleGamePoster: " + category);
        if (category == null) {
            showPosterStub();
            return;
        }
        Image image = null;
        if (isWin) {
            image = category.getWinnerImage();
        } else {
            image = category.getLoserImage();
        }
        if (image != null) {
            String url;
            if (isWin) {
                url = category.getWinnerImageExternalUrl();
            } else {
                url = category.getLoserImageExternalUrl();
            }
            if (url != null) {
                // The button's item is set only when a link exists. With no link it keeps whatever
                // item it had before.
                externalUrlButtonLayout.setItem(category, view -> openExternalUrl(url, view));
            }
            showMatchingPoster(image, LoginManager.getInstance().isUserLoggedInAsAuthorizedUser() ? ImageSizesHelper.GameResultImage.GameResultsType.USER_SOLO : ImageSizesHelper.GameResultImage.GameResultsType.GUEST);
        } else if (GameManager.get().isTrialRunGame() &&
                category.getImage() != null) {
            showMatchingPoster(category.getImage(), LoginManager.getInstance().isUserLoggedInAsAuthorizedUser() ? ImageSizesHelper.GameResultImage.GameResultsType.USER_SOLO : ImageSizesHelper.GameResultImage.GameResultsType.GUEST);
        }
    }

    void openExternalUrl(final String url, final View view) {
        // The cast picks the Context overload of IntentLauncher.openUrl with this activity.
        IntentLauncher.openUrl((Context) this, url);
    }

    /**
     * The divider always fades in, while the score card fades only when animated is true. The flag
     * is also passed to showPoints, and the points are drawn in the green color resource.
     */
    @Override
    public void showMatchInfo(final String username, final String userpicUrl, final int level, final int totalQuestions, final int totalPoints, final int totalCorrectAnswers, boolean animated) {
        logger.debug("onMatchScoreBoardLoaded() username: " + username + ", userpicUrl: " + userpicUrl + ", level: " + level + ", totalQuestions: " + totalQuestions + ", totalPoints: " + totalPoints + ", totalCorrectAnswers: " + totalCorrectAnswers + ", updateMatchScoreBoard: " + animated);
        scoreboardDividerView.setVisibility(View.VISIBLE);
        scoreboardDividerView.setAlpha(0.f);
        scoreboardDividerView.animate().alpha(1.f).setDuration(250L);
        if (animated) {
            matchResultUserView.setAlpha(0.f);
            matchResultUserView.animate().alpha(1.f).setDuration(250L);
        }
        matchResultUserView.setVisibility(View.VISIBLE);
        matchResultUserView.setUserPhoto(userpicUrl);
        matchResultUserView.setUsername(username);
        matchResultUserView.setLevel(level);
        matchResultUserView.showPoints(totalCorrectAnswers, totalQuestions, totalPoints, ContextCompat.getColor(BaseSoloGameResultsActivity.this, R.color.colorGreen), animated);
    }

    @Override
    public void showMessage(String message, boolean isWin) {
        posterTextView.setText(message);
        posterTextView.setVisibility(View.VISIBLE);
        posterTextView.setAlpha(0.f);
        posterTextView.animate().alpha(1.f).setDuration(250L);
        if (!isWin) {
            posterTextView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorChallengeLost));
            if (!DeviceUtils.isTablet(this)) {
                posterTextView.setTextSize(2, 16);
            }
        }
    }


    abstract protected void setSoloResultsMode(boolean isTrialResults);

    /**
     * Only a false value acts, hiding the share views. toolbarView must already exist from
     * applyTransitionAnimation, or this meets null.
     */
    @Override
    public void setProgressVisible(final boolean progressVisible) {
        if (progressVisible == false)
            toolbarView.hideShareViews();
    }

    @Override
    public void bindViews() {
        presenter.shareResults(this, posterImageView, matchResultUserView);
    }
}
