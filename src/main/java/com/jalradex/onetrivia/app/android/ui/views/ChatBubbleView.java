/*
 * A chat bubble that inflates its own layout, binds its two child views and shows a message whose
 * text shrinks to a fixed smaller size once it wraps to four or more lines. All three constructors
 * run the same setup, so the bound fields are usable right after construction. setMessage then
 * queues the size check to run after layout.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class ChatBubbleView extends LinearLayout {

    @Bind(R.id.layout_chat_text) FrameLayout layoutBubble;
    @Bind(R.id.message_text_view) GroupQuizzTextView messageTextView;

    public ChatBubbleView(Context context) {
        super(context);
        setUpViews();
    }

    public ChatBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public ChatBubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    private void setUpViews() {
        inflate(getContext(), R.layout.smack_talk_bubble_view, this);
        ButterKnife.bind(this);
        // This needs the bound messageTextView, so it must come after ButterKnife.bind.
        me.grantland.widget.AutofitHelper.create(messageTextView);
        messageTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
    }

    private void applyMessageTextSize() {
        // getDimension already returns device-scaled pixels, so the unit is COMPLEX_UNIT_PX to
        // avoid scaling the size a second time.
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_10));
    }

    public void setMessage(String message) {
        messageTextView.setText(message);
        // The layout is only known after the text has been laid out
        messageTextView.post(() -> shrinkLongMessage());
    }

    final void shrinkLongMessage() {
        // getLayout is null until the text has been laid out, and then nothing changes. For
        // example, a message laid out on 4 lines gets the font_10 size, while one on 3 lines keeps
        // its size.
        if ((messageTextView.getLayout() != null) && (messageTextView.getLayout().getLineCount() >= 4)) {
            applyMessageTextSize();
        }
    }

    public boolean hasMessageText() {
        String text = messageTextView.getText().toString();
        return !text.isEmpty();
    }

}
