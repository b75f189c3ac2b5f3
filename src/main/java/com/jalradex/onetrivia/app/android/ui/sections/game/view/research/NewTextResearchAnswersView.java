/*
 * Shows up to four text answers for a research question in a grid and reports the one the user
 * taps. The constructor inflates the layout, binds the cells and listens for touches on each one.
 * setResearchQuestionOptions fills the cells in list order and must run before a tap, because
 * selection reads the stored list. A single tap becomes an answer index, which goes to the
 * MarketAnswerListener if one is set, and then every cell reveals its percentage. After that, all
 * cells stop taking input.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.ui.listeners.IndexListener;
import com.jalradex.onetrivia.app.android.ui.listeners.MarketAnswerListener;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.AnimationFactory;

import java.util.ArrayList;
import java.util.List;

public class NewTextResearchAnswersView extends com.jalradex.onetrivia.app.android.ui.sections.game.view.research.ResearchAnswersBaseView implements View.OnTouchListener {
    @Bind(R.id.cell_option_0)
    NewTextResearchAnswersItemView optionTextView0;
    @Bind(R.id.cell_option_1)
    NewTextResearchAnswersItemView optionTextView1;
    @Bind(R.id.cell_option_2)
    NewTextResearchAnswersItemView optionTextView2;
    @Bind(R.id.cell_option_3)
    NewTextResearchAnswersItemView optionTextView3;
    @Bind(R.id.research_text_grid)
    GridLayout rootLayout;

    private AnimationFactory optionHelper;
    private NewTextResearchAnswersItemView[] optionViews;
    GestureDetector gestureDetector;

    private MarketAnswerListener callback;
    private List<MarketAnswer> answers;
    private List<Integer> topOptionsPositions;

    public NewTextResearchAnswersView(Context context, MarketAnswerListener callback) {
        super(context);
        this.callback = callback;
        this.topOptionsPositions = new ArrayList<>();
        // answered comes from the base view; it starts false and becomes true only when a callback
        // receives an answer.
        this.answered = false;
        initView();
    }

    private void initView() {
        // Binding must follow inflation, and the option array below must follow binding, or the
        // array would hold nulls.
        inflate(getContext(), getLayoutId(), this);
        ButterKnife.bind(this);

        gestureDetector = new GestureDetector(getContext(), new SingleTapListener());

        setClickable(true);
        optionHelper = new AnimationFactory();

        optionViews = new NewTextResearchAnswersItemView[]{optionTextView0, optionTextView1, optionTextView2, optionTextView3};

        for (View optionView : optionViews){
            optionView.setOnTouchListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_option_text_view_new;
    }

    @Override
    public void setCallback(IndexListener callback) {
        // The listener must be a MarketAnswerListener; any other IndexListener fails this cast.
        this.callback = (MarketAnswerListener) callback;
    }

    @Override
    public MarketAnswerListener getCallback() {
        return this.callback;
    }

    public void onOptionClicked(View view) {

        int answerIndex = -1;

        // Maps the cell's id to its position, from cell_option_0 giving 0 to cell_option_3 giving
        // 3. Any other id leaves -1, which selectOption logs and ignores.
        switch (view.getId()) {
            case R.id.cell_option_0:
                answerIndex = 0;
                break;
            case R.id.cell_option_1:
                answerIndex = 1;
                break;
            case R.id.cell_option_2:
                answerIndex = 2;
                break;
            case R.id.cell_option_3:
                answerIndex = 3;
                break;
        }

        selectOption(answerIndex);

        // After the selection, every cell drops its touch listener and is disabled, so later taps
        // do nothing. Then all backgrounds are shown.
        for (View optionView : optionViews){
            optionView.setOnTouchListener(null);
            optionView.setClickable(false);
            optionView.setEnabled(false);
        }
        showAnswerBackgrounds();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Logger.debug(getClass(), "onTouch() motionEvent = [" + motionEvent + "]");
        boolean result = false;
        // This is true only for the up event of a tap, since SingleTapListener handles nothing
        // else. Other events return false and are not consumed.
        if(gestureDetector.onTouchEvent(motionEvent)){
            // The answer text view carries its option cell as tag
            onOptionClicked((View)view.getTag());
            result = true;
        }
        return result;
    }

    @Override
    public void setResearchQuestionOptions(List<MarketAnswer> answers) {

        // A null list is logged and ignored, and any list set earlier is kept.
        if (answers == null) {
            Logger.warn(getClass(), "Answers' list is null!");
            return;
        }

        this.answers = answers;

        // Answer i goes to cell i, so the list order decides each answer's place in the grid.
        for (int i = 0; i < answers.size(); i++) {
            MarketAnswer answer = this.answers.get(i);
            optionViews[i].setAnswerText(answer);
        }
    }

    public void selectOption(int answerIndex) {

        if (answerIndex == -1) {
            Logger.warn(ResearchAnswersTextView.class, "Something's gone wrong with question's options");
            return;
        }

        // This needs the list from setResearchQuestionOptions and an index inside it.
        MarketAnswer answer = this.answers.get(answerIndex);
        // With no callback, the answer is not reported and answered keeps its value, but the
        // results are still shown.
        if (getCallback() != null) {
            getCallback().onMarketAnswered(answerIndex, answer);
            this.answered = true;
        }

        showResults(this.answers);

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Forwards the state so all four cells follow the grid.
        for (NewTextResearchAnswersItemView optionView : optionViews) {
            optionView.setEnabled(enabled);
        }
    }

    public void showResults(List<MarketAnswer> answers) {
        for (int i = 0; i < optionViews.length && i < answers.size(); i++) {
            // Only cells that have an answer are revealed. For example, a usersSelection of
            // 42 is shown as "42%".
            optionViews[i].setPercentageText(answers.get(i).getUsersSelection() + "%");
            optionViews[i].animateReveal();
        }
    }

    @Override
    public void setTopOptionsPositions(List<Integer> topOptionsPositions) {
        this.topOptionsPositions = topOptionsPositions;
    }

    private void showAnswerBackgrounds() {
        for (NewTextResearchAnswersItemView optionView : optionViews){
            optionView.showAnswerBackground();
        }
    }

    private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Returning true on tap-up makes onTouchEvent report the tap to onTouch.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    }
}
