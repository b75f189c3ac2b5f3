/*
 * Holds one message as its creation time, text and sender id; only the text has a getter, so the
 * time and sender surface only through toString.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk;

public class SimplifiedMessage {
    private long created;
    private String messageText;
    private int senderId;

    /**
     * Leaves the text null and both created and senderId at zero.
     */
    public SimplifiedMessage() {
    }

    public SimplifiedMessage(long created, String messageText, int senderId) {
        this.created = created;
        this.messageText = messageText;
        this.senderId = senderId;
    }

    public String getMessageText() {
        return messageText;
    }

    @Override
    public String toString() {
        return "STSimplifiedMessage{" +
                "created=" + created +
                ", messageText='" + messageText + '\'' +
                ", senderId=" + senderId +
                '}';
    }
}
