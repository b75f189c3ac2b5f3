/*
 * Carries one loaded market-research question and a flag marking whether it is the first question,
 * as a mutable payload object; both fields can be replaced later through the setters.
 */
package com.jalradex.onetrivia.app.android.utils.bus.events.research;

import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class MarketResearchResourcesLoadedEvent {
    private MarketQuestion marketQuestion;
    private boolean firstQuestion;

    public MarketResearchResourcesLoadedEvent(MarketQuestion marketQuestion, boolean firstQuestion) {
        // Each construction writes an info log entry, so every event created leaves a trace in the
        // log.
        Logger.info(MarketResearchResourcesLoadedEvent.class, "MarketResearchResourcesLoadedEvent created");
        this.marketQuestion = marketQuestion;
        this.firstQuestion = firstQuestion;
    }

    public MarketQuestion getMarketQuestion() {
        return marketQuestion;
    }

    public void setMarketQuestion(MarketQuestion marketQuestion) {
        this.marketQuestion = marketQuestion;
    }

    public boolean isFirstQuestion() {
        return firstQuestion;
    }

    public void setFirstQuestion(boolean firstQuestion) {
        this.firstQuestion = firstQuestion;
    }
}
