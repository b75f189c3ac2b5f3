/*
 * Maps each AppNoticePublishedResponse to the payload from its getResponse, as an untyped RxJava
 * Func1 served through one shared instance because the mapper keeps no state; a value of another
 * type throws ClassCastException.
 */
package com.jalradex.onetrivia.app.android.ui.sections.settings;

import com.jalradex.onetrivia.app.android.network.api.models.responses.app_notice.published.AppNoticePublishedResponse;

import rx.functions.Func1;

final class NoticeResponseMapper implements Func1 {
    private static final NoticeResponseMapper instance = new NoticeResponseMapper();

    private NoticeResponseMapper() {}

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object appNoticePublishedResponse) {
        return ((AppNoticePublishedResponse) appNoticePublishedResponse)
                .getResponse();
    }
}
