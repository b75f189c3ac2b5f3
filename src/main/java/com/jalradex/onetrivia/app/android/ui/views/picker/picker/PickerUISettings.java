/*
 * Holds the look and behaviour settings of a picker panel. A Builder fills one instance through
 * chained setters, and build hands out that same instance rather than a copy. Any value whose
 * setter is never called keeps its Java default: an empty item list, colour 0 and both flags
 * false.
 */
package com.jalradex.onetrivia.app.android.ui.views.picker.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * How a PickerUI looks and behaves: its items, colors, and whether a click on an item is reported
 * and closes the panel. Built with PickerUISettings.Builder.
 */
public class PickerUISettings {

    /**
     * Starts as an empty list, so getItems never returns null when withItems is not called.
     */
    private List<String> items = new ArrayList<>();
    /**
     * Every colour stays 0 unless its builder setter is called.
     */
    private int backgroundColor;
    private int linesColor;
    private int textColor;
    private int centerTextColor;
    private boolean autoDismiss;
    private boolean itemsClickable;

    private PickerUISettings() {
    }

    public List<String> getItems() {
        // Returns the stored list itself, so a caller that changes it changes these settings.
        return items;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getLinesColor() {
        return linesColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getCenterTextColor() {
        return centerTextColor;
    }

    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public boolean isItemsClickable() {
        return itemsClickable;
    }

    public static class Builder {

        /**
         * The single instance that every setter writes into and that build returns.
         */
        private final PickerUISettings settings = new PickerUISettings();

        public Builder withItems(List<String> items) {
            // Copies the list, so later changes to the caller's list do not reach the settings. A
            // null list throws NullPointerException from the ArrayList constructor.
            settings.items = new ArrayList<>(items);
            return this;
        }

        public Builder withBackgroundColor(int color) {
            settings.backgroundColor = color;
            return this;
        }

        /**
         * Color of the lines between items.
         */
        public Builder withLinesColor(int color) {
            settings.linesColor = color;
            return this;
        }

        public Builder withTextColor(int color) {
            settings.textColor = color;
            return this;
        }

        /**
         * Text color of the chosen item, which sits on a band of the text color.
         */
        public Builder withCenterTextColor(int color) {
            settings.centerTextColor = color;
            return this;
        }

        /**
         * The panel draws no blur, so the flag changes nothing.
         */
        public Builder withBlur(boolean blur) {
            return this;
        }

        public Builder withAutoDismiss(boolean autoDismiss) {
            settings.autoDismiss = autoDismiss;
            return this;
        }

        public Builder withItemsClickable(boolean itemsClickable) {
            settings.itemsClickable = itemsClickable;
            return this;
        }

        public PickerUISettings build() {
            // Further calls on this builder after build still write into the instance returned
            // here.
            return settings;
        }
    }
}
