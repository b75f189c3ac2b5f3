/*
 * Lists the kinds of push message that BasicPushMessage can carry.
 */
package com.jalradex.onetrivia.app.android.gcm;

public enum PushMessageType {
    LOGOUT,
    CHALLENGE,
    MATCH,
    SYSTEM,
    SYSTEM_BROADCAST,
    SYSTEM_FRIENDS,
    SMACK_TALK_MESSAGE,
    MANUAL
}
