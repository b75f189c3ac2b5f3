/*
 * Callback that ShopItemsManager.refreshUserBalance attaches to a user balance request. When the
 * reply's list has a first entry with a non-null amount, it saves that entry to preferences,
 * passes the stored coin balance to the optional TickListener, and posts a
 * UserBalanceRetrievedEvent carrying the same stored value. Any other reply is only logged, and
 * network errors are logged and change nothing.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop;

import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalance;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalanceResponse;
import com.jalradex.onetrivia.app.android.ui.listeners.TickListener;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;

import java8.util.Optional;

class BalanceFetchCallback implements Callback {
    final ShopItemsManager outer;
    final TickListener listener;

    BalanceFetchCallback(ShopItemsManager outer, TickListener listener) {
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSuccess(@NonNull Object response) {
        handleBalanceResponse((UserBalanceResponse) response);
    }

    public void handleBalanceResponse(@NonNull UserBalanceResponse userBalanceResponse) {
        UserBalance balance;

        // All three checks are needed: the list may be null or empty, and only the first entry is
        // read, and its amount must be present before it is saved.
        if (userBalanceResponse.getResponse() != null
                && !userBalanceResponse.getResponse().isEmpty()
                && userBalanceResponse.getResponse().get(0).getAmount() != null) {
            ShopItemsManager.log.debug("Retrieved user balance: " + userBalanceResponse.toString());
            balance = userBalanceResponse.getResponse().get(0);
            PreferencesController.get().saveUserBalance(balance);

            // listener may be null, as when the caller runs refreshUserBalance(null); the Optional
            // skips the tick in that case.
            Optional.ofNullable(listener).ifPresent(
                    (TickListener listener1) -> notifyBalance(listener, listener1)
            );

            // The event value is read back from preferences after the save, not taken from the
            // response entry.
            ChallengeEventBus.getInstance().post(
                    new UserBalanceRetrievedEvent(PreferencesController.get().loadUserCoinsBalance())
            );
        } else {
            ShopItemsManager.log.error("Retrieved user balance unsuccessfully: "
                    + userBalanceResponse.getMessage()
                    + ", "
                    + userBalanceResponse.getErrorMessageCode());
        }

    }

    static void notifyBalance(TickListener callbackAfterReceiving, TickListener presentListener) {
        callbackAfterReceiving.onTick(PreferencesController.get().loadUserCoinsBalance());
    }

    @Override
    public void onError(IError error) {
        ShopItemsManager.log.error("Retrieved user balance with error: " + error.getErrorMessage());
    }
}
