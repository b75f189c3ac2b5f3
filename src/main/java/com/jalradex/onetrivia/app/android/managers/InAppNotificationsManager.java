/*
 * Handles notification chores for the app: it cancels a shown push notification whose id matches a
 * match id, logs broadcast pushes to two analytics services, and times a reminder dialog. The
 * reminder is stored through PreferencesController as a day of the year only, PERIOD_DAYS_COUNT
 * days ahead. isNotificationsReminderPopupRequired compares that stored day with today and treats
 * the year as a cycle, so a day set in late December still works in January. Apart from its lazily
 * created singleton, the manager holds no state of its own.
 */
package com.jalradex.onetrivia.app.android.managers;

import android.app.NotificationManager;
import android.content.Context;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.models.NotificationsReminderData;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class InAppNotificationsManager {
    private static Logger logger = Logger.getLogger(InAppNotificationsManager.class);

    private static InAppNotificationsManager instance;
    /**
     * Length of the reminder period in days; it is used both to set the next reminder day and as
     * the window in which the reminder stays hidden.
     */
    private static final int PERIOD_DAYS_COUNT = 7;

    private InAppNotificationsManager() {

    }

    public static InAppNotificationsManager get() {
        if (instance == null) {
            instance = new InAppNotificationsManager();
        }
        return instance;
    }

    public void removeIrrelevantNotification(Context context, int matchId) {
        Set<Integer> receivedPushIds = PreferencesController.get().loadPushNotificationIds();
        logger.info("removeIrrelevantNotification ids: " + receivedPushIds +
                ", matchId : " + matchId);

        // Push ids double as notification ids here. The stored id equal to matchId is cancelled in
        // the tray and removed from storage, and the method returns after that first match; when
        // nothing matches, nothing changes.
        for (Integer id : receivedPushIds) {
            if (id.intValue() == matchId) {
                logger.info("removeIrrelevantNotification successfully by id: " + id);
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(id.intValue());
                PreferencesController.get().removePushNotificationIds(id);
                return;
            }
        }
    }

    public void trackBroadcastPushes(String pushAlertText) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(PreferencesController.get().loadProfile().getProfile().getUserId()));
        params.put("alertText", pushAlertText);
        FlurryAgent.logEvent("broadcast_push_notification", params);
        // Answers receives only the event name; the user id and alert text go to Flurry alone.
        Answers.getInstance().logCustom(new CustomEvent("Broadcast Push"));
    }

    /**
     * Sets reminder on day which is {@link #PERIOD_DAYS_COUNT} days from today
     */
    public void setNextPeriodForNotificationReminderDialog() {
        Calendar calendar = Calendar.getInstance();
        logger.info("Current day of the year: " + calendar.get(Calendar.DAY_OF_YEAR));
        calendar.setTime(new Date());
        // Adding to DAY_OF_MONTH rolls over month and year ends. From day 360 of a 365-day year
        // the result is day 2 of the next year, and only the 2 is stored.
        calendar.add(Calendar.DAY_OF_MONTH, PERIOD_DAYS_COUNT);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        logger.info("Next scheduled day of the year: " + dayOfYear);

        NotificationsReminderData notificationsReminderData = new NotificationsReminderData(dayOfYear, true, true);
        PreferencesController.get().setNotificationsReminderData(notificationsReminderData);
    }

    public boolean isNotificationsReminderPopupRequired() {
        NotificationsReminderData notificationsReminderData = PreferencesController.get().getNotificationsReminderData();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int announcedDay = notificationsReminderData.getDay();
        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        logger.info("Announced day: " + announcedDay + ", current day: " + currentDay);
        // True on the stored day-of-year and on any later day; false while it is still up to
        // PERIOD_DAYS_COUNT days ahead, counting across the year end.
        int daysInYear = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
        // Java's % keeps the sign of the dividend, so daysInYear is added before the second %.
        // With announced day 2, today 360 and a 365-day year: (-358 % 365 + 365) % 365 = 7, which
        // is not above 7, so the result is false. On day 2 it gives 0, so true, and on day 10 it
        // gives 357, also true.
        int daysUntilAnnounced = ((announcedDay - currentDay) % daysInYear + daysInYear) % daysInYear;
        return daysUntilAnnounced == 0 || daysUntilAnnounced > PERIOD_DAYS_COUNT;
    }
}
