/*
 * Holds the fields common to challenge pushes, which subclasses such as ChallengePushMessage
 * extend. Its toString prints the inherited type and message with the match fields, so logs show a
 * push in one line.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges;

import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;

/**
 * Fields shared by pushes about a challenge match. The push carries the match and the opponent;
 * the category ids are filled in later from the challenge that the server finds by match id.
 */
public class BaseChallengePushMessage extends BasicPushMessage {

    /**
     * Zero until set, as ints default to 0.
     */
    protected int matchId;
    protected int opponentId;
    /**
     * Boxed so a push without a category holds null, not 0. The subcategory below behaves the same
     * way.
     */
    protected Integer categoryId;
    protected Integer subCategoryId;

    public int getMatchId() {
        return matchId;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public int getOpponentId() {
        return opponentId;
    }

    public void setOpponentId(int opponentId) {
        this.opponentId = opponentId;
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

    @Override
    public String toString() {
        // Subclasses embed this whole string inside their own toString.
        return "BaseChallengePushMessage{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", matchId=" + matchId +
                ", opponentId=" + opponentId +
                ", categoryId=" + categoryId +
                ", subCategoryId=" + subCategoryId +
                '}';
    }
}
