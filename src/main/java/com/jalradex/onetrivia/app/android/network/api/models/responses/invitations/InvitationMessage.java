/*
 * Pairs a games count with an InvitationTranslation. gamesCount is an Integer, so it reads as null
 * when absent rather than 0.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.invitations;

public class InvitationMessage {

    private Integer gamesCount;
    private InvitationTranslation translation;

    public Integer getGamesCount() {
        return gamesCount;
    }

    public void setGamesCount(Integer gamesCount) {
        this.gamesCount = gamesCount;
    }

    public InvitationTranslation getTranslation() {
        return translation;
    }

    public void setTranslation(InvitationTranslation translation) {
        this.translation = translation;
    }

    @Override
    public String toString() {
        return "InvitationMessage{" +
                "gamesCount=" + gamesCount +
                ", translation=" + translation +
                '}';
    }
}
