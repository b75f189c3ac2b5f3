/*
 * Keyboard visibility listener that, on each show or hide event, calls
 * EditProfileDialog.adjustNameLayout with the layout values captured at creation plus the new
 * visibility flag. The view, offset, name view, layout params and two margins are final and never
 * changed here, so every event reuses the same values.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.view.View;
import android.widget.RelativeLayout;

final class ProfileRevealCallback implements net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener {
    private final EditProfileDialog owner;

    private final View view;

    private final float offset;

    private final View nameView;

    private final RelativeLayout.LayoutParams params;

    private final int firstMargin;

    private final int secondMargin;

    private ProfileRevealCallback(EditProfileDialog owner, View view, float offset, View nameView, RelativeLayout.LayoutParams params, int firstMargin, int secondMargin) {
        this.owner = owner;
        this.view = view;
        this.offset = offset;
        this.nameView = nameView;
        this.params = params;
        this.firstMargin = firstMargin;
        this.secondMargin = secondMargin;
    }

    public static net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener create(EditProfileDialog owner, View view, float offset, View nameView, RelativeLayout.LayoutParams params, int firstMargin, int secondMargin) {
        return new ProfileRevealCallback(owner, view, offset, nameView, params, firstMargin, secondMargin);
    }

    @Override
    public void onVisibilityChanged(final boolean shrink) {
        // shrink is the library's visibility flag, true while the soft keyboard is shown.
        owner.adjustNameLayout(view, offset, nameView, params, firstMargin, secondMargin, shrink);
    }
}
