/*
 * Receives GCM messages and parses each one into a push message. When the app is in the
 * foreground, the parsed message is posted on the challenge event bus; when it is in the
 * background, a status-bar notification is built for it. The bus registration and the analytics
 * session opened in onCreate are undone in onDestroy. Rejected challenges are notified at once.
 * Every other background message first waits for a request for the published app notice, whose
 * result is attached to a splash-screen intent before the notification is posted. The
 * notificationId field carries the chosen id from showNotificationInNotificationBar to the notify
 * calls.
 */
package com.jalradex.onetrivia.app.android.gcm.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.BasicPushMessage;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.gcm.utils.PushHelper;
import com.jalradex.onetrivia.app.android.gcm.utils.PushPreferences;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;
import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.published.AppNoticePublishedResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.app_notice.published.GetAppNoticePublishedRequest;
import com.jalradex.onetrivia.app.android.ui.activities.SplashActivity;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseSlideMenuActivity;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender.ChallengeSenderActivity;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.ActivityLifecycleTracker;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class GroupQuizGcmListenerService extends GcmListenerService {

    private static Logger logger = Logger.getLogger(GroupQuizGcmListenerService.class);

    private final ChallengeEventBus bus = ChallengeEventBus.getInstance();
    private NotificationManager notificationManager;
    /**
     * Id of the notification being built for the latest background message, set in
     * showNotificationInNotificationBar; the three-argument handleNotificationIntent overload and
     * checkExistingAppNotices read it indirectly or through a copy.
     */
    private int notificationId;


    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes this service instance to the bus for its lifetime; onDestroy unregisters it.
        bus.register(this);

        FlurryAgent.onStartSession(this);

        // Fetched once here; every notify and cancel call below depends on onCreate having run
        // first.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);

        FlurryAgent.onEndSession(this);
    }

    /**
     * Called when message is received.
     *
     * @param from SenderID of the sender.
     * @param bundle  Data bundle containing message data as key/value pairs.
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        super.onMessageReceived(from, bundle);

        // The games push setting gates all handling: when it is off, or the bundle is null, the
        // message is only logged and dropped.
        boolean gamePushEnabled = PreferencesController.get().loadSettingPushGamesEnabled();
        logger.debug("onMessageReceived bundle: " + bundle + ", gamePushEnabled: " + gamePushEnabled);

        if (bundle != null && gamePushEnabled) {
            String message = bundle.getString("message");

            String jsonMessage = bundle.getString("JSON_MESSAGE");
            // Both the plain text and the JSON payload go to the parser; a null result only
            // produces the warning in the else branch.
            final BasicPushMessage pushMessage = PushHelper.createPushMessage(message, jsonMessage);

            if (pushMessage != null) {
                HashMap<String, String> eventParams = new HashMap<>();
                eventParams.put("message", pushMessage.getMessage());
                FlurryAgent.logEvent("receive_remote_notification", eventParams);

                logger.verbose("Base context: " + getBaseContext());
                // The app's lifecycle state alone picks the path: background messages become
                // notifications, foreground ones become bus events.
                boolean backgroundState = ActivityLifecycleTracker.isInBackground();
                if (backgroundState) {
                    logger.debug(pushMessage.getType() + " push background.");
                    // The raw "message" string, not the parsed object, becomes the notification
                    // text.
                    showNotificationInNotificationBar(message, pushMessage);
                } else {
                    logger.debug(pushMessage.getType() + " push in foreground.");
                    // In the foreground no notification is shown; subscribers to
                    // ForegroundPushEvent receive the parsed message instead.
                    bus.post(new ForegroundPushEvent(pushMessage));
                }
            } else {
                logger.warn("Error push message is null");
            }
        }
    }

    /**
     * Create and show a notification containing the received GCM message.
     *
     * @param message received GCM message text.
     * @param pushMessage parsed push message.
     */
    private void showNotificationInNotificationBar(String message, final BasicPushMessage pushMessage) {
        logger.warn("showNotificationInNotificationBar");

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);

        // Lollipop and newer get the dedicated notification icon tinted with the primary color;
        // older versions use the app launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationBuilder.setSmallIcon(R.drawable.notification_icon)
                    .setColor(getResources().getColor(R.color.colorPrimary));
        } else {
            notificationBuilder.setSmallIcon(R.mipmap.ic_app_icon);
        }

        // Auto-cancel removes the notification from the bar once the user taps it.
        notificationBuilder
                .setContentTitle(getResources().getString(getNotificationTitle(pushMessage)))
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        // The default id is the current time in milliseconds cast to int, which keeps only the low
        // 32 bits, so it may be negative; for example 4,294,967,297 ms becomes 1.
        notificationId = (int) Calendar.getInstance().getTimeInMillis();
        if (pushMessage instanceof ChallengePushMessage) {
            final ChallengePushMessage challengePushMessage = (ChallengePushMessage) pushMessage;
            // Any earlier notification stored under this message's match id is cancelled before a
            // new one is posted.
            removeExpiredNotificationsForMatchIfExists(challengePushMessage);

            logger.verbose("Received notification with status: " + challengePushMessage.getStatus());
            if (challengePushMessage.getStatus() == ChallengeStatus.SENT) {
                // For a sent challenge the match id becomes the notification id, and it is
                // persisted so that a later push for the same match can find and cancel it in
                // removeExpiredNotificationsForMatchIfExists.
                notificationId = ((ChallengePushMessage) pushMessage).getMatchId();

                // storing notification ids in persistent state
                PreferencesController.get().savePushNotificationIds(notificationId);
            } else if (challengePushMessage.getStatus() == ChallengeStatus.REJECTED) {

                // A rejected challenge opens the sender screen when the game manager reports it
                // active, otherwise the slide-menu activity; SINGLE_TOP reuses an instance already
                // at the top of the task.
                Intent intent;
                if (GameManager.get().isChallengeSenderScreenActive()) {
                    intent = new Intent(this, ChallengeSenderActivity.class);
                } else {
                    intent = new Intent(this, BaseSlideMenuActivity.class);
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                handleNotificationIntent(intent, notificationBuilder);
                // Returning here skips the app-notice request, so rejections are posted straight
                // away under the time-based id.
                return;
            }
        }

        // Non-challenge messages and challenge statuses other than REJECTED, SENT included, are
        // posted only after the app-notice request completes.
        checkExistingAppNotices(pushMessage, notificationBuilder);
    }

    private void checkExistingAppNotices(final BasicPushMessage pushMessage, final NotificationCompat.Builder notificationBuilder) {
        // The field is copied because another message could overwrite it before the asynchronous
        // callback runs; the callback always posts under this snapshot.
        final int currentNotificationId = notificationId;
        new GetAppNoticePublishedRequest(new Callback<AppNoticePublishedResponse>() {
            @Override
            public void onSuccess(@NonNull AppNoticePublishedResponse appNoticePublishedResponse) {

                // The whole push message travels as JSON in the intent so the splash screen can
                // rebuild it.
                String jsonChallengePushMessage = new Gson().toJson(pushMessage);

                final Intent intent = new Intent(GroupQuizGcmListenerService.this, SplashActivity.class);
                intent.putExtra("EXTRA_PARAM_CHALLENGE_PUSH_NOTIFICATION", jsonChallengePushMessage);

                intent.putExtra("EXTRA_FROM_ACTIVE_APP", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // With no notice in the response, the notification is still posted, carrying only
                // the push-message extras.
                if (appNoticePublishedResponse.getResponse() != null) {
                    final AppNotice appNotice = appNoticePublishedResponse.getResponse();
                    logger.debug("App notice was received: " + appNoticePublishedResponse.getResponse());

                    List<AppNotice> prevAppNotices = PushPreferences.get().loadPrevInAppNotices();

                    logger.debug("PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice): " +
                            PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice));
                    // checking for overriding
                    if (PushHelper.checkIfOverridingNeeded(prevAppNotices, appNotice)) {
                        intent.putExtra("EXTRA_OPENED_FROM_IN_APP_NOTICE", true);

                        logger.warn("create app notice notif with id: " + currentNotificationId);
                        AppNoticeNotification appNoticeNotification = new AppNoticeNotification(currentNotificationId, appNotice);

                        PushPreferences.get().saveLastInAppNotice(appNotice);

                        PushPreferences.get().saveInAppNoticeToShow(appNoticeNotification);

                        String jsonAppNoticeNotification = new Gson().toJson(appNoticeNotification);
                        intent.putExtra("EXTRA_PARAM_APP_NOTICE_NOTIFICATION", jsonAppNoticeNotification);
                    }
                } else {
                    logger.warn("appNoticePublishedResponse response == null");
                }

                handleNotificationIntent(intent, notificationBuilder, currentNotificationId);
            }

            @Override
            public void onError(IError appErr) {
                logger.warn("GetAppNoticePublishedRequest error" + appErr.getErrorMessage());

                // On a failed request the notification is posted without any content intent, so it
                // opens no screen.
                notificationManager.notify(currentNotificationId, notificationBuilder.build());
            }
        }).execute();
    }

    private void handleNotificationIntent(Intent intent, NotificationCompat.Builder notificationBuilder) {
        // Uses the shared field; its only caller is the REJECTED path, where the field still holds
        // the time-based id.
        handleNotificationIntent(intent, notificationBuilder, notificationId);
    }

    private void handleNotificationIntent(Intent intent, NotificationCompat.Builder notificationBuilder, int id) {
        // A request code taken from the current milliseconds gives each notification its own
        // PendingIntent instead of one shared entry whose extras would be replaced by
        // FLAG_UPDATE_CURRENT; FLAG_ONE_SHOT lets it fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(),
                (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(contentIntent);

        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Cancels every persisted notification id that equals the message's match id; ids get stored
     * only by the SENT branch above, and a null message does nothing.
     */
    private void removeExpiredNotificationsForMatchIfExists(final ChallengePushMessage pushMessage) {
        if (pushMessage == null) {
            logger.verbose("Passed null push message");
            return;
        }
        final Set<Integer> notificationIds = PreferencesController.get().loadPushNotificationIds();

        for (Integer notificationId : notificationIds) {
            if (pushMessage.getMatchId() == notificationId) {
                logger.verbose("Ready to remove expired notification with id: " + notificationId);

                notificationManager.cancel(notificationId);
            }
        }
    }

    /**
     * Returns a string resource id rather than text: the challenge-request title for SENT or
     * CANCELLED challenge messages, the app name for everything else.
     */
    private int getNotificationTitle(BasicPushMessage pushMessage) {
        int notificationTitle = R.string.app_name;

        if (pushMessage instanceof ChallengePushMessage) {
            final ChallengePushMessage challengePushMessage = (ChallengePushMessage) pushMessage;
            if (challengePushMessage.getStatus() == ChallengeStatus.SENT || challengePushMessage.getStatus() == ChallengeStatus.CANCELLED) {
                notificationTitle = R.string.challenge_request_title;
            }
        }
        return notificationTitle;
    }
}
