/*
 * Holds state for the research results screen: a visibility flag, the coins earned, and title,
 * footer and share texts set by callers. getNarration builds the spoken or shown summary line from
 * coinsEarned. The constructor keeps the view reference itself and passes null to the base class.
 */
package com.jalradex.onetrivia.app.android.mvp.research;

import android.content.Context;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;

public class ResearchResultsPresenter extends BasePresenter {

    private ResearchResultsView view;

    private boolean visible;
    private int coinsEarned;

    private String title;
    private String footer;
    private String shareText;

    public ResearchResultsPresenter(Context context, ResearchResultsView view) {
        super(context, null);
        this.view = view;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getCoinsEarned() {
        return this.coinsEarned;
    }

    public void setCoinsEarned(int coinsEarned) {
        this.coinsEarned = coinsEarned;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setFooter(String footer) {
        this.footer =  footer;
    }

    /**
     * Any value above 1 fills the plural narration string with the count, so 5 gives the formatted
     * text. A value of 1, 0 or below uses the single-coin string.
     */
    public String getNarration() {
        return coinsEarned > 1 ? String.format(getContext().getResources().getString(R.string.research_results_narration), coinsEarned) : getContext().getResources().getString(R.string.research_results_narration_single_coin);
    }
}
