package com.jalradex.onetrivia.app.android.mvp.research;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;

/**
 * View contract for the market research screen; the presenter only ever talks to it through these
 * methods.
 */
public interface MarketResearchView extends BaseView {

    /**
     * Shows an error obtained from an unsuccessful or failed server response.
     *
     * @param responseCode error message or error code returned by the server.
     */
    void showError(String responseCode);

    void showLoading(boolean loading);

    /**
     * Show result screen with the current question and the total of coins earned by the user.
     */
    void showResultScreen(MarketQuestion currentMarketQuestion, boolean withAnimation, int totalEarnedCoins);

    /**
     * The presenter passes its withZoomAnimation flag as the second argument, and may pass the
     * current question when no usable next question exists.
     */
    void onNextQuestionLoaded(MarketQuestion marketQuestion, boolean loading);
}
