/*
 * Looks up the bubble frame and the message text view of a ChatBubbleView by resource id and
 * stores them in its fields. findRequiredView fails with the quoted field name when a view is
 * absent, and castView checks the declared type.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class ChatBubbleView$$ViewBinder<T extends ChatBubbleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_chat_text, "field 'layoutBubble'");
    target.layoutBubble = (FrameLayout) finder.castView(view, R.id.layout_chat_text, "field 'layoutBubble'");
    view = finder.findRequiredView(source, R.id.message_text_view, "field 'messageTextView'");
    target.messageTextView = (GroupQuizzTextView) finder.castView(view, R.id.message_text_view, "field 'messageTextView'");
  }

  /**
   * Nulling both fields drops the target's references to the inflated child views.
   */
  @Override public void unbind(T target) {
    target.layoutBubble = null;
    target.messageTextView = null;
  }
}
