/*
 * Abstract base for a grid that shows a research question's answer options. Subclasses fill in the
 * options, record which indexes are the top answers, supply their layout and set the answered flag
 * that isAnswered reports.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.content.Context;

import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.ui.sections.game.view.answer.BaseAnswerGrid;

import java.util.List;

public abstract class ResearchAnswersBaseView extends BaseAnswerGrid {

    public ResearchAnswersBaseView(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    public boolean isAnswered() {
        return answered;
    }
    protected boolean answered;
    public abstract void setResearchQuestionOptions(List<MarketAnswer> options);
    public abstract void setTopOptionsPositions(List<Integer> topIndexes);

}
