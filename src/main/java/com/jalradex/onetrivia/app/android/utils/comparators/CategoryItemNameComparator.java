/*
 * Orders category items by a chain of tie-breakers with no favorite step: null items first, then
 * items that have an element order, by that order, ahead of those without one, and otherwise by
 * name. The raw compare casts its arguments and hands them to compareCategoryItems, which settles
 * nulls before the private steps call methods on the items.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import java.util.Comparator;

public class CategoryItemNameComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		BaseCategoryItem categoryItem1 = (BaseCategoryItem) o1;
		BaseCategoryItem categoryItem2 = (BaseCategoryItem) o2;
		
		return compareCategoryItems(categoryItem1, categoryItem2);
	}
	
	public int compareCategoryItems(final BaseCategoryItem categoryItem1, final BaseCategoryItem categoryItem2) {
		int compareResult;
		if (categoryItem1 != null && categoryItem2 != null) {
			compareResult = compareByOrder(categoryItem1, categoryItem2);
		} else if (categoryItem1 == null) {
			if (categoryItem2 == null) {
				compareResult = 0;
				} else {
				compareResult = -1;
				}
		} else {
			compareResult = 1;
			}
		return compareResult;
	}
	
	private int compareByOrder(final BaseCategoryItem categoryItem1, final BaseCategoryItem categoryItem2) {
		int compareResult;
		if (categoryItem1.getElementOrder() != null && categoryItem2.getElementOrder() != null) {
			if (categoryItem1.getElementOrder().equals(categoryItem2.getElementOrder())) {
				compareResult = compareByName(categoryItem1, categoryItem2);
				} else {
				compareResult = categoryItem1.getElementOrder().compareTo(categoryItem2.getElementOrder());
				}
		} else if (categoryItem1.getElementOrder() != null) {
			compareResult = -1;
		} else if (categoryItem2.getElementOrder() != null) {
			compareResult = 1;
		} else {
			// With no order on either side the name alone decides, so favorite status plays no
			// part in this ordering.
			compareResult = compareByName(categoryItem1, categoryItem2);
			}
		return compareResult;
	}
	
	private int compareByName(final BaseCategoryItem categoryItem1, final BaseCategoryItem categoryItem2) {
		int compareResult;
		if (categoryItem1.getName() != null && categoryItem2.getName() != null) {
			// String.compareTo is case-sensitive and compares char codes, so uppercase letters
			// sort before lowercase: "Banana" comes before "apple" because 'B' (66) is below 'a'
			// (97). A null name on either side gives 0.
			compareResult = categoryItem1.getName().compareTo(categoryItem2.getName());
		} else {
			compareResult = 0;
			}
		return compareResult;
	}
	
}
