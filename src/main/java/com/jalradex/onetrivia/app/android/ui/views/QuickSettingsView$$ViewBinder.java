/*
 * Binds QuickSettingsView's annotated fields to views in its inflated layout and clears them again
 * on unbind. It follows ButterKnife's ViewBinder contract, which ButterKnife.bind(this) calls from
 * the view's constructors.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class QuickSettingsView$$ViewBinder<T extends QuickSettingsView> implements ButterKnife.ViewBinder<T> {
  /**
   * Finds each view by id and casts it to the field's type. A missing view fails with the quoted
   * field name. The order matches the field declarations, and every field must exist in the
   * layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relativeLayoutMusic, "field 'relativeLayoutMusic'");
    target.relativeLayoutMusic = finder.castView(view, R.id.relativeLayoutMusic, "field 'relativeLayoutMusic'");
    view = finder.findRequiredView(source, R.id.relativeLayoutSounds, "field 'relativeLayoutSounds'");
    target.relativeLayoutSounds = finder.castView(view, R.id.relativeLayoutSounds, "field 'relativeLayoutSounds'");
    view = finder.findRequiredView(source, R.id.relativeLayoutTts, "field 'relativeLayoutTts'");
    target.relativeLayoutTts = finder.castView(view, R.id.relativeLayoutTts, "field 'relativeLayoutTts'");
    view = finder.findRequiredView(source, R.id.relativeLayoutProVersion, "field 'relativeLayoutProVersion'");
    target.relativeLayoutProVersion = finder.castView(view, R.id.relativeLayoutProVersion, "field 'relativeLayoutProVersion'");
    view = finder.findRequiredView(source, R.id.relativeLayoutGetFreeCoins, "field 'relativeLayoutGetFreeCoins'");
    target.relativeLayoutGetFreeCoins = finder.castView(view, R.id.relativeLayoutGetFreeCoins, "field 'relativeLayoutGetFreeCoins'");
    view = finder.findRequiredView(source, R.id.textViewGetFreeCoins, "field 'textViewGetFreeCoins'");
    target.textViewGetFreeCoins = finder.castView(view, R.id.textViewGetFreeCoins, "field 'textViewGetFreeCoins'");
  }

  /**
   * Nulls the same six fields so the target no longer holds the views; the target must not touch
   * them afterwards.
   */
  @Override public void unbind(T target) {
    target.relativeLayoutMusic = null;
    target.relativeLayoutSounds = null;
    target.relativeLayoutTts = null;
    target.relativeLayoutProVersion = null;
    target.relativeLayoutGetFreeCoins = null;
    target.textViewGetFreeCoins = null;
  }
}
