package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;

import java.io.Serializable;
import java.util.List;

/**
 * A match: its category or subcategory, its questions, its players and the answers they have
 * given so far. Serializable, as it travels in screen extras. The category ids are boxed, so an
 * absent one reads as null.
 */
public class Match implements Playable, Serializable {

    private int id;
    private Integer categoryId;
    private Integer subCategoryId;
    private MatchType matchType;
    private MatchStatus matchStatus;
    private List<MatchQuestion> questions;
    private List<MatchPlayer> players;
    private List<PlayerResult> playerAnswers;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public Integer getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(Integer subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    public MatchStatus getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(MatchStatus matchStatus) {
        this.matchStatus = matchStatus;
    }

    public List<MatchQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(List<MatchQuestion> questions) {
        this.questions = questions;
    }

    public List<MatchPlayer> getPlayers() {
        return players;
    }

    public void setPlayers(List<MatchPlayer> players) {
        this.players = players;
    }

    public List<PlayerResult> getPlayerAnswers() {
        return playerAnswers;
    }

    public void setPlayerAnswers(List<PlayerResult> playerAnswers) {
        this.playerAnswers = playerAnswers;
    }

    @Override
    public String toString() {
        return "Match{" +
                "id=" + id +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                ", matchType=" + matchType +
                ", matchStatus=" + matchStatus +
                ", questions=" + questions +
                ", players=" + players +
                ", playerAnswers=" + playerAnswers +
                '}';
    }
}
