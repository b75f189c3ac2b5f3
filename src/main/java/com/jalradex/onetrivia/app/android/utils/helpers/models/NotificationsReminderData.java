/*
 * Holds the notifications reminder state. Only popupShown can change after construction, through
 * its setter, while day and remindLaterChosen stay as the constructor set them.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.models;

/**
 * The stored state of the notifications reminder: the day of the year it is due again, whether it
 * has been shown, and whether the user asked to be reminded later.
 */
public class NotificationsReminderData {

    /**
     * No range check is made, so any int passed to the constructor is kept.
     */
    private int day;
    private boolean popupShown;
    private boolean remindLaterChosen;

    public NotificationsReminderData(int day, boolean popupShown, boolean remindLaterChosen) {
        this.day = day;
        this.popupShown = popupShown;
        this.remindLaterChosen = remindLaterChosen;
    }

    public int getDay() {
        return day;
    }

    public boolean isPopupShown() {
        return popupShown;
    }

    public void setPopupShown(boolean popupShown) {
        this.popupShown = popupShown;
    }

    public boolean isRemindLaterChosen() {
        return remindLaterChosen;
    }

    @Override
    public String toString() {
        return "NotificationsReminderData{" +
                "day=" + day +
                ", popupShown=" + popupShown +
                ", remindLaterChosen=" + remindLaterChosen +
                '}';
    }
}
