/*
 * One answer cell: a FrameLayout that inflates its layout and binds its text, background overlay
 * and two points views. It shows an answer's HTML text, shrunk to fit about three lines. After a
 * choice, showAnswerResult tints and slides in either the player's or the opponent's points badge,
 * while the overlay, strike-through and reformat methods mark the cell's state. Touches are not
 * passed to the children: dispatchTouchEvent forwards each non-move event to the single listener
 * stored through setOnTouchListener, which NewTextAnswersView sets to itself.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.QuizCirclePointsView;
import com.jalradex.onetrivia.app.android.utils.helpers.HtmlUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class NewTextAnswerItemView extends FrameLayout {

    private static Logger log = Logger.getLogger(NewTextAnswerItemView.class);

    @Bind(R.id.layout_answer_cell)
    RelativeLayout layoutAnswerCell;

    @Bind(R.id.answer_text_view)
    GroupQuizzTextView answerTextView;

    @Bind(R.id.layout_answer_cell_bg)
    RelativeLayout layoutAnswerCellBg;

    @Bind(R.id.my_points_view)
    QuizCirclePointsView myPointsView;

    @Bind(R.id.opp_points_view)
    QuizCirclePointsView oppPointsView;

    /**
     * Held here rather than registered on the view. dispatchTouchEvent calls it for every non-move
     * event, so it must be set before the first touch arrives.
     */
    private OnTouchListener touchListener;

    /**
     * Text size in pixels as inflated. setText restores it before each new answer so that earlier
     * shrinking does not carry over.
     */
    private float defaultTextSize;

    public NewTextAnswerItemView(Context context) {
        super(context);
        initView();
    }

    public NewTextAnswerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewTextAnswerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Shared by all three constructors. Binding must follow inflation because the bound views
     * exist only once the layout is added. The default size is read after binding so that it
     * reflects the layout's value.
     */
    private void initView() {
        inflate(getContext(), R.layout.answers_text_view_item, this);
        ButterKnife.bind(this);
        defaultTextSize = answerTextView.getTextSize();
        answerTextView.setTag(this);
        answerTextView.setMovementMethod(new ScrollingMovementMethod());
        answerTextView.setOnTouchListener(null);
    }

    /**
     * Does nothing when the locale helper yields no text for the answer.
     */
    public void setText(MatchAnswer matchAnswer) {
        String  answerText = LocaleHelper.getAnswerText(matchAnswer);
        if(answerText!=null) {
            CharSequence htmlText = HtmlUtils.fromHtml(answerText);
            answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
            answerTextView.setText(htmlText);
            // The line count is known only after layout, so the shrink runs in a posted callback
            // once the new text has been laid out.
            answerTextView.post(() -> shrinkText());
        }
    }

     /**
      * Scales the size in proportion to the line count: 30px text laid out on 5 lines becomes 30 *
      * 3 / 5 = 18px. It runs once, so the wrapped result is not checked again.
      */
     final void shrinkText() {
        if (answerTextView.getLineCount() > 3) {
            answerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    answerTextView.getTextSize() * (3.0f / answerTextView.getLineCount()));
        }
    }

    /**
     * isMine picks the badge. The player's badge slides in from the left and the opponent's from
     * the right. Both show "+points", green when isCorrect and red otherwise; for example, a
     * correct answer worth 25 shows a green "+25".
     */
    public void showAnswerResult(boolean isMine, boolean isCorrect, int points) {
        log.debug("onAnswerChosen { " + isMine + ", " + isCorrect + ", " + points + "}, view hash: " + this);
        if (isMine) {
            myPointsView.showAsMine();
            myPointsView.setRoundButtonConfig(resultColor(isCorrect));
            myPointsView.setTextVisibility(View.VISIBLE);
            myPointsView.setText("+" + points);
            myPointsView.setTextColor(resultColor(isCorrect));
            animateMyPoints();
        } else {
            oppPointsView.showAsOpponent();
            oppPointsView.setRoundButtonConfig(resultColor(isCorrect));
            oppPointsView.setTextVisibility(View.VISIBLE);
            oppPointsView.setText("+" + points);
            oppPointsView.setTextColor(resultColor(isCorrect));
            animateOppPoints();
        }
    }

    /**
     * The text is first turned into a plain string, so spans from the earlier HTML text are not
     * kept. Only what HtmlUtils.strikeThrough adds remains.
     */
    public void clearFormatting() {
        String text = answerTextView.getText().toString();
        CharSequence spanned = HtmlUtils.strikeThrough(text);
        answerTextView.setText(spanned);
    }

    public void animateMyPoints() {
        log.debug("animateMyPointsView() called");
        myPointsView.setVisibility(VISIBLE);
        // Starts one full width to the left of its resting place and animates back to zero offset.
        myPointsView.setTranslationX(-myPointsView.getWidth());
        myPointsView.animate().translationX(0);

    }

    public void animateOppPoints() {
        log.debug("animateOppPointsView() called");
        oppPointsView.setVisibility(VISIBLE);
        // Starts one full width to the right, mirroring the player's badge.
        oppPointsView.setTranslationX(oppPointsView.getWidth());
        oppPointsView.animate().translationX(0);
    }

    public void hideCellBackground() {
        layoutAnswerCellBg.setVisibility(View.INVISIBLE);
    }

    /**
     * Makes the overlay visible before tinting it, so this also undoes hideCellBackground. The
     * argument is a color resource id, not a color value.
     */
    public void setCustomOverlayColor(@ColorRes int color) {
        layoutAnswerCellBg.setVisibility(View.VISIBLE);
        layoutAnswerCellBg.setBackgroundColor(ContextCompat.getColor(getContext(),
                color));
    }

    private int resultColor(boolean isCorrect) {
        return isCorrect ? Color.GREEN : Color.RED;
    }

    /**
     * ORs in the strike-through flag so the text's other paint flags stay set.
     */
    public void crossOut() {
        log.verbose("crossOutAnswer()");
        answerTextView.setPaintFlags(answerTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * The superclass is not called, so the listener is never registered on the view itself. It is
     * reached only through dispatchTouchEvent.
     */
    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Hands every touch event except ACTION_MOVE to the listener set through
     * {@link #setOnTouchListener(OnTouchListener)} and consumes it; ACTION_MOVE is left unhandled.
     * No event is dispatched to the child views.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = false;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            handled = false;
        } else {
            touchListener.onTouch(this, ev);
            handled = true;
        }
        return handled;

    }


}
