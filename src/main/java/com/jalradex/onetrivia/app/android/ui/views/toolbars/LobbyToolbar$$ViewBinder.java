/*
 * Wires the four LobbyToolbar view fields to views under the given root and clears them again.
 * bind finds each id with findRequiredView, which uses the field name in its failure message, then
 * casts the view to the field's declared type. unbind nulls the same four fields so the target
 * stops holding its views.
 */
package com.jalradex.onetrivia.app.android.ui.views.toolbars;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class LobbyToolbar$$ViewBinder<T extends LobbyToolbar> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup reuses the local view variable and must come before the cast that narrows it
        // for the matching field.
        view = finder.findRequiredView(source, R.id.toolbar_lobby_title, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.toolbar_lobby_title, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.toolbar_lobby_favourites_button, "field 'favouritesButton'");
        target.favouritesButton = finder.castView(view, R.id.toolbar_lobby_favourites_button, "field 'favouritesButton'");
        view = finder.findRequiredView(source, R.id.coins_layout, "field 'coinsLayout'");
        target.coinsLayout = finder.castView(view, R.id.coins_layout, "field 'coinsLayout'");
        view = finder.findRequiredView(source, R.id.coins_count, "field 'coinsCountTextView'");
        target.coinsCountTextView = finder.castView(view, R.id.coins_count, "field 'coinsCountTextView'");
    }

    @Override public void unbind(T target) {
        target.titleTextView = null;
        target.favouritesButton = null;
        target.coinsLayout = null;
        target.coinsCountTextView = null;
    }
}
