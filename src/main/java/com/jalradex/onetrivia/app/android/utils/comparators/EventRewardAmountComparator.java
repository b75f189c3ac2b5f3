/*
 * Orders event history records by the amount of their event reward, smallest first, with records
 * that lack an amount placed ahead of all others. The raw compare casts its arguments and
 * delegates to compareEventReward, which works out a missing flag for each side before touching
 * the amounts, so the amount compareTo runs only when both amounts are present.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;

import java.util.Comparator;

public class EventRewardAmountComparator implements Comparator {
	
	@Override
	public int compare(final Object o1, final Object o2) {
		EventHistoryRecord eventHistoryRecord1 = (EventHistoryRecord) o1;
		EventHistoryRecord eventHistoryRecord2 = (EventHistoryRecord) o2;
		
		return compareEventReward(eventHistoryRecord1, eventHistoryRecord2);
	}
	
	/**
	 * A record with a null record, reward or amount is treated as smaller than one with an amount;
	 * two such records compare as equal.
	 */
	public int compareEventReward(final EventHistoryRecord eventHistoryRecord1, final EventHistoryRecord eventHistoryRecord2) {
		int compareResult;
		boolean missing1 = eventHistoryRecord1 == null || eventHistoryRecord1.getEventReward() == null || eventHistoryRecord1.getEventReward().getAmount() == null;
		boolean missing2 = eventHistoryRecord2 == null || eventHistoryRecord2.getEventReward() == null || eventHistoryRecord2.getEventReward().getAmount() == null;
		if (missing1 || missing2) {
			// For example, missing1 true and missing2 false gives -1, missing1 false and missing2
			// true gives 1, and both missing gives 0.
			compareResult = missing1 == missing2 ? 0 : (missing1 ? -1 : 1);
		} else {
			compareResult = eventHistoryRecord1.getEventReward().getAmount().compareTo(eventHistoryRecord2.getEventReward().getAmount());
			}
		return compareResult;
	}
	
}
