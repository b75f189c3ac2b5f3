/*
 * Forwards each click on a button view to its owning ScrollableButtonList; the private constructor
 * leaves create as the only way to build one.
 */
package com.jalradex.onetrivia.app.android.ui.views.lists;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private final ScrollableButtonList owner;

    private ButtonClickListener(ScrollableButtonList owner) {
        this.owner = owner;
    }

    public static View.OnClickListener create(ScrollableButtonList owner) {
        return new ButtonClickListener(owner);
    }

    @Override
    public void onClick(final View view) {
        owner.handleButtonClick(view);
    }
}
