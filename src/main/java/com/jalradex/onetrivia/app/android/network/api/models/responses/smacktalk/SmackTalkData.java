/*
 * One smack-talk message within a match: when it was created, the match and recipient ids, whether
 * it is visible, an optional predefined message model and the text. It only holds data, with a
 * getter and setter for each field. Nothing here keeps text and predefined in step, so whoever
 * fills the object decides how the two relate.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.smacktalk;

import java.io.Serializable;

public class SmackTalkData implements Serializable {


    /**
     * Creation timestamp
     */
    private long created;

    /**
     * Games Match Id
     */
    private Integer matchId;

    /**
     * Predefined message
     */
    private STPredefinedMessagesModel predefined;

    /**
     * Unified text (predefined or custom)
     */
    private String text;

    /**
     * Recipient user id
     */
    private Integer recipientId;

    /**
     * Whether the message is visible
     */
    private boolean visible;


    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * Boxed Integer, so null means no match id is set; recipientId behaves the same way.
     */
    public Integer getMatchId() {
        return matchId;
    }

    public void setMatchId(Integer matchId) {
        this.matchId = matchId;
    }

    /**
     * Returns the stored model as it is; nothing in this class derives it from the text field.
     */
    public STPredefinedMessagesModel getPredefined() {
        return predefined;
    }

    public void setPredefined(STPredefinedMessagesModel predefined) {
        this.predefined = predefined;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(Integer recipientId) {
        this.recipientId = recipientId;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * The predefined part prints through STPredefinedMessagesModel.toString, so it shows that
     * message's text or description instead of its fields. The text is wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "SmackTalkData{" +
                "created=" + created +
                ", matchId=" + matchId +
                ", predefined=" + predefined +
                ", text='" + text + '\'' +
                ", recipientId=" + recipientId +
                ", visible=" + visible +
                '}';
    }
}
