/*
 * Orders app notice notifications by the publish date of their notice, smaller date first. The raw
 * compare casts both arguments, so any other element type throws ClassCastException;
 * compareAppNotice holds the logic and can also be called directly with typed arguments.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.gcm.services.AppNoticeNotification;

import java.util.Comparator;

public class AppNoticeComparator implements Comparator {
	
	@Override
	public int compare(final Object o1, final Object o2) {
		AppNoticeNotification appNoticeNotification1 = (AppNoticeNotification) o1;
		AppNoticeNotification appNoticeNotification2 = (AppNoticeNotification) o2;
		
		return compareAppNotice(appNoticeNotification1, appNoticeNotification2);
	}
	
	public int compareAppNotice(final AppNoticeNotification appNoticeNotification1, final AppNoticeNotification appNoticeNotification2) {
		int compareResult;
		// A null notification, a null notice, or publish dates that are not different under != all
		// give 0, so such entries keep their relative order in a stable sort.
		if (appNoticeNotification1 != null && appNoticeNotification2 != null && appNoticeNotification1.getAppNotice() != null && appNoticeNotification2.getAppNotice() != null && appNoticeNotification1.getAppNotice().getPublishDate() != appNoticeNotification2.getAppNotice().getPublishDate()) {
			// For example, publish dates 200 and 100 give 1, so the notice with 200 sorts after
			// the one with 100.
			if (appNoticeNotification1.getAppNotice().getPublishDate() > appNoticeNotification2.getAppNotice().getPublishDate()) {
				compareResult = 1;
				} else {
				compareResult = -1;
				}
		} else {
			compareResult = 0;
			}
		return compareResult;
	}
	
}
