/*
 * Shows one challenge in a ChallengeMenuView. The challenge comes from the fragment arguments: a
 * Gson-decoded model, a position used as the view tag, and an incoming flag. A click on a finished
 * challenge (WON, LOSE or TIED) works out its category id, saves it as the selected category, and
 * picks the category's loser or winner image based on the result. If an image URL exists, the
 * image is loaded asynchronously before the results screen opens; otherwise the screen opens at
 * once. setCallback must run before onViewCreated, because the callback is handed to the view
 * there.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.ChallengeMenuCallback;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view.ChallengeMenuView;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.challenge.ChallengeColors;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import rx.android.schedulers.AndroidSchedulers;

public class ChallengeHubFragment extends PermissionBaseFragment implements View.OnClickListener {

    private ChallengeMenuView challengeView;
    private View rootView;

    private ChallengeMenuCallback callback;

    private int position;
    private Challenge challenge;
    private boolean isIncoming;

    /**
     * Blocks repeated clicks. It is set when a click starts and cleared on the paths that also
     * dismiss the loading dialog.
     */
    private volatile boolean clickInProgress;
    /**
     * Category id passed to the results screen. It is -1 when only a subcategory is known and that
     * subcategory has no resolvable parent. It keeps its earlier value if the challenge has
     * neither id.
     */
    private int categoryId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_hub_challenge, container, false);
        challengeView = (ChallengeMenuView) rootView.findViewById(R.id.challengeViewHubChallenge);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        challengeView.setCallback(callback);
        challengeView.setOnClickListener(this);

        Bundle bundle = getArguments();

        // Without arguments the fields keep their defaults: position 0, a null challenge and
        // isIncoming false.
        if (bundle != null) {
            this.position = bundle.getInt("EXTRA_CHALLENGE_POSITION");
            this.challenge = new Gson().fromJson(bundle.getString("EXTRA_CHALLENGE_MODEL"), Challenge.class);
            this.isIncoming = bundle.getBoolean("EXTRA_CHALLENGE_IS_INCOMING");
        }

        challengeView.setTag(position);
        challengeView.bind(challenge, isIncoming);
    }

    public void setCallback(ChallengeMenuCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (!clickInProgress) {
            clickInProgress = true;

            // Only finished challenges lead anywhere; other statuses stop here.
            if (challenge.getStatus() == ChallengeStatus.WON ||
                    challenge.getStatus() == ChallengeStatus.LOSE ||
                    challenge.getStatus() == ChallengeStatus.TIED) {

                loadingDialog.show();

                logger.info("Current challenge: " + challenge.toString());

                Integer categoryId = challenge.getCategoryId();
                Integer subCategoryId = challenge.getSubCategoryId();

                ICategoriesManipulationHelper helper = Container.getInstance().getCategoriesManipulationHelper();

                // A direct category id takes precedence over the subcategory lookup.
                if (categoryId != null) {
                    this.categoryId = challenge.getCategoryId();
                }

                // Example: categoryId is null and subCategoryId is 12, whose SubCategory has
                // categoryId 4, so this.categoryId becomes 4. An unknown subcategory gives -1.
                if (categoryId == null && subCategoryId != null) {
                    SubCategory subCategory = helper.getSubCategoryById(subCategoryId);
                    this.categoryId = subCategory != null && subCategory.getCategoryId() != null ? subCategory.getCategoryId() : -1;
                }

                // The category may be missing from the helper; then no result image is loaded.
                Category category = helper.getCategoryById(this.categoryId);
                // The selected category is saved before any results screen is opened.
                CategoriesHelper.getInstance()
                        .saveSelectedCategory(this.categoryId);

                // The loser image is used when ChallengeColors reports LOSE, and the winner image
                // for any other result. A missing category or image leaves data null, which leads
                // to a direct launch without loading.
                String data = null;
                if (category == null) {
                    data = null;
                } else if (ChallengeColors.getResultStatus(challenge) == ChallengeStatus.LOSE) {
                    data = category.getLoserImage() == null ? null : category.getLoserImage().getImage();
                } else {
                    data = category.getWinnerImage() == null ? null : category.getWinnerImage().getImage();
                }

                // The activity is captured once so the error and completion handlers use the same
                // reference.
                final BaseLogicActivity activity = getLogicActivity();

                if (data != null) {
                    // The image is requested at screen width and at the result-image width for
                    // USER_CHALLENGE, and emissions are observed on the main thread. onImageLoaded
                    // resets the dialog and flag, onImageError resets them and opens results, and
                    // onImageCompleted opens results.
                    ImageLoader
                            .loadImageAsync(
                                    getLogicActivity(), data,
                                    ImageSizesHelper.GameResultImage.getScreenWidth(getLogicActivity()),
                                    ImageSizesHelper.GameResultImage.getResultImageWidth(getLogicActivity(),
                                            ImageSizesHelper.GameResultImage.GameResultsType.USER_CHALLENGE))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onImageLoaded,
                                    throwable -> onImageError(activity, throwable),
                                    () -> onImageCompleted(activity));
                } else {
                    // A null activity skips the launch, but the dialog and click flag are still
                    // reset.
                    if (activity != null) {
                        IntentLauncher.startChallengeGameResults((Context) activity, challenge.getMatchId(),
                                this.categoryId, challenge.getSubCategoryId());
                    }

                    DialogHelper.dismissSafely(loadingDialog);
                    clickInProgress = false;
                }
            }
        }
    }

    /**
     * Handles each loaded image. It only resets the dialog and click flag; the launch happens in
     * onImageCompleted.
     */
    private void onImageLoaded(String path) {
        DialogHelper.dismissSafely(loadingDialog);
        clickInProgress = false;
        logger.info("Loaded image for results screen with url: " + path);
    }

    /**
     * On a load failure the results screen still opens, just without the preloaded image.
     */
    void onImageError(BaseScreenActivity activity, Throwable throwable) {
        logger.error("Could not load image data: " + throwable.getMessage());

        DialogHelper.dismissSafely(loadingDialog);
        clickInProgress = false;

        if (activity != null) {
            IntentLauncher.startChallengeGameResults(activity, challenge.getMatchId(),
                    this.categoryId, challenge.getSubCategoryId());
        }
    }

    /**
     * Opens the results screen when the image stream completes. It does not touch the dialog or
     * click flag.
     */
    void onImageCompleted(BaseScreenActivity activity) {
        logger.verbose("onCompleted called. Starting result challenges activity.");
        if (activity != null) {
            IntentLauncher.startChallengeGameResults(activity, challenge.getMatchId(),
                    this.categoryId, challenge.getSubCategoryId());
        }
    }

    /**
     * Dismisses the loading dialog when the fragment stops so the dialog is not left showing.
     */
    @Override
    public void onStop() {
        super.onStop();
        DialogHelper.dismissSafely(loadingDialog);
    }
}
