/*
 * Callbacks that AdsPresenter uses to drive the rewarded-ad screen: progress bar state, the next
 * coin amount, the reward outcome, and failures to show or fetch.
 */
package com.jalradex.onetrivia.app.android.mvp.shop;

import com.jalradex.onetrivia.app.android.mvp.base.BaseView;

public interface AdsView extends BaseView {
    public void setProgressBarEnabled(boolean enabled);

    public void updateNextCoinsCount(int coinsNumber);

    void onIncentiveResult(boolean awarded);

    void onAdsShowFailed();

    void onAdsFetchFailed();
}
