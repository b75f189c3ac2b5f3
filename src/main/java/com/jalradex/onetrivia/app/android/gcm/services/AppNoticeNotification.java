/*
 * Pairs a system notification id with the app notice it announces, so that the two can be stored
 * and serialized together as one value; identity rests on the id alone.
 */
package com.jalradex.onetrivia.app.android.gcm.services;

import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;

public class AppNoticeNotification {

    private int notificationId;
    private AppNotice appNotice;

    public AppNoticeNotification(int id, AppNotice appNotice) {
        this.notificationId = id;
        this.appNotice = appNotice;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public AppNotice getAppNotice() {
        return appNotice;
    }

    public void setAppNotice(AppNotice appNotice) {
        this.appNotice = appNotice;
    }

    @Override
    public String toString() {
        return "AppNoticeNotification{" +
                "notificationId=" + notificationId +
                ", appNotice=" + appNotice +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppNoticeNotification that = (AppNoticeNotification) o;

        return notificationId == that.notificationId;

    }

    @Override
    public int hashCode() {
        return notificationId;
    }
}
