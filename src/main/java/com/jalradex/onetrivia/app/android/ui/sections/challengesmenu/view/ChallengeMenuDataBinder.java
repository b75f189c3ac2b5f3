/*
 * Derives the display texts for one challenge row from a challenge and whether it is incoming. The
 * constructor fixes which profile the row shows, the challenger for incoming rows and the other
 * party for outgoing ones, and the getters turn the challenge's category ids, status, times and
 * level into strings or a colored Spannable. Texts come from string resources in the application
 * context, and the current user's id is read from the stored preferences profile to decide who
 * won. Text getters rebuild their strings on each call rather than caching them.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.ChallengeTimeUtils;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.model.ChallengeStatusResultModel;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ChallengeMenuDataBinder {
    private Logger log = Logger.getLogger(ChallengeMenuDataBinder.class);
    private Context context = GroupQuizApplication.getContext();
    private Challenge challenge;
    private boolean isIncoming;
    private UserProfile profile;

    /**
     * The profile is resolved once here, so later changes to the stored current profile do not
     * affect this binder.
     */
    public ChallengeMenuDataBinder(Challenge challenge, boolean isIncoming) {
        this.challenge = challenge;
        this.isIncoming = isIncoming;
        profile = resolveProfile();
    }

    private UserProfile resolveProfile() {
        return isIncoming ? challenge.getChallengerProfile() : findProfile(challenge);
    }

    /**
     * Shows the other party: the opponent when the current user is the challenger, else the
     * challenger when the current user is the opponent. If the current user matches neither id,
     * the user's own profile is returned and a warning is logged. A challenge where both ids equal
     * the current user takes the first branch.
     */
    private UserProfile findProfile(Challenge challenge) {
        UserProfile currentProfile = PreferencesController.get().loadProfile().getProfile();
        int currentId = currentProfile.getUserId();
        int challengerId = challenge.getChallenger();
        int opponentId = challenge.getOpponent();

        UserProfile profile = currentProfile;
        if (currentId == challengerId) {
            profile = challenge.getOpponentProfile();
        } else if (currentId == opponentId) {
            profile = challenge.getChallengerProfile();
        } else {
            log.warning("Profile is not found. It used current user profile. Please check the error.");
        }
        return profile;
    }

    /**
     * A positive subcategory id takes precedence over the category id. An id the helper cannot
     * resolve yields the generic challenge category string, and when neither id is positive the
     * result is the empty string.
     */
    public String getCategoryName() {
        Integer categoryId = challenge.getCategoryId();
        Integer subCategoryId = challenge.getSubCategoryId();

        String categoryName = "";
        ICategoriesManipulationHelper helper = Container.getInstance().getCategoriesManipulationHelper();
        if (subCategoryId != null && subCategoryId > 0) {
            SubCategory subCategory = helper.getSubCategoryById(subCategoryId);
            categoryName = subCategory != null ? LocaleHelper.getItemName(subCategory)
                    : context.getResources().getString(R.string.challenge_menu_qa_category);
        } else if (categoryId != null && categoryId > 0) {
            Category category = helper.getCategoryById(categoryId);
            categoryName = category != null ? LocaleHelper.getItemName(category)
                    : context.getResources().getString(R.string.challenge_menu_qa_category);
        }
        return categoryName;
    }

    /**
     * True only for WON, LOSE or TIED whose category name differs from the generic fallback
     * string, so a result with an unresolvable category hides the arrow. A challenge with no
     * category ids gives an empty name and still counts.
     */
    public boolean hasResult() {
        boolean isResult = challenge.getStatus() == ChallengeStatus.WON
                || challenge.getStatus() == ChallengeStatus.LOSE
                || challenge.getStatus() == ChallengeStatus.TIED;
        return isResult && !getCategoryName().equals(context.getResources().getString(R.string.challenge_menu_qa_category));
    }

    /**
     * Feeds the challenge's expired time through getMillisUntilDayEnd and formats the remainder as
     * a short label.
     */
    public String getExpiryText() {
        return ChallengeTimeUtils.formatElapsed(ChallengeTimeUtils.getMillisUntilDayEnd(challenge.getExpiredTime()));
    }

    /**
     * An updated time of 0 yields a single space instead of a label.
     */
    public String getUpdatedText() {
        return challenge.getUpdated() != 0 ? ChallengeTimeUtils.formatElapsed(ChallengeTimeUtils.getPassedTime(challenge.getUpdated())) : " ";
    }

    /**
     * The null check reads the shown profile's level, while the number placed in the format is the
     * challenge's own level. With no profile level, only the category name is returned.
     */
    public String getInfoText() {
        return profile.getLevel() != null ? String.format(context.getString(R.string.challenge_menu_incoming_challenge_info)
                , getCategoryName(), challenge.getLevel()) : getCategoryName();
    }

    /**
     * Finished results get a colored status word; ACCEPTED, REJECTED and CANCELLED get plain
     * status text; SENT gets the category and expiry label; any other status gets an empty span.
     * buildStatusResult runs first for every status, even though SENT and the default case ignore
     * it.
     */
    public Spannable getStatusSpannable() {
        ChallengeStatusResultModel statusResult = buildStatusResult();
        Spannable builder;

        switch (challenge.getStatus()) {
            case WON:
            case LOSE:
            case TIED:
                builder = buildResultSpannable(statusResult.getText(), statusResult.getColor());
                break;
            case ACCEPTED:
            case REJECTED:
            case CANCELLED:
                builder = new SpannableString(statusResult.getText());
                break;
            case SENT:
                String text = String.format(context.getString(R.string.challenge_menu_expires_info), getCategoryName(), getExpiryText());
                builder = new SpannableString(text);
                break;
            default:
                builder = new SpannableString("");
                break;
        }

        return builder;
    }


    /**
     * Formats the result word, category name and challenge level into one string, then colors the
     * first occurrence of the result word in it. An empty or null word gives an empty span.
     */
    private Spannable buildResultSpannable(String resultText, int color) {
        Spannable builder;
        if (resultText == null || resultText.isEmpty()) {
            log.warning("Status result is empty");
            builder = new SpannableString("");
        } else {
            String text = String.format(context.getString(R.string.challenge_menu_info)
                    , resultText, getCategoryName(), challenge.getLevel());
            builder = new SpannableString(text);

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            int start = text.indexOf(resultText);
            builder.setSpan(colorSpan, start, start + resultText.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * WON and LOSE are read from the challenger's side: with current user 7 and challenger 7, LOSE
     * shows the red lost label, while current user 9 sees the green won label for the same
     * challenge. The one-argument constructor gives accepted, rejected and cancelled texts the
     * default white color.
     */
    private ChallengeStatusResultModel buildStatusResult() {
        int currentId = PreferencesController.get().loadProfile().getProfile().getUserId();
        int challengerId = challenge.getChallenger();

        ChallengeStatusResultModel model;
        switch (challenge.getStatus()) {
            case WON:
                model = currentId == challengerId ? buildWonResult() : buildLostResult();
                break;
            case LOSE:
                model = currentId == challengerId ? buildLostResult() : buildWonResult();
                break;
            case TIED:
                String text =  context.getString(R.string.challenge_menu_status_tied);
                int color = context.getResources().getColor(R.color.colorPrimary);
                model = new ChallengeStatusResultModel(text, color);
                break;
            case ACCEPTED:
                model = new ChallengeStatusResultModel(context.getString(R.string.challenge_menu_status_accepted));
                break;
            case REJECTED:
                model = new ChallengeStatusResultModel(context.getString(R.string.challenge_menu_status_rejected));
                break;
            case CANCELLED:
                model = new ChallengeStatusResultModel(context.getString(R.string.challenge_menu_status_cancelled));
                break;
            default:
                model = new ChallengeStatusResultModel("");
                break;
        }
        return model;
    }

    private ChallengeStatusResultModel buildWonResult() {
        String text = context.getString(R.string.challenge_menu_status_won);
        int color = context.getResources().getColor(R.color.colorGreen);
        ChallengeStatusResultModel model = new ChallengeStatusResultModel(text, color);
        return model;
    }

    private ChallengeStatusResultModel buildLostResult() {
        String text = context.getString(R.string.challenge_menu_status_lost);
        int color = context.getResources().getColor(R.color.colorRed);
        ChallengeStatusResultModel model = new ChallengeStatusResultModel(text, color);
        return model;
    }

    public String getUserName() {
        return profile.getDisplayName();
    }

    public String getAvatarUrl() {
        return profile.getPhoto();
    }
}
