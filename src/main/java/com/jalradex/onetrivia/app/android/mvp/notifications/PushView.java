/*
 * Declares what a screen must do when push messages arrive: show several kinds of challenge
 * message, smack talk, system broadcasts and friend notices, and clear or refresh its
 * notifications. Most methods take one parsed push message. showChallenge instead takes a Context
 * and a ChallengePushModel.
 */
package com.jalradex.onetrivia.app.android.mvp.notifications;

import android.content.Context;

import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushModel;
import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemFriendsPushMessage;
import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface PushView extends BaseView {

    /**
     * The only method here that is given a Context, and the only one that takes the model type
     * rather than a push message.
     */
    void showChallenge(Context context, ChallengePushModel data);

    void showChallengeInvite(ChallengePushMessage challengePushMessage);

    void showChallengeMessage(ChallengePushMessage challengePushMessage);

    void showChallengeReminder(ChallengePushMessage challengePushMessage);

    void showChallengeResult(ChallengePushMessage challengePushMessage);

    void onSmackTalkPushReceived(SmackTalkPushMessage smackTalkPushMessage);

    /**
     * Unlike onSmackTalkPushReceived, this presents the same message in banner form.
     */
    void showSmackTalkBanner(SmackTalkPushMessage smackTalkPushMessage);

    void showSystemBroadcast(SystemBroadcastPushMessage systemBroadcastPushMessage);

    /**
     * Takes the same message type as showSystemBroadcast, plus an isBroadcast flag that the caller
     * chooses.
     */
    void showSystemBroadcastWithFlag(SystemBroadcastPushMessage systemBroadcastPushMessage, boolean isBroadcast);

    void showSystemFriends(SystemFriendsPushMessage systemFriendsPushMessage, boolean isNewContact);

    void clearNotifications();

    void refreshView();
}
