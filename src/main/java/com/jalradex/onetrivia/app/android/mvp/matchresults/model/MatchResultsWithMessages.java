/*
 * Extends the match result and leaderboard pair with a list of predefined messages and a list of
 * message ids, both supplied at construction.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.model;

import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.MatchResultModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.STPredefinedMessagesModel;

import java.util.List;

public class MatchResultsWithMessages extends MatchResultsData {

    private List<STPredefinedMessagesModel> predefinedMessages;

    private List<Integer> messageIds;

    public MatchResultsWithMessages(MatchResultModel matchResult,
                                    LeaderBoardUserResponse leaderBoardResponse,
                                    List<STPredefinedMessagesModel> predefinedMessages,
                                    List<Integer> messageIds) {
        // The parent constructor stores the pair; the two lists are kept as the given references,
        // and a null list is stored as null without any check.
        super(matchResult, leaderBoardResponse);
        this.predefinedMessages = predefinedMessages;
        this.messageIds = messageIds;
    }
}
