/*
 * Applies power-ups during one question of a match: it spends coins through the shop API and tells
 * the view what to show. loadShopItemIds fills the static item ids and refreshes the stored
 * balance. useCheat then dispatches to useBomb, useDoubleChance or useJoker. Each of these logs an
 * analytics event and starts an asynchronous purchase when the cached balance covers the price and
 * the game is not a trial run. It then marks the shared PowerUpState and updates the view at once,
 * and a successful purchase chains a use-item request. Button enablement is worked out from the
 * state flags and the cached coin balance.
 */
package com.jalradex.onetrivia.app.android.mvp.game.powerups;

import android.content.Context;
import android.support.annotation.NonNull;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.PurchaseShopItemParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.shop.UseShopItemsInGameParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserBalanceResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.MyShopItem;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.GetUserBalanceRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.PurchaseShopItemsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.shop.UseShopItemsRequest;
import com.jalradex.onetrivia.app.android.ui.sections.shop.ShopItemsManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.models.UserBillingModel;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PowerUpsPresenter extends BasePresenter implements PowerUps {
    private PowerUpsView view;
    private PowerUpState state;
    /**
     * Its answers are what the bomb filters, and its match id goes into every use-item request.
     */
    private MatchQuestion matchQuestion;

    private HashMap<Integer, MyShopItem> shopItems;
    /**
     * Set by useCheat, cleared to NONE only by resetCheat.
     */
    private CheatType selectedCheat;

    /**
     * Fixed in the constructor from the stored shop catalogue, with an integer resource as
     * fallback.
     */
    private final int bombPrice;
    private final int jokerPrice;
    private final int doubleChancePrice;

    //whether cheat confirmation is received
    private boolean cheatUsed;

    //removed wrong answers for bomb
    private List<Integer> removedAnswers;

    /**
     * Static, so every instance shares the ids last written by loadShopItemIds; purchaseItem and
     * useItem send them to the shop API, so that call has to come before any power-up is bought.
     */
    public static int bombItemId;
    public static int doubleChanceItemId;
    public static int jokerItemId;

    private static Logger LOG = Logger.getLogger(PowerUpsPresenter.class);


    public PowerUpsPresenter(Context context, PowerUpsView view, PowerUpState state, MatchQuestion matchQuestion) {
        super(context, view);
        this.view = view;
        this.state = state;

        this.matchQuestion = matchQuestion;

        shopItems = new HashMap<>();
        selectedCheat = CheatType.NONE;

        HashMap<String, ShopItem> availableItems = PreferencesController.get().loadAvailableShopItems();

        // Each price prefers the in-game price of the stored catalogue entry; for example, if the
        // map has no "APP_GAME_BOMB" key, bombPrice comes from R.integer.cheat_bomb_shop_price
        // instead.
        bombPrice = availableItems.get("APP_GAME_BOMB") != null ? availableItems.get("APP_GAME_BOMB").getInGamePrice() :
                        context.getResources().getInteger(R.integer.cheat_bomb_shop_price);

        doubleChancePrice = availableItems.get("APP_GAME_DOUBLE_CHANCE") != null ? availableItems.get("APP_GAME_DOUBLE_CHANCE").getInGamePrice()
                : context.getResources().getInteger(R.integer.cheat_double_chance_shop_price);

        jokerPrice = availableItems.get("APP_GAME_JOKER") != null ? availableItems.get("APP_GAME_JOKER").getInGamePrice()
                : context.getResources().getInteger(R.integer.cheat_joker_shop_price);

        cheatUsed = false;
        removedAnswers = new ArrayList<>();

        // The state is passed in from outside, so these flags can already be true when this
        // presenter is built.
        LOG.info("Bomb activated: {" + state.isBombUsed() + "}, double-chance activated: {" +
                state.isDoubleChanceUsed() + "}, joker activated: {" + state.isJokerUsed() + "}");
    }

    /**
     * Reads the three ids from the ShopItemsManager singleton, then fires a balance refresh
     * without waiting for it.
     */
    public void loadShopItemIds() {
        bombItemId = ShopItemsManager.getInstance().getBombId();
        doubleChanceItemId = ShopItemsManager.getInstance().getDoubleChanceId();
        jokerItemId = ShopItemsManager.getInstance().getJokerId();

        //load balance before performing purchase
        loadUserBalance();
    }

    /**
     * Asynchronous, so getBalance may still read the older cached value if a power-up is used
     * before this answers.
     */
    private void loadUserBalance() {
        Callback balanceCallback = new Callback<UserBalanceResponse>() {
            @Override
            public void onSuccess(@NonNull UserBalanceResponse response) {
                // Only the first entry of a non-null, non-empty list is saved; an empty list or a
                // null first entry is just logged and leaves the stored balance unchanged.
                if (response.getResponse() != null &&
                        !response.getResponse().isEmpty() &&
                        response.getResponse().get(0) != null) {

                    PreferencesController.get().saveUserBalance(response.getResponse().get(0));
                    LOG.info("Retrieved user balance successfully: " + response.toString());
                } else {
                    LOG.error("Retrieved user balance unsuccessfully: " + response.getMessage() + ", " +  response.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                // Network errors are only logged; nothing is retried and the view is not told.
                LOG.error("Retrieved user balance with error: " + error.getErrorMessage());
            }
        };

        GetUserBalanceRequest request = new GetUserBalanceRequest(balanceCallback);
        request.execute();
    }

    /**
     * The selection is recorded before dispatch; NONE dispatches nothing but still refreshes the
     * buttons.
     */
    public void useCheat(CheatType type) {
        selectedCheat = type;

        if (type == CheatType.BOMB) {
            useBomb();
        } else if (type == CheatType.DOUBLE_CHANCE) {
            useDoubleChance();
        } else if (type == CheatType.JOKER) {
            useJoker();
        }

        // Runs after the state was marked, so the power-up just used shows as disabled right away.
        updateCheatButtons();
    }

    /**
     * The balance and trial checks decide only whether coins are spent; the answers are hidden and
     * the state is marked either way.
     */
    private void useBomb() {
        long balance = getBalance();
        logPowerUpUse(getContext().getResources().getString(R.string.cheat_bomb_name));

        //buy bomb only if available and not free
        if (balance >= bombPrice && !GameManager.get().isTrialRunGame()) {
            // The purchase is asynchronous; the state and view updates below do not wait for its
            // result.
            purchaseItem(bombItemId);
        }

        //remove, disable answers
        removedAnswers = pickWrongAnswers();

        //mark that bomb was used
        state.markBombUsed();

        // Passes the two answer indexes chosen by pickWrongAnswers so the view can hide and
        // disable them.
        view.showHiddenAnswers(removedAnswers);
    }

    /**
     * Follows the same pattern as useBomb: optional purchase, then state mark and view update
     * without waiting.
     */
    private void useDoubleChance() {
        long balance = getBalance();
        logPowerUpUse(getContext().getResources().getString(R.string.cheat_double_chance_name));

        //buy double-chance only if available and not free
        if (balance >= doubleChancePrice && !GameManager.get().isTrialRunGame()) {
            purchaseItem(doubleChanceItemId);
        }

        //mark that double chance was used
        state.markDoubleChanceUsed();

        view.showDoubleChance();
    }

    /**
     * cheatUsed stays false until this is called; nothing else in this class sets it.
     */
    public void onCheatUsed() {
        cheatUsed = true;
        view.showCheatConfirmed();
    }

    /**
     * Follows the same pattern as useBomb, with the joker price and item id.
     */
    private void useJoker() {
        long balance = getBalance();
        logPowerUpUse(getContext().getResources().getString(R.string.cheat_joker_name));

        //buy joker only if available and not free
        if (balance >= jokerPrice && !GameManager.get().isTrialRunGame()) {
            purchaseItem(jokerItemId);
        }

        //mark that joker was used
        state.markJokerUsed();

        view.showJoker();
    }

    /**
     * Purchase selected item and use it if the purchase was successful
     *
     * @param itemId - ID of item to purchase
     */
    private void purchaseItem(int itemId) {
        // One unit of the given item is bought per call.
        PurchaseShopItemParams params = new PurchaseShopItemParams();
        params.setItemId(itemId);
        params.setAmount(1);

        Callback<BaseResponse> purchaseCallback = new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                //purchase confirmed, use item
                if (baseResponse.getSuccess()) {
                    LOG.info("Purchase performed successfully for item with id: " + itemId);
                    useItem(itemId);
                } else {
                    LOG.error("Purchase unsuccessful: " + baseResponse.getMessage());
                }
            }

            @Override
            public void onError(IError error) {
                LOG.error("Purchase performed with error");
            }
        };

        PurchaseShopItemsRequest purchaseRequest = new PurchaseShopItemsRequest(params, purchaseCallback);
        purchaseRequest.execute();
    }

    /**
     * Tells the server that the bought item was spent in this match, using the match id of the
     * current question.
     */
    private void useItem(int itemId) {
        UseShopItemsInGameParams params = new UseShopItemsInGameParams();
        params.setItemId(itemId);
        params.setAmount(1);
        params.setMatchId(matchQuestion.getMatchId());

        Callback<BaseResponse> useCallback = new Callback<BaseResponse>() {
            @Override
            public void onSuccess(@NonNull BaseResponse baseResponse) {
                // A confirmed use reports back through view.showBomb for any of the three item
                // ids; failures are only logged.
                if (baseResponse.getSuccess()) {
                    LOG.info("Used cheat successfully!");
                    view.showBomb();
                } else {
                    LOG.error("Used cheat unsuccessfully: " + baseResponse.getMessage() + ", " + baseResponse.getErrorMessageCode());
                }
            }

            @Override
            public void onError(IError error) {
                LOG.error("Used cheat with error: " + error.getErrorMessage());
            }
        };

        UseShopItemsRequest useRequest = new UseShopItemsRequest(params, useCallback);
        useRequest.execute();
    }

    /**
     * Select which two answers will be hidden, randomly picked among three in place
     *
     * @return two answers to be removed
     */
    private List<Integer> pickWrongAnswers() {
        // Collects the positions of all incorrect answers, then drops one of them at random so one
        // wrong answer stays visible. For example, with four answers and the correct one at index
        // 2, wrongSelections is [0, 1, 3]. If nextInt(3) returns 1, the element at position 1 is
        // removed and [0, 3] is returned. The int argument selects remove by position, not by
        // value. The list needs at least three entries, and with more than three, more than two
        // indexes come back.
        List<Integer> wrongSelections = new ArrayList<>();

        List<MatchAnswer> allAnswers = matchQuestion.getMatchAnswers();
        for (int i=0; i < allAnswers.size(); i++) {
            if (!allAnswers.get(i).isCorrect()) {
                wrongSelections.add(i);
            }
        }

        //pick and remove random wrong index (one will stay)
        wrongSelections.remove(new Random().nextInt(3));

        return wrongSelections;
    }

    /**
     * Sends the "use_powerups" event with the localized power-up name. It runs before the purchase
     * check, so paid and unpaid uses are both counted.
     */
    private void logPowerUpUse(String cheatName) {
        HashMap<String, String> logParams = new HashMap<>();
        logParams.put("powerups", cheatName);
        FlurryAgent.logEvent("use_powerups", logParams);
    }

    private UserBillingModel getBillingModel() {
        return PreferencesController.get().loadUserBillingModel();
    }

    /**
     * Stays an empty list unless a bomb was used through this presenter.
     */
    public List<Integer> getRemovedAnswers() {
        return removedAnswers;
    }

    /**
     * Reads the coins from the locally stored billing model; no network call is made.
     */
    private long getBalance() {
        return getBillingModel().getUserCoins();
    }

    /**
     * Turns all three buttons off whatever the state flags or balance are.
     */
    public void disableCheatButtons() {
        view.setCheatButtons(false, false, false);
    }

    /**
     * Update cheat buttons based on current coin balance
     */
    public void updateCheatButtons() {
        // Each flag needs the power-up unused and a balance at least its price; for example, a
        // balance of 30 with a bomb price of 20 and a joker price of 50 enables the bomb but not
        // the joker.
        boolean bombActivated = canUseBomb();
        boolean doubleChanceActivated = canUseDoubleChance();
        boolean jokerActivated = canUseJoker();

        view.setCheatButtons(bombActivated, doubleChanceActivated, jokerActivated);
    }

    /**
     * Decide whether user is allowed to use bomb, under certain conditions
     * @return enable status for bomb cheat
     */
    private boolean canUseBomb() {
        return (!state.isBombUsed() && getBalance() >= bombPrice);
    }

    private boolean canUseDoubleChance() {
        return (!state.isDoubleChanceUsed() && getBalance() >= doubleChancePrice);
    }

    public boolean isCheatUsed() {
        return cheatUsed;
    }

    private boolean canUseJoker() {
        return (!state.isJokerUsed() && getBalance() >= jokerPrice);
    }

    /**
     * Clears only the selection; the PowerUpState flags stay set, so a used power-up stays
     * disabled.
     */
    public void resetCheat() {
        selectedCheat = CheatType.NONE;
    }

    public CheatType getSelectedCheat() {
        return selectedCheat;
    }
}
