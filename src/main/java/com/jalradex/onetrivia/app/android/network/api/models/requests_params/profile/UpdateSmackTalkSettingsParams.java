/*
 * Request body holding two smack-talk opt-in flags, one for texts from other users and one for
 * texts from friends.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile;

public class UpdateSmackTalkSettingsParams {

    /**
     * receive smackTalk Texts in chat from another users
     */
    private Boolean receiveSmackText;

    /**
     * receive smackTalk Texts in chat from friends
     */

    private Boolean receiveFriendsSmackText;

    /**
     * Leaves both flags null rather than false, since they are boxed Booleans.
     */
    public UpdateSmackTalkSettingsParams() {

    }

    /**
     * Either argument may be null; the values are stored as given with no checks.
     */
    public UpdateSmackTalkSettingsParams(Boolean receiveSmackText, Boolean receiveFriendsSmackText) {
        this.receiveSmackText = receiveSmackText;
        this.receiveFriendsSmackText = receiveFriendsSmackText;
    }

    public Boolean getReceiveSmackText() {
        return receiveSmackText;
    }

    public void setReceiveSmackText(Boolean receiveSmackText) {
        this.receiveSmackText = receiveSmackText;
    }

    /**
     * Can return null when the flag was never set, so callers that unbox it must check first.
     */
    public Boolean getReceiveFriendsSmackText() {
        return receiveFriendsSmackText;
    }

    public void setReceiveFriendsSmackText(Boolean receiveFriendsSmackText) {
        this.receiveFriendsSmackText = receiveFriendsSmackText;
    }

    /**
     * Prints each flag as true, false or null.
     */
    @Override
    public String toString() {
        return "UpdateSmackTalkSettingsParams{" +
                "receiveSmackText=" + receiveSmackText +
                ", receiveFriendsSmackText=" + receiveFriendsSmackText +
                '}';
    }
}
