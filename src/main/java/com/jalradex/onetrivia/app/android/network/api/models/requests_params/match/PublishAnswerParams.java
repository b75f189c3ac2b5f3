/*
 * Mutable request body reporting one answer in a match: the match, the question, the chosen answer
 * and the time remaining. Equality and hashing cover all four fields, so two submissions with the
 * same data compare equal and collide as keys in sets or maps.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.match;

public class PublishAnswerParams {

    private Integer matchId;

    private Integer questionId;

    // answerId may be null
    private Integer answerId;

    /**
     * time left while the user sees the question
     */
    private int timeLeft;

    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getQuestionId() {
        return questionId;
    }

    public void setQuestionId(Integer questionId) {
        this.questionId = questionId;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(int time) {
        this.timeLeft = time;
    }

    /**
     * Labels timeLeft as answerTime in the output, so log lines show that key rather than the
     * field name.
     */
    @Override
    public String toString() {
        return "PublishAnswerParams{" +
                "matchId=" + matchId +
                ", questionId=" + questionId +
                ", answerId=" + answerId +
                ", answerTime=" + timeLeft +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PublishAnswerParams that = (PublishAnswerParams) o;

        // The primitive timeLeft is compared first because it needs no null handling.
        if (timeLeft != that.timeLeft) return false;
        // Null-safe comparison: two null ids match, while a null and a non-null id never do.
        if (matchId != null ? !matchId.equals(that.matchId) : that.matchId != null) return false;
        if (questionId != null ? !questionId.equals(that.questionId) : that.questionId != null)
            return false;
        return answerId != null ? answerId.equals(that.answerId) : that.answerId == null;

    }

    @Override
    public int hashCode() {
        // The usual 31-multiplier hash with nulls counted as 0; for example matchId 1, other ids
        // null and timeLeft 5 gives ((1*31+0)*31+0)*31+5 = 29796.
        int result = matchId != null ? matchId.hashCode() : 0;
        result = 31 * result + (questionId != null ? questionId.hashCode() : 0);
        result = 31 * result + (answerId != null ? answerId.hashCode() : 0);
        result = 31 * result + timeLeft;
        return result;
    }

}
