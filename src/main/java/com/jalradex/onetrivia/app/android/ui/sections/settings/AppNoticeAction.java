/*
 * Adapts an untyped RxJava Action1 so each emitted value is passed to handleInAppNotice on the
 * SettingsMenuActivity captured by forActivity.
 */
package com.jalradex.onetrivia.app.android.ui.sections.settings;

import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.entities.AppNotice;

import rx.functions.Action1;

final class AppNoticeAction implements Action1 {
    private final SettingsMenuActivity activity;

    private AppNoticeAction(SettingsMenuActivity activity) {
        this.activity = activity;
    }

    public static Action1 forActivity(SettingsMenuActivity activity) {
        return new AppNoticeAction(activity);
    }

    @Override
    public void call(Object appNotice) {
        // A value that is not an AppNotice throws ClassCastException at this cast.
        activity.handleInAppNotice((AppNotice) appNotice);
    }
}
