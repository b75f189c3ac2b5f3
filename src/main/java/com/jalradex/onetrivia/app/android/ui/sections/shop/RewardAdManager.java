/*
 * Keeps the number of coins the next fully watched ad will pay, and calls the reward endpoints.
 * Each method fires one request and handles the reply in an anonymous Callback. A reply counts as
 * a success when its message is null or empty. A watch reward credits the held nextAdCoins through
 * ShopItemsManager.addCoins, replaces it with the server's next value and broadcasts that value on
 * ChallengeEventBus. reloadNextCoins runs a reset with this object as listener, so a successful
 * reset leads through onComplete to fetchNextCoins. Share, invite and feedback rewards only
 * trigger a balance refresh.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.reward.RewardForWatchingAdResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.reward.GetRewardForWatchingAdRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.reward.RewardAdResetRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.reward.RewardForWatchingAdRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.reward.RewardInviteRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.reward.RewardSendFeetbackRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.reward.RewardShareRequest;
import com.jalradex.onetrivia.app.android.ui.sections.shop.listeners.ShopListener;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.UpdateNextCoinsCountForAdsViewEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

/**
 * Singleton that is also its own ShopListener, so a finished reset can chain into a fetch.
 */
public class RewardAdManager implements ShopListener {
    private static RewardAdManager instance;
    private Logger logger = Logger.getLogger(RewardAdManager.class);
    /**
     * Coins promised for the next full ad view: 0 at start, set from fetch and watch replies, and
     * cleared to 0 after a successful reset.
     */
    private int nextAdCoins;
    /**
     * Guards resetRewardedAdCoins so that a second call while a reset request is pending sends
     * nothing; it is cleared on every reset reply or error.
     */
    private boolean resetInProgress;

    private RewardAdManager() {
    }

    /**
     * Lazily creates the single instance on the first call.
     */
    public static RewardAdManager getInstance() {
        if (instance == null) {
            instance = new RewardAdManager();
        }
        return instance;
    }

    public void requestRewardForWatchingAd() {
        logger.debug("rewardForWatchingAd");
        new RewardForWatchingAdRequest("", new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleRewardResponse((RewardForWatchingAdResponse) response);
            }

            public void handleRewardResponse(@NonNull RewardForWatchingAdResponse response) {
                if (response.getMessage() == null || response.getMessage().isEmpty()) {
                    // Credits the value held before this reply, not the one inside it: with
                    // nextAdCoins at 5 and a reply of 8, the user gains 5 and the next ad is shown
                    // as paying 8.
                    logger.info("====> Earned coins after full viewing ad: " + nextAdCoins);
                    ShopItemsManager.getInstance().addCoins(nextAdCoins);
                    nextAdCoins = response.getResponse();
                    logger.debug("rewardForWatchingAd() coinsForFullWatchingAd next: " + nextAdCoins);
                    ChallengeEventBus.getInstance().post(new UpdateNextCoinsCountForAdsViewEvent(nextAdCoins));
                    return;
                }
                logger.error("Invalid reward for watching  the ad. Error: " + response.getMessage());
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    public void reloadNextCoins() {
        logger.debug("getNextCoinsForWatchingAdFromScratch()");
        // Passes this object as the listener, so a successful reset calls onComplete, which
        // fetches the new next-ad value.
        resetRewardedAdCoins(this);
    }

    public void fetchNextCoins() {
        logger.debug("getNextCoinsForWatchingAd");
        new GetRewardForWatchingAdRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleRewardResponse((RewardForWatchingAdResponse) response);
            }

            public void handleRewardResponse(@NonNull RewardForWatchingAdResponse response) {
                if (response.getMessage() == null || response.getMessage().isEmpty()) {
                    // Unlike the watch reward, this only replaces the cached next value and
                    // credits nothing.
                    nextAdCoins = response.getResponse();
                    logger.debug("getNextCoinsForWatchingAd() coinsForFullWatchingAd next: " + nextAdCoins);
                    ChallengeEventBus.getInstance().post(new UpdateNextCoinsCountForAdsViewEvent(nextAdCoins));
                    return;
                }
                logger.error("Invalid getting reward for watching ad next.");
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    public void shareReward() {
        new RewardShareRequest("", new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleShareResponse((BaseResponse) response);
            }

            public void handleShareResponse(@NonNull BaseResponse response) {
                // Share, invite and feedback rewards all go through updateUserBalance, which
                // refreshes the balance from the server only when the reply carries no message.
                updateUserBalance(response);
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    public void inviteReward() {
        new RewardInviteRequest("", new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleInviteResponse((BaseResponse) response);
            }

            public void handleInviteResponse(@NonNull BaseResponse response) {
                updateUserBalance(response);
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    public void sendFeedbackReward() {
        new RewardSendFeetbackRequest("", new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleFeedbackResponse((BaseResponse) response);
            }

            public void handleFeedbackResponse(@NonNull BaseResponse response) {
                updateUserBalance(response);
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Does nothing while a reset is pending, so the listener of a call made in that time is never
     * notified.
     */
    public void resetRewardedAdCoins(ShopListener listener) {
        logger.debug("resetRewardedAdCoins()");
        if (!resetInProgress) {
            resetInProgress = true;
            new RewardAdResetRequest("", new Callback() {
                @Override
                public void onSuccess(@NonNull Object response) {
                    handleResetResponse((BaseResponse) response);
                }

                public void handleResetResponse(@NonNull BaseResponse response) {
                    if (response.getMessage() == null || response.getMessage().isEmpty()) {
                        logger.info("Reset coins of the ad was successfully.");
                        logger.debug("listener == null: " + (listener == null));
                        // Only a reply with an empty message notifies the listener, and
                        // nextAdCoins is cleared to 0 after the listener has run.
                        if (listener != null) {
                            listener.onComplete();
                        }
                        nextAdCoins = 0;
                    } else {
                        logger.info(response.getMessage());
                    }
                    // Cleared on both reply branches and in onError, so a failed reset does not
                    // block later ones.
                    resetInProgress = false;
                }

                @Override
                public void onError(IError error) {
                    logger.error(error.getErrorMessage());
                    resetInProgress = false;
                }
            }).execute();
        }
    }

    private void updateUserBalance(BaseResponse response) {
        logger.debug("updateUserBalance()");
        if (response.getMessage() == null || response.getMessage().isEmpty()) {
            // Null means no TickListener; the refreshed balance still reaches preferences and the
            // event bus through BalanceFetchCallback.
            ShopItemsManager.getInstance().refreshUserBalance(null);
        } else {
            logger.info(response.getMessage());
        }
    }

    @Override
    public void onComplete() {
        logger.debug("onRewardReset()");
        fetchNextCoins();
    }
}
