/*
 * Grid of three power-up buttons (bomb, double chance and joker, which is wired to the skip
 * button), each with a price coin, a title and a shadow overlay. The constructor inflates and
 * binds the layout, fills prices from the stored shop items with resource defaults, and registers
 * itself as click handler. A click reports the matching CheatType to the listener, then shows all
 * shadows and makes all three buttons unclickable. Nothing in this class makes them clickable
 * again. The setXEnabled methods toggle each button's enabled state and shadow on their own.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.cheats;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.mvp.game.powerups.CheatType;
import com.jalradex.onetrivia.app.android.network.api.models.responses.shop.ShopItem;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.HashMap;

public class CheatsView extends GridLayout implements View.OnClickListener {

    public interface CheatActivatedListener {
        void activate(CheatType cheat);
    }

    /**
     * Filled by the generated CheatsView$$ViewBinder, which needs these fields to stay
     * non-private.
     */
    @Bind(R.id.btn_activate_bomb) RelativeLayout   activateBombButton;
    @Bind(R.id.bomb_coin_view) CoinView            bombCoinView;
    @Bind(R.id.bomb_cheat_title_text_view) TextView bombCheatTitleTextView;

    @Bind(R.id.btn_activate_second_chance) RelativeLayout activateDoubleChanceButton;
    @Bind(R.id.double_chance_coin_view) CoinView          doubleChanceCoinView;
    @Bind(R.id.double_chance_cheat_title_text_view) TextView doubleChanceCheatTitleTextView;

    @Bind(R.id.btn_activate_skip) RelativeLayout   activateSkipButton;
    @Bind(R.id.joker_coin_view) CoinView           jokerCoinView;
    @Bind(R.id.joker_cheat_title_text_view) TextView jokerCheatTitleTextView;

    @Bind(R.id.bomb_shadow) View                   bombShadow;
    @Bind(R.id.second_chance_shadow) View          secondChanceShadow;
    @Bind(R.id.joker_shadow) View                  jokerShadow;

    private int                 backgroundColor = R.color.colorPrimary;
    private CheatActivatedListener cheatListener;

    public CheatsView(final Context context) {
        super(context);
        ButterKnife.bind(this, inflate(getContext(), R.layout.cheats_view, this));
        setCheatActivatedListener(cheatListener);
        updatePrices();
        activateBombButton.setOnClickListener(this);
        activateDoubleChanceButton.setOnClickListener(this);
        activateSkipButton.setOnClickListener(this);
        bombCheatTitleTextView.setSelected(true);
        jokerCheatTitleTextView.setSelected(true);
        doubleChanceCheatTitleTextView.setSelected(true);
        Logger.debug(CheatsView.class, "activateBombButton: " + activateBombButton.getId());
        Logger.debug(CheatsView.class, "activateDoubleChanceButton: " + activateDoubleChanceButton.getId());
        Logger.debug(CheatsView.class, "activateSkipButton: " + activateSkipButton.getId());
    }

    /**
     * setCheatActivatedListener must be called before the first click; cheatListener starts as
     * null, so a click without a listener throws before the lock-out steps run.
     */
    @Override
    public void onClick(final View view) {
        Logger.info(CheatsView.class, "Clicked: " + view.getId());
        if (view == activateBombButton) {
            Logger.info(CheatsView.class, "Bomb click!");
            cheatListener.activate(CheatType.BOMB);
        } else if (view == activateDoubleChanceButton) {
            Logger.info(CheatsView.class, "Double chance click!");
            cheatListener.activate(CheatType.DOUBLE_CHANCE);
        } else if (view == activateSkipButton) {
            Logger.info(CheatsView.class, "Joker click!");
            cheatListener.activate(CheatType.JOKER);
        }
        // Runs after any of the three clicks, so one activation blocks all cheats, not only the
        // one chosen.
        bombShadow.setVisibility(VISIBLE);
        secondChanceShadow.setVisibility(VISIBLE);
        jokerShadow.setVisibility(VISIBLE);
        activateBombButton.setClickable(false);
        activateDoubleChanceButton.setClickable(false);
        activateSkipButton.setClickable(false);
    }

    public void setCheatActivatedListener(final CheatActivatedListener listener) {
        cheatListener = listener;
    }

    /**
     * Only disabling is passed on to the three buttons; setEnabled(true) leaves them as they were,
     * so re-enabling goes through setBombEnabled, setDoubleChanceEnabled and setJokerEnabled.
     */
    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            activateBombButton.setEnabled(false);
            activateDoubleChanceButton.setEnabled(false);
            activateSkipButton.setEnabled(false);
        }
    }

    /**
     * Each price comes from the shop item stored under its key if one exists, else from the
     * integer resource. For example, with no "APP_GAME_JOKER" entry, jokerCost is
     * R.integer.cheat_joker_shop_price.
     */
    private void updatePrices() {
        final HashMap<String,ShopItem> pricesList = PreferencesController.get().loadAvailableShopItems();

        final int bombCost = (pricesList.get("APP_GAME_BOMB") != null) ?
                pricesList.get("APP_GAME_BOMB").getInGamePrice() :
                getResources().getInteger(R.integer.cheat_bomb_shop_price);
        final int doubleChanceCost = (pricesList.get("APP_GAME_DOUBLE_CHANCE") != null) ?
                pricesList.get("APP_GAME_DOUBLE_CHANCE").getInGamePrice() :
                getResources().getInteger(R.integer.cheat_double_chance_shop_price);
        final int jokerCost = (pricesList.get("APP_GAME_JOKER") != null) ?
                pricesList.get("APP_GAME_JOKER").getInGamePrice() :
                getResources().getInteger(R.integer.cheat_joker_shop_price);

        bombCoinView.setVisibility(VISIBLE);
        bombCoinView.setPrice(bombCost);

        doubleChanceCoinView.setVisibility(VISIBLE);
        doubleChanceCoinView.setPrice(doubleChanceCost);

        jokerCoinView.setVisibility(VISIBLE);
        jokerCoinView.setPrice(jokerCost);
    }

    /**
     * Enabled hides the shadow (GONE), disabled shows it. Clickability set off by onClick is not
     * restored here.
     */
    public void setBombEnabled(final boolean enabled) {
        activateBombButton.setEnabled(enabled);
        bombCoinView.setEnabled(enabled);

        if (enabled) {
            bombShadow.setVisibility(GONE);
        } else {
            bombShadow.setVisibility(VISIBLE);
        }
    }

    public void setDoubleChanceEnabled(final boolean enabled) {
        activateDoubleChanceButton.setEnabled(enabled);
        doubleChanceCoinView.setEnabled(enabled);

        if (enabled) {
            secondChanceShadow.setVisibility(GONE);
        } else {
            secondChanceShadow.setVisibility(VISIBLE);
        }
    }

    public void setJokerEnabled(final boolean enabled) {
        activateSkipButton.setEnabled(enabled);
        jokerCoinView.setEnabled(enabled);

        if (enabled) {
            jokerShadow.setVisibility(GONE);
        } else {
            jokerShadow.setVisibility(VISIBLE);
        }
    }

    /**
     * Only records the color; super is not called, so the grid's own background is left unchanged.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
