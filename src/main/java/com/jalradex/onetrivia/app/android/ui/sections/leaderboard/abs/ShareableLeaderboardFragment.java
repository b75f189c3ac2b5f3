/*
 * Adds sharing, share-text building and profile navigation on top of BaseLeaderboardFragment for
 * one category's leaderboard. The category id comes from the subclass's requestFriendIds(), which
 * getCategoryName() resolves. Both share texts combine that name with getUserDisplayName().
 * share() sends the leaderboard text with the fragment's own image when one is available, and
 * otherwise sends a generic message with ShareHelper's image.
 */
package com.jalradex.onetrivia.app.android.ui.sections.leaderboard.abs;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentFactory;

public abstract class ShareableLeaderboardFragment extends BaseLeaderboardFragment {


    /**
     * A null or empty result from getImageFileToShare() selects the generic about-message and the
     * ShareHelper image instead of the leaderboard text.
     */
    public void share() {
        logger.debug("shareToAll(), isShown(): " + isListVisible() + ", getImageFileToShare(): " + getImageFileToShare());
        if (getImageFileToShare() != null && !getImageFileToShare().isEmpty()) {

            Intent shareIntent = ShareIntentFactory.createShareIntent(getLogicActivity(), buildShareText(), "http://quizgame.example/", getImageFileToShare());
            startActivity(shareIntent);
        } else {
            Intent shareIntent = ShareIntentFactory.createShareIntent(getLogicActivity(), getString(R.string.share_about_message), "http://quizgame.example/", ShareHelper.getImageFileToShare(getContext()));
            startActivity(shareIntent);
        }
    }


    @Override
    protected void setupCategoryButton(Button button) {
        // getArguments() must be non-null here because the flag is read from it directly; an
        // absent flag counts as false and hides the button.
        boolean needToSaveScreenshot = getArguments().getBoolean("EXTRA_OPEN_LEADERBOARDS_FROM_RESULTS", false);
        if (needToSaveScreenshot) {
            button.setVisibility(View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveLeaderboardScreenshot(v);
                }
            });
        } else {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Logs an analytics event, clears the selected category in CategoriesHelper, then starts the
     * slide-menu activity with no extra data.
     */
    private void saveLeaderboardScreenshot(View view) {
        FlurryAgent.logEvent("categoies_action_leaderboard_screen");
        CategoriesHelper.getInstance().resetSelectedCategory();
        IntentLauncher.startSlideMenuActivity(getLogicActivity(), null);
    }


    protected abstract Integer requestFriendIds();

    /**
     * Used to get text for sharing
     *
     * @param myPosition - current position for user
     * @param winner     - response of winner
     * @return - generated text for sharing
     */
    @Override
    protected String getShareText(final Integer myPosition, final LeaderBoardUserResponse winner) {
        // Requires winner and its profile to be non-null.
        String winnerName = winner.getProfile().getDisplayName();
        String categoryName = getCategoryName();
        String shareText;
        // A null position becomes -1, so against a winner position of 1 it takes the second
        // branch.
        int myPositionValue = myPosition != null ? myPosition : -1;
        // Examples: myPosition 5 against winner position 1 gives 5 > 1, the text naming the winner
        // and category. Position 1 against winner position 3 gives the text with the winner's name
        // and position. Equal positions give the text with the user's position, category and name.
        if (myPositionValue > winner.getPosition()) {
            shareText = String.format(getString(R.string.share_facebook_leaderboard_loser_category),
                    winnerName, categoryName);
        } else if (myPositionValue < winner.getPosition()) {
            shareText = String.format(getString(R.string.share_facebook_leaderboard_winner_global), winnerName,
                    winner.getPosition());
        } else {
            String myName = getUserDisplayName();
            shareText = String.format(getString(R.string.share_facebook_leaderboard_equal_category),
                    myPositionValue, categoryName, myName);
        }
        return shareText;
    }



    protected String buildShareText() {
        String name = getUserDisplayName();
        String cat = getCategoryName();
        // A null position is written as 0 in the template.
        return String.format(getString(R.string.share_leaderboard_category), name, getMyPosition() != null ? getMyPosition() : 0, cat);
    }

    protected String getUserDisplayName() {
        // Authorized users get the display name from the profile stored in preferences; anyone
        // else gets the guest label.
        return Container.getInstance().getLoginManager().isUserLoggedInAsAuthorizedUser() ?
                PreferencesController.get().loadProfile().getProfile().getDisplayName() : getLogicActivity().getResources().getString(R.string.drawer_guest);
    }

    protected String getCategoryName() {
        // The lookup result is dereferenced without a null check, so the id must map to an
        // existing category.
        return Container.getInstance().getCategoriesManipulationHelper().getCategoryById(requestFriendIds()).getName();
    }

    /**
     * Handles a click on a leaderboard user; the current user is handled separately.
     */
    protected void openProfile(int userId, boolean offSetAvailable, int position, String avatar) {

        // The signed-in user's own id opens the profile screen. Any other id starts a lobby with
        // that user as opponent and passes the offset flag, position and avatar along.
        if (isMyUserId(userId)) {
            IntentLauncher.openOtherUserProfile(getLogicActivity(), userId);
        } else {
            IntentLauncher.startLobbyWithOpponent(getLogicActivity(), userId, offSetAvailable,
                    position, avatar);
        }
    }

    private boolean isMyUserId(int userId) {
        // Needs a profile already saved in preferences.
        return userId == PreferencesController.get().loadProfile().getProfile().getUserId();
    }

}
