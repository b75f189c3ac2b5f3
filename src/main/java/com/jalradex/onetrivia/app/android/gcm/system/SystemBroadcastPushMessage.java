/*
 * Push message subtype that adds one alert text string to the fields inherited from
 * BasicPushMessage.
 */
package com.jalradex.onetrivia.app.android.gcm.system;

import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;

public class SystemBroadcastPushMessage extends BasicPushMessage {
    private String alertTest;

    public String getAlertText(){
        return alertTest;
    }
    public void setAlertTest(String alertTest) {
        this.alertTest = alertTest;
    }
}
