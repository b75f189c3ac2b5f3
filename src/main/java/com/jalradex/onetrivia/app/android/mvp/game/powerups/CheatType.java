/*
 * Lists the power-ups a player can pick during a match, with NONE meaning no pick.
 */
package com.jalradex.onetrivia.app.android.mvp.game.powerups;

public enum CheatType {
    /**
     * No cheat selected at the moment
     */
    NONE,

    /**
     * Bomb selected
     */
    BOMB,

    /**
     * Double-chance selected
     */
    DOUBLE_CHANCE,

    /**
     * Joker selected
     */
    JOKER
}
