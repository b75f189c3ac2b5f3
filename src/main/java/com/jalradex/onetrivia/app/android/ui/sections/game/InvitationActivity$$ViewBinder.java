/*
 * Binds InvitationActivity's message text view and its reject and accept buttons to views found by
 * id, after the base binder has bound its own fields. Unbind clears the same fields after the base
 * unbind. findRequiredView fails when an id is missing, so the layout must contain all three
 * views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;

public class InvitationActivity$$ViewBinder<T extends InvitationActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tvText, "field 'invitationTextView'");
    target.invitationTextView = finder.<GroupQuizzTextView>castView(view, R.id.tvText, "field 'invitationTextView'");
    view = finder.findRequiredView(source, R.id.first_button, "field 'rejectButton'");
    target.rejectButton = finder.<Button>castView(view, R.id.first_button, "field 'rejectButton'");
    // The accept button is looked up under the buttonBuyPro id of the shared two-option layout.
    view = finder.findRequiredView(source, R.id.buttonBuyPro, "field 'acceptButton'");
    target.acceptButton = finder.<Button>castView(view, R.id.buttonBuyPro, "field 'acceptButton'");
  }

  /**
   * Calls the base unbind first, then nulls the three fields so the activity stops holding the
   * views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.invitationTextView = null;
    target.rejectButton = null;
    target.acceptButton = null;
  }
}
