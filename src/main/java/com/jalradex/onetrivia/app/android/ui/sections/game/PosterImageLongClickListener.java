package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;

/**
 * Turns a long press into PosterImageFragment.onPosterLongClick. Its return value tells Android
 * whether the press was consumed.
 */
final class PosterImageLongClickListener implements View.OnLongClickListener {
    private final PosterImageFragment fragment;

    private PosterImageLongClickListener(PosterImageFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnLongClickListener create(PosterImageFragment fragment) {
        return new PosterImageLongClickListener(fragment);
    }

    @Override
    public boolean onLongClick(View view) {
        return fragment.onPosterLongClick(view);
    }
}
