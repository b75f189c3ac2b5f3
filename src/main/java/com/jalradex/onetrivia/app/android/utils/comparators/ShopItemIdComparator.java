/*
 * Orders shop items by ascending integer id, returning id1 minus id2; for example, ids 10 and 4
 * give 6, so id 4 sorts before id 10. Both items must be non-null.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;

import java.util.Comparator;

public class ShopItemIdComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		ShopItem shopItem1 = (ShopItem) o1;
		ShopItem shopItem2 = (ShopItem) o2;
		
		return compareId(shopItem1, shopItem2);
	}
	
	public int compareId(final ShopItem shopItem1, final ShopItem shopItem2) {
		int id1 = shopItem1.getId();
		int id2 = shopItem2.getId();
		
		return id1 - id2;
	}
	
}
