/*
 * Abstract answer grid built on BaseAnswerGrid that leaves reset, answer positions, right and
 * wrong feedback, match answers and the cheats flag to subclasses. It supplies empty background,
 * clear, highlight and dim hooks for subclasses to override. It also draws the "+points" badges in
 * four per-answer slots. Each points method maps position 0, 1 and 2 to its own slot ids and sends
 * any other value to slot 3, so it has no out-of-range case.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.content.Context;
import android.view.View;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.question.MatchAnswer;
import com.jalradex.onetrivia.app.android.ui.views.QuizCirclePointsView;

import java.util.List;

public abstract class AbstractAnswerView extends BaseAnswerGrid {

    /**
     * Shared state for subclasses; nothing in this class reads or writes either field.
     */
    protected boolean               cheatsActive;
    protected List<Integer>         answerPositions;

    public AbstractAnswerView(Context context) { super(context); }

    @Override
    abstract public void onReset();

    abstract public void setAnswerPositions(final List<Integer> positions);

    abstract public void onAnswerWrong();

    abstract public void onAnswerCorrect();

    abstract public int getCorrectAnswerPosition();

    abstract public void setMatchAnswers(final List<MatchAnswer> answers);

    abstract public void setUsingCheats(boolean usingCheats);

    /**
     * Empty by default, so calling these on a subclass that does not override them has no effect.
     */
    public void setAnswerBackground(final int position) { }

    public void clearAnswer(final int answer) { }

    public void highlightAnswer(final int answer) {
    }

    public void dimAnswer(final int answer) {
    }

    /**
     * Fills one badge: position picks the slot (for example 1 uses pointViewLandAnswerMy1, while
     * 3, 7 or -1 all use pointViewLandAnswerMy3), and addDrawable picks the mine or opponent look.
     * The layout must contain the slot ids, or the calls below run on a null view and throw.
     */
    public void showMyPoints(final int position, final String points, final int color,
                             final boolean addDrawable) {
        QuizCirclePointsView v = null;
        switch (position) {
            case 0:
                v = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy0);
                break;
            case 1:
                v = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy1);
                break;
            case 2:
                v = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy2);
                break;
            default:
                v = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy3);
        }

        // The same color drives both the ring and the text, and the text is prefixed with "+", so
        // points "10" shows as "+10".
        v.setRoundButtonConfig(color);
        v.setTextColor(color);
        v.setTextVisibility(View.VISIBLE);
        v.showWithoutAnimation();
        v.setText("+" + points);

        // addDrawable chooses between showAsMine() and showAsOpponent(). showMyAndOpponentPoints
        // makes the same split, with showAsMine() for the player and showAsOpponent() for the
        // opponent.
        if (addDrawable) {
            v.showAsMine();
        } else {
            v.showAsOpponent();
        }
    }

    /**
     * Uses the same position-to-slot mapping as showMyPoints, but fills the player badge and the
     * opponent badge of that slot together, each with its own color and number.
     */
    public void showMyAndOpponentPoints(final int position, final String mp, final String op,
                                        final int myColor, final int opponentColor) {
        QuizCirclePointsView pointsViewMy = null;
        QuizCirclePointsView pointsViewOpponent = null;
        switch (position) {
            case 0:
                pointsViewMy = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy0);
                pointsViewOpponent = (QuizCirclePointsView) findViewById(
                        R.id.pointViewLandAnswerOpponent0);
                break;
            case 1:
                pointsViewMy = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy1);
                pointsViewOpponent = (QuizCirclePointsView) findViewById(
                        R.id.pointViewLandAnswerOpponent1);
                break;
            case 2:
                pointsViewMy = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy2);
                pointsViewOpponent = (QuizCirclePointsView) findViewById(
                        R.id.pointViewLandAnswerOpponent2);
                break;
            default:
                pointsViewMy = (QuizCirclePointsView) findViewById(R.id.pointViewLandAnswerMy3);
                pointsViewOpponent = (QuizCirclePointsView) findViewById(
                        R.id.pointViewLandAnswerOpponent3);
                break;
        }

        pointsViewMy.setRoundButtonConfig(myColor);
        pointsViewMy.setTextColor(myColor);
        pointsViewMy.setTextVisibility(View.VISIBLE);
        pointsViewMy.showWithoutAnimation();
        pointsViewMy.setText("+" + mp);
        pointsViewMy.showAsMine();

        pointsViewOpponent.setRoundButtonConfig(opponentColor);
        pointsViewOpponent.setTextColor(opponentColor);
        pointsViewOpponent.setTextVisibility(View.VISIBLE);
        pointsViewOpponent.showWithoutAnimation();
        pointsViewOpponent.setText("+" + op);
        pointsViewOpponent.showAsOpponent();
    }

}
