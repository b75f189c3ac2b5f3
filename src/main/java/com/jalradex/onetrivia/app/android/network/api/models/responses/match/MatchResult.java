/*
 * Collects the outcome of a match: per-player summaries, question count, two status values, match
 * type and smack talk entries. All fields are independent and unvalidated, and callers read them
 * through plain getters. MatchResultModel pairs an instance with the achievements that go with it.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.match;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk.SmackTalkData;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class MatchResult implements Serializable {

    /**
     * A Set of PlayerMatchSummary, which overrides neither equals nor hashCode, so membership is
     * by object identity: two summaries with identical data are both kept. Iteration and toString
     * order follow whatever Set implementation was stored.
     */
    private Set<PlayerMatchSummary> playersSummary;
    private Integer totalQuestions;
    /**
     * status uses ChallengeStatus while matchStatus uses MatchStatus; the two are stored
     * separately, and nothing keeps them consistent.
     */
    private ChallengeStatus status;
    private MatchStatus matchStatus;
    private MatchType matchType;
    private List<SmackTalkData> smackTalkData;

    public Set<PlayerMatchSummary> getPlayersSummary() {
        return playersSummary;
    }

    public void setPlayersSummary(Set<PlayerMatchSummary> playersSummary) {
        this.playersSummary = playersSummary;
    }

    public Integer getTotalQuestions() {
        return totalQuestions;
    }

    public void setTotalQuestions(Integer totalQuestions) {
        this.totalQuestions = totalQuestions;
    }

    public ChallengeStatus getStatus() {
        return status;
    }

    public void setStatus(ChallengeStatus status) {
        this.status = status;
    }

    public void setMatchStatus(MatchStatus matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setMatchType(MatchType matchType) {
        this.matchType = matchType;
    }

    public MatchStatus getMatchStatus() {
        return matchStatus;
    }

    public MatchType getMatchType() {
        return matchType;
    }

    public List<SmackTalkData> getSmackTalkData() {
        return smackTalkData;
    }

    public void setSmackTalkData(List<SmackTalkData> smackTalkData) {
        this.smackTalkData = smackTalkData;
    }

    @Override
    public String toString() {
        return "MatchResult{" +
                "playersSummary=" + playersSummary +
                ", totalQuestions=" + totalQuestions +
                ", status=" + status +
                ", matchStatus=" + matchStatus +
                ", matchType=" + matchType +
                ", smackTalkData=" + smackTalkData +
                '}';
    }
}
