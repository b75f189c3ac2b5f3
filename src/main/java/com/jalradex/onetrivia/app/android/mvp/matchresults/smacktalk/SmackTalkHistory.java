/*
 * Pairs the opponent's message with the user's own as two SimplifiedMessage values; the
 * constructor does not check them, so either may be null.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk;

public class SmackTalkHistory {
    private SimplifiedMessage oppMessage;
    private SimplifiedMessage myMessage;

    public SmackTalkHistory(SimplifiedMessage oppMessage, SimplifiedMessage myMessage) {
        this.oppMessage = oppMessage;
        this.myMessage = myMessage;
    }

    public SimplifiedMessage getOppMessage() {
        return oppMessage;
    }

    public SimplifiedMessage getMyMessage() {
        return myMessage;
    }

    @Override
    public String toString() {
        // Prints myMessage before oppMessage, each wrapped in single quotes.
        return "SmackTalkHistoryModel{" +
                "myMessage='" + myMessage + '\'' +
                ", oppMessage='" + oppMessage + '\'' +
                '}';
    }
}
