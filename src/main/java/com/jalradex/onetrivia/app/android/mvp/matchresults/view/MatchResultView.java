/*
 * Results screen view combining the game and feedback calls with showMatchResult for the match
 * result model.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.view;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;

public interface MatchResultView extends GameBaseView, FeedbackView {

    void showMatchResult(int matchId, Integer categoryId, Integer subCategoryId, MatchResultModel matchesInfo);
}
