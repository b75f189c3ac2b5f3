/*
 * Orders category items for display through a chain of tie-breakers: null items first, then items
 * that have an element order, by that order, ahead of items without one, then among unordered
 * items favorites first, and finally by case-insensitive name. The raw compare casts its arguments
 * and delegates to compareCategoryItems, which settles nulls before the private steps run, so
 * those steps can call methods on both items.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;

import java.util.Comparator;

public class CategoryItemComparator implements Comparator {
	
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
			// Equal orders go straight to the name and skip the favorite step; for example, two
			// items with order 3 compare by lowercase name.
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
			compareResult = compareByFavorite(categoryItem1, categoryItem2);
			}
		return compareResult;
	}
	
	private int compareByFavorite(final BaseCategoryItem categoryItem1, final BaseCategoryItem categoryItem2) {
		int compareResult;
		if (categoryItem1.isFavorite() == categoryItem2.isFavorite()) {    // both or not
			compareResult = compareByName(categoryItem1, categoryItem2);
		} else if (categoryItem1.isFavorite()) {    // first category is favorite
			compareResult = -1;
		} else {    // second category is favorite
			compareResult = 1;
			}
		return compareResult;
	}
	
	private int compareByName(final BaseCategoryItem categoryItem1, final BaseCategoryItem categoryItem2) {
		int compareResult;
		if (categoryItem1.getName() != null && categoryItem2.getName() != null) {
			// Lowercasing both names makes the comparison ignore case, so "apple" sorts before
			// "Banana"; a null name on either side gives 0.
			compareResult = categoryItem1.getName().toLowerCase().compareTo(categoryItem2.getName().toLowerCase());
		} else {
			compareResult = 0;
			}
		return compareResult;
	}
	
}
