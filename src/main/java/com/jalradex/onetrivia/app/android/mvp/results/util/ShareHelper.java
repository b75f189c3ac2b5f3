/*
 * Shares a match result by capturing the screen area between two views into an image file,
 * building a short text about the game, and starting a share intent that carries both along with a
 * link. The text depends on the SharingModel's solo flag and, for challenges, on the match status.
 * Names come from the profile stored in preferences and from the opponent's summary.
 */
package com.jalradex.onetrivia.app.android.mvp.results.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.mvp.matchresults.model.SharingModel;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResult;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerMatchSummary;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareFileHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentFactory;

import java.util.Set;

public class ShareHelper {

    private static Logger log = Logger.getLogger(ShareHelper.class);

    public static void share(Activity activity, SharingModel sharingModel, View borderViewFrom, View borderViewTo) {
        log.debug("shareResults");

        // The capture writes the image to the path before the intent that refers to that path is
        // built and started.
        String shareImagePath = prepareShareImage(activity, borderViewFrom, borderViewTo);
        String message = buildResultShareText(activity, sharingModel);
        Intent shareIntent = ShareIntentFactory.createShareIntent(activity, message, "http://quizgame.example/", shareImagePath);
        activity.startActivity(shareIntent);
    }


    private static String prepareShareImage(Activity activity, View borderViewFrom, View borderViewTo) {
        String shareImagePath = ShareFileHelper.getShareImagePath(activity);
        DeviceUtils.captureBetweenViews(activity, borderViewFrom, borderViewTo, shareImagePath);
        return shareImagePath;
    }


    private static String buildResultShareText(Activity activity, SharingModel sharingModel) {
        Category category = sharingModel.getCategory();
        // The solo flag takes priority over the match result; in solo mode the result is never
        // read, so it can be null there.
        return sharingModel.isSoloGameEnabled() ?
                buildSoloShareText(activity, category) :
                buildChallengeShareText(activity, category, sharingModel.getMatchResult());
    }

    private static String buildSoloShareText(Activity activity, Category category) {
        // Authorized users share under their profile display name; everyone else shares under the
        // localized guest label.
        String userName = LoginManager.getInstance().isUserLoggedInAsAuthorizedUser() ? getCurrentUserName() : getGuestName(activity);
        // A null category drops the name. The trailing space is added together with the name, so
        // no double space is left.
        return new StringBuilder()
                .append(userName)
                .append(" ")
                .append(activity.getResources().getString(R.string.share_just_played_solo))
                .append(" ")
                .append(category != null ? (category.getName() + " ") : "")
                .append(activity.getResources().getString(R.string.share_oneTrivia))
                .toString();
    }

    private static String buildChallengeShareText(Activity activity, Category category, MatchResult matchResult) {
        String user1 = "";
        String actionName = "";
        // The opponent is looked up before the switch because the won, lost and tied texts all
        // name them, and the lost case moves them to the front.
        String user2 = getOpponentName(matchResult);

        String shareText = "";
        if (matchResult.getStatus() != null) {
            switch (matchResult.getStatus()) {
                case WON:
                    user1 = getCurrentUserName();
                    actionName = activity.getString(R.string.share_just_defeated);
                    break;

                case LOSE:
                    // the opponent is named first as the one who defeated the user
                    user1 = user2;
                    actionName = activity.getString(R.string.share_just_defeated);
                    user2 = getCurrentUserName();
                    break;

                // For a draw, user1 is the current user and user2 stays the opponent, giving "<me>
                // <draw text> <opponent> <in text> <category> <app text>".
                case TIED:
                    actionName = activity.getString(R.string.share_draw);
                    user1 = getCurrentUserName();
                    break;

                // For any other status, both names and the action stay empty, so the text starts
                // with spaces followed by the "in" text and the category.
                default:
                    user2 = "";
                    break;
            }

            shareText = new StringBuilder().append(user1).append(" ")
                    .append(actionName).append(" ")
                    .append(user2).append(" ")
                    .append(activity.getString(R.string.share_in)).append(" ")
                    .append(category != null ? category.getName() + " " : "").append(activity.getString(R.string.share_oneTrivia)).toString();
        } else {
            // With no status the method returns an empty string, and that string is still passed
            // on as the share message.
            log.error("Error in receiving share message for challenge. Match status == null ");
        }

        return shareText;
    }

    private static String getGuestName(Activity activity) {
        return activity.getString(R.string.drawer_guest);
    }

    private static String getCurrentUserName() {
        return PreferencesController.get().loadProfile().getProfile().getDisplayName();
    }


    /**
     * Returns the display name of the first summary whose user id differs from the stored
     * profile's id, or null when every summary has the user's id.
     */
    private static String getOpponentName(MatchResult matchResult) {
        String opponentName = null;
        Set<PlayerMatchSummary> playerMatchSummaryList = matchResult.getPlayersSummary();
        UserProfile profile = PreferencesController.get().loadProfile().getProfile();

        for (PlayerMatchSummary playerMatchSummary : playerMatchSummaryList) {
            if (profile.getUserId() != playerMatchSummary.getProfile().getUserId()) {
                opponentName = playerMatchSummary.getProfile().getDisplayName();
                break;
            }
        }

        return opponentName;
    }
}
