package com.jalradex.onetrivia.app.android.ui.listeners;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;

/**
 * Extends IndexListener, so implementers also receive onIndexChosen beside match answers tagged
 * with an int type.
 */
public interface MatchAnswerListener extends IndexListener {
    void onMatchAnswered(int type, MatchAnswer answer);
}
