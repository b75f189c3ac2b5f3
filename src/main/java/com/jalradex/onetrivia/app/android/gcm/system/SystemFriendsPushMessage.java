/*
 * Holds the friend id of a friend-joined push. friendId stays 0 until setFriendId is called.
 */
package com.jalradex.onetrivia.app.android.gcm.system;

import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;

/**
 * A SYSTEM_FRIENDS push: a friend joined; friendId opens that friend's profile.
 */
public class SystemFriendsPushMessage extends BasicPushMessage {

    private int friendId;

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    @Override
    public String toString() {
        // Prints the inherited type and message next to friendId.
        return "SystemFriendsPushMessage{" +
                "type=" + type +
                ", message='" + message + '\'' +
                ", friendId=" + friendId +
                '}';
    }
}
