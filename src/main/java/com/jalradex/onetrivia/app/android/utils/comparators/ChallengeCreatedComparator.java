/*
 * Orders challenges by creation time, earliest first, by wrapping each getCreated value in a Date
 * and testing before and after. Equal times give 0, and a null challenge throws
 * NullPointerException when getCreated is called on it.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;

import java.util.Comparator;
import java.util.Date;

public class ChallengeCreatedComparator implements Comparator {
	@Override
	public int compare(final Object o1, final Object o2) {
		Challenge challenge1 = (Challenge) o1;
		Challenge challenge2 = (Challenge) o2;
		return compareCreated(challenge1, challenge2);
	}
	
	public int compareCreated(final Challenge challenge1, final Challenge challenge2) {
		Date created1 = new Date(challenge1.getCreated());
		Date created2 = new Date(challenge2.getCreated());
		
		// For example, created values 1000 and 2000 give -1, so the challenge created at 1000
		// sorts first.
		if (created1 != null && created2 != null && created1.before(created2)) {
			return -1;
		} else if (created1 != null && created2 != null && created1.after(created2)) {
			return 1;
			}
		return 0;
	}
	
	@Override
	public boolean equals(final Object o) {
		return false;
	}
}
