package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.Answer;

import java.io.Serializable;

/**
 * One player's result for one question: whether the answer was correct, the points it scored,
 * and the answer given, which stays null when the player did not answer.
 */
public class PlayerResult implements Serializable {

    private int userId;
    private int questionId;
    private int answerId;
    private boolean correct;
    private int totalPoints;
    private Answer answer;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getAnswerId() {
        return answerId;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public Answer getAnswer() {
        return answer;
    }

    public void setAnswer(Answer answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "PlayerResult{" +
                "userId=" + userId +
                ", questionId=" + questionId +
                ", answerId=" + answerId +
                ", correct=" + correct +
                ", totalPoints=" + totalPoints +
                ", answer=" + answer +
                '}';
    }
}
