/*
 * Drives a rewarded video ad flow through the Heyzap IncentivizedAd API for an AdsView. The
 * constructor installs a status listener and an incentive result listener, then starts the first
 * fetch. showAds displays an ad when one is ready. The listener callbacks pass their results to
 * the view through runOnUiThread on the captured activity. After each incentive result another
 * fetch starts so the next ad loads. The next coin amount reaches the view through an Otto
 * subscription on ChallengeEventBus, and it is delivered only between registerBus and
 * unregisterBus.
 */
package com.jalradex.onetrivia.app.android.mvp.shop;

import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.IncentivizedAd;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.sections.shop.RewardAdManager;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.UpdateNextCoinsCountForAdsViewEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.squareup.otto.Subscribe;

public class AdsPresenter {
    AdsView view;
    BaseScreenActivity activity;
    Logger log = Logger.getLogger(AdsPresenter.class);

    /**
     * The listeners are set before fetchAds, so the outcome of this first fetch has a listener to
     * reach.
     */
    public AdsPresenter(BaseScreenActivity activity, AdsView view) {
        this.view = view;
        this.activity = activity;
        setupCallbacks();
        fetchAds();
    }

    public void registerBus() {
        ChallengeEventBus.getInstance().register(this);
    }

    public void unregisterBus() {
        ChallengeEventBus.getInstance().unregister(this);
    }

    /**
     * Otto calls this only while the presenter is registered; the coin amount goes to the view
     * unchanged.
     */
    @Subscribe
    public void onUpdateNextCoinsCountForAdsViewEvent(UpdateNextCoinsCountForAdsViewEvent event) {
        log.info("onUpdateNextCoinsCountForAdsViewEvent");
        view.updateNextCoinsCount(event.getCoinsNumber());
    }

    /**
     * With no ad ready, the progress bar is switched off and nothing is displayed; otherwise the
     * home sound is stopped before the ad is shown.
     */
    public void showAds() {
        log.info("showAds(), IncentivizedAd.isAvailable(): " + IncentivizedAd.isAvailable());
        if (IncentivizedAd.isAvailable()) {
            SoundManager.get().processHomeSoundStop();
            IncentivizedAd.display(activity);
        } else {
            view.setProgressBarEnabled(false);
        }
    }

    /**
     * The result arrives later through onAvailable or onFailedToFetch on the status listener from
     * setupCallbacks.
     */
    public void fetchAds() {
        log.info("fetchAds()");
        IncentivizedAd.fetch();
    }

    /**
     * Both anonymous listeners capture this presenter's view and activity, so every callback
     * reaches the view that this presenter was built with.
     */
    private void setupCallbacks() {
        log.info("setupCallbacks()");
        HeyzapAds.OnStatusListener statusListener = new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String adTag) {
                log.info("onShow");
            }

            @Override
            public void onClick(String adTag) {
                log.info("onClick");
            }

            @Override
            public void onHide(String adTag) {
                log.info("onHide");
            }

            @Override
            public void onAvailable(String adTag) {
                // A ready ad enables the progress bar on the UI thread; a null activity skips the
                // update.
                log.info("onAvailable, activity != null: " + (activity != null));
                if (activity != null) {
                    activity.runOnUiThread(() -> enableProgressBar());
                }

            }
            void enableProgressBar()
            {
                view.setProgressBarEnabled(true);
            }

            @Override
            public void onFailedToShow(String adTag) {
                log.error("onFailedToShow: " + adTag);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onAdsShowFailed();
                        }
                    });
                }
            }

            @Override
            public void onFailedToFetch(String adTag) {
                log.error("onFailedToFetch: " + adTag);
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onAdsFetchFailed();
                        }
                    });
                }
            }

            @Override
            public void onAudioStarted() {
                log.info("onAudioStarted");
            }

            @Override
            public void onAudioFinished() {
                log.info("onAudioFinished");
            }
        };
        IncentivizedAd.setOnStatusListener(statusListener);

        HeyzapAds.OnIncentiveResultListener listener = new HeyzapAds.OnIncentiveResultListener() {
            @Override
            public void onComplete(String adTag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        log.debug("Heyzap Ads is complete - User has been viewed the fully ad.");
                        view.onIncentiveResult(true);
                        RewardAdManager.getInstance().requestRewardForWatchingAd();

                    }
                });
                // This runs on the callback's thread without waiting for the posted runnable, so
                // the next ad begins loading right away.
                fetchAds();
            }

            @Override
            public void onIncomplete(String adTag) {
                log.debug("Heyzap Ads is incomplete - User has not been viewed a fully ad.");
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.onIncentiveResult(false);
                        }
                    });
                    fetchAds();
                }
            }
        };
        IncentivizedAd.setOnIncentiveResultListener(listener);
    }

    /**
     * Hands the work entirely to RewardAdManager; this method does not touch the view.
     */
    public void refreshShop() {
        RewardAdManager.getInstance().reloadNextCoins();
    }
}
