/*
 * Orders products by amount, ascending, using the amount's own compareTo after a cast of the raw
 * arguments.
 */
package com.jalradex.onetrivia.app.android.utils.comparators;

import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

import java.util.Comparator;

public class ProductAmountComparator implements Comparator {
	
	@Override
	public int compare(Object o1, Object o2) {
		Product product1 = (Product) o1;
		Product product2 = (Product) o2;
		
		return compareAmount(product1, product2);
	}
	
	public int compareAmount(final Product product1, final Product product2) {
		int compareResult;
		// When either product or either amount is null the result is 0, so such a product counts
		// as equal to every other product.
		if (product1 != null && product2 != null && product1.getAmount() != null && product2.getAmount() != null) {
			compareResult = product1.getAmount().compareTo(product2.getAmount());
		} else {
			compareResult = 0;
			}
		return compareResult;
	}
	
}
