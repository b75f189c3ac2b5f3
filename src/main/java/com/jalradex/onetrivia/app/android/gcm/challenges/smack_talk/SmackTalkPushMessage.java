/*
 * Holds the alert text and message type of a smack-talk challenge push, on top of the fields
 * inherited from BaseChallengePushMessage, with plain accessors and a debug string.
 */
package com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk;

import com.jalradex.onetrivia.app.android.gcm.challenges.BaseChallengePushMessage;

public class SmackTalkPushMessage extends BaseChallengePushMessage {

    private String alertText;
    private String msgType;

    public String getAlertText() {
        return alertText;
    }

    public void setAlertText(String alertText) {
        this.alertText = alertText;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        // The parent's whole toString output is nested inside these braces, ahead of the two extra
        // fields.
        return "SmackTalkPushMessage{" +
                super.toString() +
                ", alertText='" + alertText + '\'' +
                ", msgType='" + msgType + '\'' +
                '}';
    }
}
