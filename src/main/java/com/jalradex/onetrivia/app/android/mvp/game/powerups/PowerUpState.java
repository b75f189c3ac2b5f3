/*
 * Holds one-way used flags for the bomb, double-chance and joker power-ups. PowerUpsPresenter sets
 * a flag through a mark method each time it applies a power-up. It reads the flag back through the
 * matching is method, so a used power-up keeps its button disabled. No method here clears a flag,
 * so each stays set for the life of this object.
 */
package com.jalradex.onetrivia.app.android.mvp.game.powerups;

import android.content.Context;

import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;

public class PowerUpState extends BasePresenter implements PowerUpStateView {

    private PowerUpsBaseView view;

    /**
     * Whether statuses of cheats are saved, so they can't be used twice
     */
    private boolean bombActivated = false;
    private boolean doubleChanceActivated = false;
    private boolean jokerActivated = false;

    public PowerUpState(Context context, PowerUpsBaseView view) {
        super(context, view);
        this.view = view;
    }

    /**
     * Bomb used, can't be used in current match anymore.
     */
    public void markBombUsed() {
        bombActivated = true;
    }

    /**
     * Double chance used. Save status
     */
    public void markDoubleChanceUsed() {
        doubleChanceActivated = true;
    }

    /**
     * Joker used. Save status
     */
    public void markJokerUsed() {
        jokerActivated = true;
    }

    public boolean isJokerUsed() {
        return jokerActivated;
    }

    public boolean isDoubleChanceUsed() {
        return doubleChanceActivated;
    }

    public boolean isBombUsed() {
        return bombActivated;
    }
}
