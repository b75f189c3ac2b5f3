/*
 * Request body for sending a smack-talk message in a match, carrying a predefined message id, free
 * text and the recipient ids.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.smacktalk;

import android.support.annotation.NonNull;
import android.support.annotation.Size;

import java.util.List;

public class SmackTalkPublishParams {

    private Integer matchId;

    private Integer preDefinedId;

    /**
     * The Size annotation is a lint hint capping the text at 140 characters; nothing here checks
     * or trims it.
     */
    @Size(max = 140)
    private String text;

    private List<Integer> recipients;

    /**
     * Leaves matchId and recipients null despite their NonNull getters, so callers must set both
     * before use.
     */
    public SmackTalkPublishParams() {
    }

    /**
     * NonNull here is a lint annotation only, so null arguments are still stored.
     */
    public SmackTalkPublishParams(@NonNull Integer matchId, Integer preDefinedId, String text, @NonNull List<Integer> recipients) {
        this.matchId = matchId;
        this.preDefinedId = preDefinedId;
        this.text = text;
        this.recipients = recipients;
    }

    @NonNull
    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(@NonNull Integer matchId) {
        this.matchId = matchId;
    }

    public Integer getPreDefinedId() {
        return preDefinedId;
    }

    public void setPreDefinedId(Integer preDefinedId) {
        this.preDefinedId = preDefinedId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @NonNull
    public List<Integer> getRecipients() {
        return recipients;
    }

    public void setRecipients(@NonNull List<Integer> recipients) {
        this.recipients = recipients;
    }

    /**
     * Quotes the text so that empty or whitespace-only text is visible in logs.
     */
    @Override
    public String toString() {
        return "SmackTalkPublishParams{" +
                "matchId=" + matchId +
                ", preDefinedId=" + preDefinedId +
                ", text='" + text + '\'' +
                ", recipients=" + recipients +
                '}';
    }

}
