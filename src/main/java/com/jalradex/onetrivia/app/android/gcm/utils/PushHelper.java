package com.jalradex.onetrivia.app.android.gcm.utils;

import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.smack_talk.SmackTalkPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemBroadcastPushMessage;
import com.jalradex.onetrivia.app.android.gcm.system.SystemFriendsPushMessage;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.Iterator;
import java.util.List;

public class PushHelper {

    private static final String EMPTY_MESSAGE = "empty_push_message";

    private static Logger logger = Logger.getLogger(PushHelper.class);

    /**
     * Create push message based on type field inside json data payload
     *
     * @param message      Optional text message in notification
     * @param rawJsonValue Json string representation of data payload
     * @return the typed push message, or null if it could not be parsed
     */
    public static BasicPushMessage createPushMessage(String message, String rawJsonValue) {
        BasicPushMessage pushMessage = null;
        try {
            // The first pass reads only the base fields, to learn the type.
            pushMessage = new Gson().fromJson(rawJsonValue, BasicPushMessage.class);

            if (pushMessage != null) {
                // Each known type is parsed again into its subclass so that its extra fields are
                // filled. Types not listed here keep the base object from the first pass.
                switch (pushMessage.getType()) {
                    case CHALLENGE: {
                        pushMessage = new Gson().fromJson(rawJsonValue, ChallengePushMessage.class);
                    }
                    break;
                    case SYSTEM_BROADCAST:
                        pushMessage = new Gson().fromJson(rawJsonValue, SystemBroadcastPushMessage.class);
                        break;
                    case SYSTEM_FRIENDS:
                        pushMessage = new Gson().fromJson(rawJsonValue, SystemFriendsPushMessage.class);
                        break;
                    case SMACK_TALK_MESSAGE:
                        pushMessage = new Gson().fromJson(rawJsonValue, SmackTalkPushMessage.class);
                        break;
                }

                // EMPTY_MESSAGE is the value the one-argument overload passes. When it is given,
                // the message read from the JSON is kept. The comparison ignores case.
                if (!message.equalsIgnoreCase(EMPTY_MESSAGE))
                    pushMessage.setMessage(message);
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Logger.error(PushHelper.class,e.getMessage());
        }

        // This is null for null JSON input, or when the JSON is malformed; the syntax error is
        // only logged.
        return pushMessage;
    }

    public static BasicPushMessage createPushMessage(String rawJsonValue) {
        return createPushMessage(EMPTY_MESSAGE, rawJsonValue);
    }

    /**
     * check if overwriting needed based on date of in app notices
     *
     * @param prevInAppNotices list of previously shown in app notices
     * @param currentInAppNotice current in app notice
     * @return true if current notice can be presented
     */
    public static boolean checkIfOverridingNeeded(List<AppNotice> prevInAppNotices, AppNotice currentInAppNotice) {
        // A null list counts as no previous notices, so the current one can be presented.
        if (prevInAppNotices != null){
            Iterator<AppNotice> iterator = prevInAppNotices.iterator();
            while (iterator.hasNext()) {
                // The first previous notice with the same publish date blocks the current one.
                if (iterator.next().getPublishDate() == currentInAppNotice.getPublishDate()){
                    return false;
                }
            }
        }
        return true;
    }

    public static void removeNotification(Context context, int notificationId) {
        logger.info("removeNotification: "+notificationId);
        // Ids of zero or below are logged but never cancelled.
        if (notificationId > 0){
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notificationId);
        }
    }



}
