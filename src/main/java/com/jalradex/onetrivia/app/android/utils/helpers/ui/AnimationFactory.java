/*
 * Makes alpha animations for showing or hiding a view; each call returns a new Animation with only
 * its alpha range and duration set, ready for the caller to start on a view.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fade animations for views that appear or disappear.
 */
public class AnimationFactory {

    /**
     * A fade from transparent to opaque when fading in, the reverse otherwise, over the given
     * milliseconds.
     */
    public Animation createAnimation(boolean fadeIn, long durationMillis) {
        // fillAfter stays at its default of false, so the view goes back to its own alpha once the
        // animation ends.
        Animation animation = fadeIn ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(durationMillis);
        return animation;
    }
}
