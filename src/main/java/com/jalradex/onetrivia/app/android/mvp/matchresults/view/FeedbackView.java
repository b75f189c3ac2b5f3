/*
 * View calls for the feedback part of a results screen: a message, the player's match numbers and
 * the category status.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.view;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;

public interface FeedbackView extends BaseView {

    /**
     * GuestResultsPresenter passes true here together with the more-fun-with-friends text.
     */
    void showMessage(String message, boolean hideButton);

    void showMatchInfo(String playerName, String avatarUrl, int level, int totalQuestions, int totalPoints, int correctAnswers, boolean grantExperience);

    void showCategoryStatus(Category resultCategory, boolean isFullCategory, boolean hasSinglePlayer);
}
