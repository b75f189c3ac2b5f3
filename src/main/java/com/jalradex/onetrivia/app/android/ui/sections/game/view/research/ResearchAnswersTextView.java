/*
 * Deprecated four-option research answer grid. setResearchQuestionOptions writes each answer's
 * text into the option views, and a click on an option or its background cell maps to an index
 * from 0 to 3. Selecting an answer reports it through the MarketAnswerListener, shows each
 * option's user-selection percentage and expands the circles at the indexes given earlier by
 * setTopOptionsPositions. The view then disables itself and paints the covers in the hidden color,
 * and onReset hides the covers again.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.Bind;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.ui.listeners.IndexListener;
import com.jalradex.onetrivia.app.android.ui.listeners.MarketAnswerListener;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.SquareImageButton;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.AnimationFactory;

import java.util.List;

@Deprecated
public class ResearchAnswersTextView extends ResearchAnswersBaseView implements View.OnClickListener {
    private static Logger logger = Logger.getLogger(ResearchAnswersTextView.class);
    @Bind(R.id.cell_option_0)
    GroupQuizzTextView optionTextView0;
    @Bind(R.id.cell_option_1)
    GroupQuizzTextView optionTextView1;
    @Bind(R.id.cell_option_2)
    GroupQuizzTextView optionTextView2;
    @Bind(R.id.cell_option_3)
    GroupQuizzTextView optionTextView3;
    @Bind(R.id.cell_option_background_0)
    SquareImageButton optionBg0;
    @Bind(R.id.cell_option_background_1)
    SquareImageButton optionBg1;
    @Bind(R.id.cell_option_background_2)
    SquareImageButton optionBg2;
    @Bind(R.id.cell_option_background_3)
    SquareImageButton optionBg3;

    @Bind(R.id.cell_perc_0)
    PercentageCircleView percentageCircleView1;
    @Bind(R.id.cell_perc_1)
    PercentageCircleView percentageCircleView2;
    @Bind(R.id.cell_perc_2)
    PercentageCircleView percentageCircleView3;
    @Bind(R.id.cell_perc_3)
    PercentageCircleView percentageCircleView4;

    @Bind(R.id.research_image_grid)
    GridLayout rootLayout;

    private int answerCount;
    private List<MarketAnswer> answers;
    private AnimationFactory animationFactory = new AnimationFactory();
    /**
     * Index-aligned arrays over the bound views, each built in the method that first needs it;
     * position i in each array belongs to answer i.
     */
    private GroupQuizzTextView[] optionTextViews;
    private PercentageCircleView[] percentageCircleViews;
    private SquareImageButton[] answerCovers;
    private List<Integer> topAnswerIndexes;
    private MarketAnswerListener callback;

    @Override
    public void setResearchQuestionOptions(List<MarketAnswer> options) {
        if (options == null) {
            Logger.logError(ResearchAnswersTextView.class, "Answers' list is null!");
        } else {
            answers = options;
            optionTextViews = new GroupQuizzTextView[]{optionTextView0, optionTextView1, optionTextView2, optionTextView3};
            // Options map to views by position, so the list may hold at most four entries; a
            // shorter list leaves the remaining views untouched.
            for (int i = 0; i < options.size(); i++) {
                MarketAnswer answer = answers.get(i);
                setOptionText(optionTextViews[i], answer.getText());
            }
        }
    }

    /**
     * Besides setting the text, each call made while a callback is present increments answerCount
     * and reports the new count, so filling four options reports 1, 2, 3 and 4. The counter is not
     * reset anywhere in this class.
     */
    private void setOptionText(GroupQuizzTextView optionTextView, String answerText) {
        optionTextView.setText(answerText);
        if (getCallback() != null) {
            answerCount++;
            getCallback().onIndexChosen(answerCount);
        }
    }

    @Override
    public void onClick(View v) {
        // An option's text view and its background cover share one index; an unknown id leaves -1,
        // which selectAnswer only logs.
        int index = -1;
        switch (v.getId()) {
            case R.id.cell_option_0:
            case R.id.cell_option_background_0:
                index = 0;
                break;
            case R.id.cell_option_1:
            case R.id.cell_option_background_1:
                index = 1;
                break;
            case R.id.cell_option_2:
            case R.id.cell_option_background_2:
                index = 2;
                break;
            case R.id.cell_option_3:
            case R.id.cell_option_background_3:
                index = 3;
                break;
            default:
                break;
        }

        // The selection runs first so the listener and the percentages see the choice. The grid is
        // then disabled to block a second pick, and the covers are shown.
        selectAnswer(index);
        setClickable(false);
        setEnabled(false);
        showHiddenAnswers();
    }

    @Override
    public void setCallback(IndexListener callback) {
        // Any listener passed in must be a MarketAnswerListener, or this cast throws
        // ClassCastException.
        this.callback = (MarketAnswerListener) callback;
    }

    public void selectAnswer(int answerIndex) {
        if (answerIndex == -1) {
            Logger.logError(ResearchAnswersTextView.class, "Something's gone wrong with question's options");
        } else {
            // setResearchQuestionOptions and setTopOptionsPositions must have run before this,
            // because answers and topAnswerIndexes are read here without null checks.
            MarketAnswer answer = answers.get(answerIndex);
            if (getCallback() != null) {
                getCallback().onMarketAnswered(answerIndex, answer);
                // answered becomes true only when a callback received the answer.
                answered = true;
            }
            // showPercentages builds percentageCircleViews, so it has to run before the two loops
            // that index into that array.
            showPercentages(answers);
            for (Integer index : topAnswerIndexes) {
                percentageCircleViews[index].expandCircle();
            }
            for (PercentageCircleView circleView : percentageCircleViews) {
                circleView.setAnimation(animationFactory.createAnimation(true, 1000));
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        optionTextView0.setEnabled(enabled);
        optionTextView1.setEnabled(enabled);
        optionTextView2.setEnabled(enabled);
        optionTextView3.setEnabled(enabled);

        optionBg0.setEnabled(enabled);
        optionBg1.setEnabled(enabled);
        optionBg2.setEnabled(enabled);
        optionBg3.setEnabled(enabled);
    }

    @Override
    public MarketAnswerListener getCallback() {
        return callback;
    }

    public void showPercentages(List<MarketAnswer> answers) {
        percentageCircleViews = new PercentageCircleView[]{percentageCircleView1, percentageCircleView2,
                percentageCircleView3, percentageCircleView4};
        // Loops over the list passed in, not the field, and reveals one circle per answer showing
        // that answer's getUsersSelection value.
        for (int i = 0; i < answers.size(); i++) {
            percentageCircleViews[i].setVisibility(VISIBLE);
            percentageCircleViews[i].setPercentageValue(answers.get(i).getUsersSelection());
        }
    }

    @Override
    public void setTopOptionsPositions(List<Integer> topAnswerIndexes) {
        this.topAnswerIndexes = topAnswerIndexes;
    }

    @Override
    protected int getLayoutId() {
        // Portrait on a screen that is not long gets the compact layout; landscape or long
        // portrait screens get the regular one.
        if (DeviceUtils.isPortrait(getContext()) && !DeviceUtils.isLongScreen(getContext())) {
            return R.layout.research_option_text_view_notlong;
        } else {
            return R.layout.research_option_text_view;
        }
    }

    public List<Integer> getTopAnswersIndexes() {
        return topAnswerIndexes;
    }

    @Override
    public void onReset() {
        // INVISIBLE hides the covers but keeps their space in the grid, so the layout does not
        // shift between questions.
        optionBg0.setVisibility(INVISIBLE);
        optionBg1.setVisibility(INVISIBLE);
        optionBg2.setVisibility(INVISIBLE);
        optionBg3.setVisibility(INVISIBLE);
    }

    private void showHiddenAnswers() {
        answerCovers = new SquareImageButton[]{optionBg0, optionBg1, optionBg2, optionBg3};
        for(int i = 0; i < answerCovers.length; i++) {
            answerCovers[i].setVisibility(View.VISIBLE);
            // Every cover is shown, whatever the number of answers, in the hidden-answer color;
            // requestLayout then asks for a new layout pass.
            answerCovers[i].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_game_answers_hidden));
        }
        requestLayout();
    }

    protected ResearchAnswersTextView() {
        super(null);
    }
}
