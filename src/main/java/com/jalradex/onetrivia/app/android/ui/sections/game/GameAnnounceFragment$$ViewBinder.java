/*
 * Looks up the announce screen's text view and root layout in a source view and stores them in the
 * fragment's fields, then clears both fields on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class GameAnnounceFragment$$ViewBinder<T extends GameAnnounceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description ButterKnife puts in its error when a required id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.announce_text_view, "field 'announceTextView'");
    target.announceTextView = finder.castView(view, R.id.announce_text_view, "field 'announceTextView'");
    view = finder.findRequiredView(source, R.id.announce_root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.announce_root_layout, "field 'rootLayout'");
  }

  /**
   * Clearing the fields drops the fragment's references to views from the discarded layout.
   */
  @Override public void unbind(T target) {
    target.announceTextView = null;
    target.rootLayout = null;
  }
}
