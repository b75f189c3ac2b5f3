/*
 * Orders my shop items by ascending integer id by returning the difference of the ids; for
 * example, ids 3 and 7 give -4, so id 3 sorts first.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.MyShopItem;

import java.util.Comparator;

public class MyShopItemIdComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		MyShopItem shopItem1 = (MyShopItem) o1;
		MyShopItem shopItem2 = (MyShopItem) o2;
		
		return compareId(shopItem1, shopItem2);
	}
	
	public int compareId(final MyShopItem shopItem1, final MyShopItem shopItem2) {
		int id1 = shopItem1.getId();
		int id2 = shopItem2.getId();
		
		return id1 - id2;
	}
	
}
