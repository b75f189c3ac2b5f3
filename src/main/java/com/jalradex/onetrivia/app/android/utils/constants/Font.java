/*
 * Each constant loads its typeface from the app assets while the enum class initializes, so both
 * fonts load on the first use of Font. The application context must be available by then.
 */
package com.jalradex.onetrivia.app.android.utils.constants;

import android.graphics.Typeface;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;

public enum Font {

    REGULAR("fonts/OpenSans-Regular.ttf"),
    SEMIBOLD("fonts/OpenSans-SemiBold.ttf");

    private final Typeface typeface;

    Font(String asset) {
        typeface = Typeface.createFromAsset(GroupQuizApplication.getContext().getAssets(), asset);
    }

    public Typeface getTypeface() {
        return typeface;
    }
}
