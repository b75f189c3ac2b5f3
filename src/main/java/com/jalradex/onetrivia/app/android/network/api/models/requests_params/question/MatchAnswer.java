/*
 * Serializable record of one answer given for a match question. Correctness comes from the
 * explicit correct flag when it is set, and otherwise from the stored answer's own flag.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.question;

import java.io.Serializable;

/**
 * current answer in current match
 */
public class MatchAnswer implements Serializable {


    private Integer id;

    private Integer matchQuestionId;

    private StoredAnswer answer;

    // new server logic: set when the server reports correctness directly
    private Boolean correct;

    /**
     * Leaves correct null, so isCorrect falls back to the stored answer.
     */
    public MatchAnswer() {

    }

    /**
     * The primitive correct is boxed on assignment, so objects built here always report new server
     * logic.
     */
    public MatchAnswer(Integer id, Integer matchQuestionId, StoredAnswer answer, boolean correct) {
        this.id = id;
        this.matchQuestionId = matchQuestionId;
        this.answer = answer;
        this.correct = correct;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getMatchQuestionId() {
        return matchQuestionId;
    }

    public void setMatchQuestionId(Integer matchQuestionId) {
        this.matchQuestionId = matchQuestionId;
    }

    public StoredAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(StoredAnswer answer) {
        this.answer = answer;
    }

    /**
     * True exactly when correct has been set, including when it was set to false.
     */
    public Boolean isNewServerLogic() {
        return correct != null;
    }

    public Boolean isCorrect() {
        // With correct null, answer must be non-null or this throws NullPointerException; with
        // correct false it returns false without reading answer.
        return (correct == null ? getAnswer().getCorrect() : correct);
    }

    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    @Override
    public String toString() {
        return "MatchAnswer{" +
                "id=" + id +
                ", matchQuestionId=" + matchQuestionId +
                ", answer=" + answer +
                ", correct=" + correct +
                '}';
    }

}
