package com.jalradex.onetrivia.app.android.managers.sound;

/**
 * STOPPED is only ever a selected type; it blocks home-sound resuming.
 */
public enum HomeSoundType {

    NONE,
    MAIN,
    FOOTBALL,

    // for disable sounds
    STOPPED
}
