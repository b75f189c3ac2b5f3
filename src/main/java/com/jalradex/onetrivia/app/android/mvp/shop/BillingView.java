/*
 * Screen operations that BillingPresenter drives: a confirmed purchase, the product list, a market
 * question and a billing error. showPurchaseSuccess is called only after the server accepts the
 * purchase.
 */
package com.jalradex.onetrivia.app.android.mvp.shop;

import com.jalradex.onetrivia.app.android.billing.models.BillingException;
import com.jalradex.onetrivia.app.android.billing.models.BillingReport;
import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.Product;

import java.util.List;

public interface BillingView extends BaseView {
    public abstract void showPurchaseSuccess(BillingReport report);

    public abstract void showProducts(List<Product> products);

    public abstract void showMarketQuestion(MarketQuestion marketQuestion);

    public abstract void showBillingError(BillingException exception);
}
