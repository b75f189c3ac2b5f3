/*
 * Shows one answer of a research question as a cell, with the answer text and a percentage text
 * that animateReveal makes visible. Each constructor inflates the same layout and binds its
 * children, then sets up the answer text view. A caller sets the answer text and the percentage,
 * then calls animateReveal to slide the answer away and fade the percentage in. A touch listener
 * set on the cell also reaches its answer text view.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class NewTextResearchAnswersItemView extends FrameLayout {
    private static Logger logger = Logger.getLogger(NewTextResearchAnswersItemView.class);

    @Bind(R.id.layout_answer_cell_bg)
    RelativeLayout layoutAnswerBackground;
    @Bind(R.id.market_option_text_view)
    GroupQuizzTextView answerTextView;
    @Bind(R.id.market_option_percentage_text_view)
    GroupQuizzTextView answerPercentageTextView;

    public NewTextResearchAnswersItemView(Context context) {
        super(context);

        initView();
    }

    public NewTextResearchAnswersItemView(Context context, AttributeSet attr) {
        super(context, attr);

        initView();
    }

    public NewTextResearchAnswersItemView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);

        initView();
    }
    private void initView() {
        inflate(getContext(), R.layout.research_option_text_view_item, this);
        ButterKnife.bind(this);

        // The tag lets a touch listener that receives the text view find the cell that owns it.
        answerTextView.setTag(this);
        // Lets the answer text scroll when it is longer than its box.
        answerTextView.setMovementMethod(new ScrollingMovementMethod());
    }

    public void setAnswerText(MarketAnswer answer) {
        String answerText = LocaleHelper.getMarketAnswerText(answer);

        answerTextView.setText(answerText);
    }

    public void setPercentageText(String percentageText) {
        answerPercentageTextView.setText(percentageText);
    }

    public void showAnswerBackground() {
        layoutAnswerBackground.setVisibility(VISIBLE);
    }

    public void animateReveal() {
        // Moves the answer text along X from its place to one full parent width to the left, with
        // Y unchanged. For a 300 px wide parent, it ends at -300 px.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,-1.0f, Animation.RELATIVE_TO_PARENT,0.0f, Animation.RELATIVE_TO_PARENT,0.0f);
        translateAnimation.setDuration(250);
        // The slide lasts 250 ms and speeds up as it goes.
        translateAnimation.setInterpolator(new AccelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the answer text has slid away, collapse it and fade in the percentage
                if(answerTextView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
                    // The animation's offset is dropped at its end, so the text would jump back
                    // into place. A width of 0 collapses it instead, so it takes no room.
                    FrameLayout.LayoutParams layoutParams = (LayoutParams) answerTextView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    answerTextView.setLayoutParams(layoutParams);
                } else {
                    // This branch is reached for any parent that does not use frame layout params,
                    // and that parent must then be a linear layout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerTextView.getLayoutParams();
                    layoutParams.width = 0;
                    layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    answerTextView.setLayoutParams(layoutParams);
                }
                answerPercentageTextView.setVisibility(VISIBLE);
                // Alpha is reset to 0 first, so the fade always starts from invisible, even on a
                // second reveal.
                answerPercentageTextView.setAlpha(0.0f);
                answerPercentageTextView.animate().alpha(1.0f).setDuration(250);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        answerTextView.startAnimation(translateAnimation);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        // The listener is registered on both the cell and its text view, so a touch on either one
        // reaches l.
        super.setOnTouchListener(l);

        answerTextView.setOnTouchListener(l);
    }
}
