/*
 * Bundles a list of integer friend ids with a SmackTalkHistory into one value object; the
 * two-argument constructor is the only code that sets the fields, and toString prints both for
 * logging.
 */
package com.jalradex.onetrivia.app.android.mvp.matchresults.smacktalk;

import java.util.List;

public class MessagingParams {
    private List<Integer> friendsIds;
    private SmackTalkHistory smackTalkHistory;

    /**
     * Leaves both fields null, and with no setters here they stay null.
     */
    public MessagingParams() {
    }

    public MessagingParams(List<Integer> friendsIds, SmackTalkHistory smackTalkHistory) {
        this.friendsIds = friendsIds;
        this.smackTalkHistory = smackTalkHistory;
    }

    public List<Integer> getFriendsIds() {
        return friendsIds;
    }

    public SmackTalkHistory getSmackTalkHistory() {
        return smackTalkHistory;
    }

    @Override
    public String toString() {
        return "STMessagingParams{" +
                "friendsIds=" + friendsIds +
                ", smackTalkHistory=" + smackTalkHistory +
                '}';
    }
}
