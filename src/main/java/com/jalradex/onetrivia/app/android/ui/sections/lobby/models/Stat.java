/*
 * Holds a statistic's name and integer value, both set once by the constructor; there are no
 * setters, so a Stat never changes after it is created.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.models;

/**
 * One named number of the lobby's statistics.
 */
public class Stat {

    private String name;
    private int value;

    public Stat(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
