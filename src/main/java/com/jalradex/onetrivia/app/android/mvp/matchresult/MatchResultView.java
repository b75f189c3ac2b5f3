/*
 * Results screen contract: an error hook for failed leaderboard refreshes, and two ways to open
 * results, with full stats for authorized players or only the match and category ids otherwise.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresult;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;

public interface MatchResultView  extends BaseView {


    void showLeaderboardError();

    void openMatchResults(int lastMatchId,     MatchResultModel matchResult, int level   ,int totalCorrectAnswers , int totalQuestions ,   int totalScore ,   Integer categoryId ,  Integer subCategoryId );

    void openMatchResultsUnauthorized(int lastMatchId, Integer categoryId,    Integer subCategoryId);
}
