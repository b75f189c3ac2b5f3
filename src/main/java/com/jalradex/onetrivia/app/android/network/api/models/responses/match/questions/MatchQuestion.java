/*
 * Holds one question as used in a match: the match id, the question and its list of answers, each
 * with a getter and setter. It is Serializable through IBaseQuestion, and it orders itself against
 * other MatchQuestion objects by the id of their questions, so sorting a list of them puts the
 * questions in ascending id order.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.Question;

import java.io.Serializable;
import java.util.List;

public class MatchQuestion implements IBaseQuestion, Serializable, Comparable<MatchQuestion> {


    private int matchId;
    private Question question;
    private List<MatchAnswer> matchAnswers;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public List<MatchAnswer> getMatchAnswers() {
        return matchAnswers;
    }

    public void setMatchAnswers(List<MatchAnswer> matchAnswers) {
        this.matchAnswers = matchAnswers;
    }

    @Override
    public String toString() {
        return "MatchQuestion{" +
                "matchId=" + matchId +
                ", question=" + question +
                ", matchAnswers=" + matchAnswers +
                '}';
    }

    @Override
    public int compareTo(MatchQuestion o) {
        // Subtracts the ids, so question 3 against question 7 gives -4 and 3 sorts first. Both
        // objects need a question set, because a null question makes the getId call throw.
        return getQuestion().getId() - o.getQuestion().getId();
    }
}
