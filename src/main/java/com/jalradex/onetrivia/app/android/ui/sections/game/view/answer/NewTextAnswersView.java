/*
 * Four-cell text answer grid. It inflates its layout, binds the cells, routes every cell's touches
 * through one gesture detector and turns a tap into an answer choice. handleCellTap maps the cell
 * id to a position, shows every cell, disables the tapped one and hands the position to
 * clearAnswer. clearAnswer reports the choice to the MatchAnswerListener and colours the chosen,
 * correct and remaining cells. The correct position is found by scanning matchAnswers on each
 * call, so setMatchAnswers must run before any tap, highlight or points call. With cheats active,
 * a first wrong pick is marked but the grid stays open for another try.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.PlayerResult;
import com.jalradex.onetrivia.app.android.ui.listeners.IndexListener;
import com.jalradex.onetrivia.app.android.ui.listeners.MatchAnswerListener;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.AnimationFactory;

import java.util.List;

public class NewTextAnswersView extends AbstractAnswerView implements View.OnTouchListener {

    private static Logger log3 = Logger.getLogger(NewTextAnswersView.class);

    /**
     * Both values are in milliseconds. Each cell's entry animation runs for animationDuration, and
     * animateIn waits delayDuration after one cell finishes before starting the next.
     */
    private static int animationDuration = 400;
    private static int delayDuration = 400;

    /**
     * Optional: the layout may lack this container, in which case the field stays null.
     */
    @Nullable
    @Bind(R.id.layout_shadowed_cells)
    FrameLayout layoutShadowedCells;

    @Bind(R.id.cell_answer_0)
    NewTextAnswerItemView answerItemView0;
    @Bind(R.id.cell_answer_1)
    NewTextAnswerItemView answerItemView1;
    @Bind(R.id.cell_answer_2)
    NewTextAnswerItemView answerItemView2;
    @Bind(R.id.cell_answer_3)
    NewTextAnswerItemView answerItemView3;

    /**
     * The four cells in position order, so an answer position indexes straight into this array.
     * Filled in setupViews after binding.
     */
    private NewTextAnswerItemView[] answerItemViews;

    private int answerCount = 3;
    private MatchAnswerListener callback;
    /**
     * Gate checked by handleCellTap. It is cleared after a final choice and set again when a cheat
     * lets the player retry.
     */
    private boolean answersClickable;

    /**
     * Answers in cell order. Every position lookup and every correct-answer scan reads this list.
     */
    private List<MatchAnswer> matchAnswers;

    GestureDetector gestureDetector;


    /**
     * Stores the listener before building the views. When inAnimation is false the cells start
     * invisible and must be revealed later, for example through showAnswerCell, animateIn or
     * showAllCells.
     */
    public NewTextAnswersView(Context context, MatchAnswerListener matchAnswerListener,
                              boolean inAnimation) {
        super(context);
        this.callback = matchAnswerListener;
        this.answersClickable = true;
        this.setupViews(inAnimation);
    }

    private void setupViews(boolean inAnimation) {
        inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this);

        answerItemViews = new NewTextAnswerItemView[]{
                answerItemView0, answerItemView1, answerItemView2, answerItemView3};

        // One detector is shared by all four cells. Its listener returns true from onDown, so
        // onTouch sees ACTION_DOWN as handled.
        gestureDetector = new GestureDetector(getContext(), new TouchGestureListener());

        // Each cell keeps this grid as its stored listener and forwards its non-move events here.
        answerItemView0.setOnTouchListener(this);
        answerItemView1.setOnTouchListener(this);
        answerItemView2.setOnTouchListener(this);
        answerItemView3.setOnTouchListener(this);

        if(!inAnimation){
            answerItemView0.setVisibility(View.INVISIBLE);
            answerItemView1.setVisibility(View.INVISIBLE);
            answerItemView2.setVisibility(View.INVISIBLE);
            answerItemView3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positions outside 0 to 3 are ignored. Otherwise the cell becomes visible and receives its
     * entry animation.
     */
    public void showAnswerCell(int answerPos){
        NewTextAnswerItemView view = null;
        switch (answerPos){
            case 0:
                view = answerItemView0;
                break;
            case 1:
                view = answerItemView1;
                break;
            case 2:
                view = answerItemView2;
                break;
            case 3:
                view = answerItemView3;
                break;
        }
        if(view!=null) {
            view.setVisibility(View.VISIBLE);
            Animation animation = new AnimationFactory().createAnimation(true, animationDuration);
            view.setAnimation(animation);
        }
    }

    /**
     * Chains the cells. Only cell 0 starts here; when each of the first three animations ends, its
     * listener waits delayDuration and then starts the next cell. The end of cell 3's animation
     * calls callback. With 400 ms each, cell 1 starts about 800 ms after cell 0, and the callback
     * fires around 2.8 s after the start.
     */
    public void animateIn(@NonNull AnimationEndCallback callback) {
        Animation anim0 = new AnimationFactory().createAnimation(true, animationDuration);
        Animation anim1 = new AnimationFactory().createAnimation(true, animationDuration);
        Animation anim2 = new AnimationFactory().createAnimation(true, animationDuration);
        Animation anim3 = new AnimationFactory().createAnimation(true, animationDuration);

        DelayedAnimationListener ameListener2 =
                new DelayedAnimationListener(anim1,answerItemView1);
        DelayedAnimationListener ameListener3 =
                new DelayedAnimationListener(anim2,answerItemView2);
        DelayedAnimationListener ameListener4 =
                new DelayedAnimationListener(anim3,answerItemView3);

        anim0.setAnimationListener(ameListener2);
        anim1.setAnimationListener(ameListener3);
        anim2.setAnimationListener(ameListener4);

        anim3.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback.onAnimationComplete();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        answerItemView0.setVisibility(View.VISIBLE);
        answerItemView0.setAnimation(anim0);
    }

    /**
     * End listener that waits delayDuration, then makes its view visible and gives it the stored
     * animation. The Animation passed to onAnimationEnd is the one that just finished, not the
     * stored field.
     */
    class DelayedAnimationListener implements Animation.AnimationListener {
        private final Animation animation;
        private final View view;

        public DelayedAnimationListener(Animation animation, View view) {
            this.animation = animation;
            this.view = view;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // new Handler() binds to the current thread's looper, which is the UI thread that
            // delivers animation callbacks.
            new Handler().postDelayed(() -> showView(), delayDuration);
        }

        final void showView(){
            view.setVisibility(View.VISIBLE);
            view.setAnimation(animation);
        }


        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Passes the touch events of the answer cells to the gesture detector and handles a tap on
     * a cell when the detector accepts an ACTION_DOWN event.
     *
     * @param v view cell
     * @param motionEvent touch motion event
     * @return true if the tap on the cell was handled
     */
    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        Logger.logVerbose(getClass(), "onTouch() " +
                getContext().getResources().getResourceName(v.getId()) + ", motionEvent = [" + motionEvent + "]");
        boolean gestureDetectorHandledEvent = false;

        boolean handled = gestureDetector.onTouchEvent(motionEvent);
        // Only ACTION_DOWN triggers a tap, so the choice is made as soon as the finger touches the
        // cell. Other events still feed the detector and return false.
        if (handled && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            handleCellTap(v);
            gestureDetectorHandledEvent = true;
        }

        return gestureDetectorHandledEvent;
    }

    /**
     * Ignored while answers are locked or the cell is disabled. Ids other than the four cells
     * leave the position at -1 and nothing happens.
     */
    public void handleCellTap(View v) {
        if (answersClickable && v.isEnabled()) {
            int answerPos = -1;
            switch (v.getId()) {

                case R.id.cell_answer_0:
                    answerPos = 0;
                    break;
                case R.id.cell_answer_1:
                    answerPos = 1;
                    break;
                case R.id.cell_answer_2:
                    answerPos = 2;
                    break;
                case R.id.cell_answer_3:
                    answerPos = 3;
                    break;
            }
            if (answerPos!=-1){
                // The order matters. Every cell is first shown at full opacity, then the tapped
                // cell is disabled so it cannot be picked again, and finally clearAnswer records
                // and colours the choice.
                showAllCells();
                disableCell(answerPos);
                clearAnswer(answerPos);
            }
        }
    }

    public void showAllCells(){
        answerItemView0.setAlpha(1.0f);
        answerItemView1.setAlpha(1.0f);
        answerItemView2.setAlpha(1.0f);
        answerItemView3.setAlpha(1.0f);

        answerItemView0.setVisibility(View.VISIBLE);
        answerItemView1.setVisibility(View.VISIBLE);
        answerItemView2.setVisibility(View.VISIBLE);
        answerItemView3.setVisibility(View.VISIBLE);
    }

    /**
     * position indexes answerItemViews, so it must be between 0 and 3.
     */
    public void disableCell(int position){
        answerItemViews[position].setClickable(false);
        answerItemViews[position].setEnabled(false);
    }

    /**
     * Applies the green overlay to the correct cell through onAnswerWrong, then dims every other
     * cell. Passing -1 as the selected index excludes no cell, because no position equals it.
     */
    @Override
    public void onAnswerCorrect(){
        onAnswerWrong();
        int validIndex = getCorrectAnswerPosition();
        dimOtherAnswers(-1, validIndex);
    }

    /**
     * Needs an answer marked correct in matchAnswers, because the scanned position indexes the
     * cell array directly.
     */
    @Override
    public void onAnswerWrong(){
        int validIndex = getCorrectAnswerPosition();
        log3.debug("showCorrectAnswerOnly() pos: " + validIndex);
        answerItemViews[validIndex].hideCellBackground();
        answerItemViews[validIndex].setCustomOverlayColor(R.color.colorGreenTransparent80);
    }


    /**
     * The cast requires a MatchAnswerListener. Any other IndexListener fails with
     * ClassCastException.
     */
    @Override
    public void setCallback(IndexListener callback) {
        this.callback = (MatchAnswerListener) callback;
    }

    @Override
    public MatchAnswerListener getCallback() {
        return callback;
    }

    /**
     * Hides every cell's overlay. Text, strike-through and enabled state are left as they are.
     */
    @Override
    public void onReset() {
        for (NewTextAnswerItemView answerView : answerItemViews) {
            answerView.hideCellBackground();
        }
    }

    /**
     * A null list is only logged, and the earlier answers stay in place. Otherwise the list needs
     * at least four entries, because each cell reads the answer at its own index.
     */
    @Override
    public void setMatchAnswers(List<MatchAnswer> matchAnswers) {
        if (matchAnswers == null) {
            log3.warn("Answer's list is null");
        } else {
            this.matchAnswers = matchAnswers;
            for (int i = 0; i < answerItemViews.length; i++) {
                answerItemViews[i].setText(matchAnswers.get(i));
            }
        }
    }

    @Override
    public void setUsingCheats(boolean cheatsActive) {
        this.cheatsActive = cheatsActive;
    }

    /**
     * Positions outside 0 to 3 are only logged. Otherwise the choice is reported to the listener
     * before any colouring. With cheats active and a wrong pick, the cell's text is reformatted
     * and turned red, and the grid is unlocked with cheats switched off, so only one retry is
     * given. Any other pick is final and locks the grid.
     */
    @Override
    public void clearAnswer(int position) {
        if (position < 0 || position >= 4) {
            log3.debug("Something has gone wrong with the given answer position: " + position);
        } else {
            if (getCallback() != null && position < matchAnswers.size() && position>=0) {
                getCallback().onMatchAnswered(position,
                        matchAnswers.get(position));
            }

            int validIndex = getCorrectAnswerPosition();

            if (cheatsActive && position != validIndex) {

                answerItemViews[position].clearFormatting();
                highlightAnswer(position);
                setClickable(true);
                setEnabled(true);
                answersClickable = true;
                cheatsActive = false;

            } else {
                // Dim the answers that are neither the chosen nor the correct one
                highlightAnswer(position);
                revealSelection(position);
                // Example: the correct answer is at 2 and the player picks 0. Cell 0 goes red, and
                // cells 1 and 3 are dimmed. Cell 2 was first dimmed by highlightAnswer and is
                // turned green again here.
                if(position!=validIndex) {
                    answerItemViews[validIndex].setCustomOverlayColor(R.color.colorGreenTransparent80);
                    highlightAnswer(getCorrectAnswerPosition());
                }
                // Disable clickable state of the answers in this layout
                setClickable(false);
                setEnabled(false);

                answersClickable = false;

            }
        }
    }

    /**
     * Shows the result's total on the cell at position, coloured by whether that answer is
     * correct. currentUser decides which badge is used. A null result is only logged.
     */
    public void showPoints(PlayerResult results, boolean currentUser, int position) {
        log3.debug("displayPointsForTheAnswer(" + results + ", " + currentUser + ", " + position + ")");
        if (results == null) {
            log3.error("Received null reference to player results");
        } else {
            answerItemViews[position]
                    .showAnswerResult(
                            currentUser,
                            matchAnswers.get(position).isCorrect(),
                            results.getTotalPoints());
        }
    }

    /**
     * Shows both players' totals on the cells they chose. When both chose the same cell, that cell
     * shows both badges. Nothing is shown if either result is null.
     */
    public void showBothPoints(PlayerResult currUserPoints,
                               PlayerResult oppPoints,
                               int userIndex,
                               int oppIndex) {
        if (currUserPoints == null || oppPoints == null) {
            log3.error("Received null reference to player results");
        } else {
            answerItemViews[userIndex]
                    .showAnswerResult(
                            true,
                            matchAnswers.get(userIndex).isCorrect(),
                            currUserPoints.getTotalPoints());
            answerItemViews[oppIndex]
                    .showAnswerResult(
                            false,
                            matchAnswers.get(oppIndex).isCorrect(),
                            oppPoints.getTotalPoints());
        }
    }

    /**
     * Shows a "+0" badge on the correct cell, coloured red because isCorrect is passed as false.
     */
    public void showCorrectPoints(boolean isCurrentUser){
        int correctAnswerPosition = getCorrectAnswerPosition();
        answerItemViews[correctAnswerPosition]
                .showAnswerResult(isCurrentUser, false, 0);
    }

    public void revealSelection(int selectedIndex) {
        dimOtherAnswers(selectedIndex, getCorrectAnswerPosition());
    }

    /**
     * A null index excludes no cell, and neither does -1, since no position equals it. Only the
     * first matchAnswers.size() cells are visited, so the list must not hold more than four
     * answers.
     */
    public void dimOtherAnswers(Integer selectedIndex, final Integer correctAnswerPosition) {
        for (int i = 0; i < matchAnswers.size(); i++) {
            if ((selectedIndex == null || i != selectedIndex) &&
                    (correctAnswerPosition == null || i != correctAnswerPosition)) {
                answerItemViews[i].setCustomOverlayColor(R.color.color_game_answers_hidden);
            }
        }
    }

    /**
     * The chosen cell turns green when correct and red otherwise. On a wrong pick without cheats
     * the correct cell is dimmed as well, so a caller that wants it shown must recolour it
     * afterwards, as clearAnswer does.
     */
    @Override
    public void highlightAnswer(int position) {
        final int correctAnswerPosition = getCorrectAnswerPosition();
        NewTextAnswerItemView cellView = answerItemViews[position];
        cellView.setCustomOverlayColor(R.color.colorGreenTransparent80);
        if (position == correctAnswerPosition) {
            cellView.setCustomOverlayColor(R.color.colorGreenTransparent80);
        } else {
            cellView.setCustomOverlayColor(R.color.colorRedTransparent80);

            if (!cheatsActive) {
                answerItemViews[correctAnswerPosition].setCustomOverlayColor(R.color.color_game_answers_hidden);
            }
        }
    }

    /**
     * Stores the list in the inherited field, then dims, locks and strikes through each listed
     * cell, taking it out of play. Every position must be between 0 and 3.
     */
    @Override
    public void setAnswerPositions(List<Integer> answerPositions) {
        this.answerPositions = answerPositions;
        for (Integer answerPosition :  answerPositions) {
            answerItemViews[answerPosition].setCustomOverlayColor(R.color.color_game_answers_hidden);
            answerItemViews[answerPosition].setClickable(false);
            answerItemViews[answerPosition].setEnabled(false);
            answerItemViews[answerPosition].setOnClickListener(null);
            answerItemViews[answerPosition].crossOut();
        }
    }

    @Override
    public void dimAnswer(int position) {
        answerItemViews[position].crossOut();
    }

    /**
     * Scans the whole list, so if several answers are marked correct the last one wins. With none
     * marked it returns -1.
     */
    @Override
    public int getCorrectAnswerPosition() {
        int correctAnswerIndex = -1;
        for (int i = 0; i < matchAnswers.size(); i++) {
            MatchAnswer answer = matchAnswers.get(i);
            if (answer.isCorrect()) {
                correctAnswerIndex = i;
            }
        }
        return correctAnswerIndex;
    }

    /**
     * Keeps answersClickable in step with the view's clickable state, so the setClickable calls in
     * clearAnswer also gate handleCellTap.
     */
    @Override
    public void setClickable(boolean clickable) {
        this.answersClickable = clickable;
        super.setClickable(clickable);
    }

    @LayoutRes
    private int getLayoutId() {
        return R.layout.answers_text_view_new;
    }

    /**
     * Called once the last cell's entry animation in animateIn ends.
     */
    public interface AnimationEndCallback {
        void onAnimationComplete();
    }

    /**
     * Simply allow us to return true;
     */
    private class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        /**
         * Returning true here makes the detector report ACTION_DOWN as handled, which is what
         * onTouch checks before acting on a tap.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }
}
