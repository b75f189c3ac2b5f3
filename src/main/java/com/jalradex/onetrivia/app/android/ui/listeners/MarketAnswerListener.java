package com.jalradex.onetrivia.app.android.ui.listeners;

import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;

/**
 * Extends IndexListener, so implementers also receive onIndexChosen beside market answers tagged
 * with an int type.
 */
public interface MarketAnswerListener extends IndexListener {
    void onMarketAnswered(int type, MarketAnswer answer);
}
