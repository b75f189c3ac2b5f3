/*
 * Connects the research-question fragment to its layout. bind looks up each of the nine views by
 * resource id in the given source and stores them in the fragment's package-visible fields. unbind
 * sets the same nine fields back to null. bind has to run before the fragment reads any of those
 * fields, and after unbind the fields must not be used again.
 */
package com.jalradex.onetrivia.app.android.ui.sections.research;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.view_pager_indicator.CirclePageIndicator;

/**
 * The type parameter accepts any subclass of the fragment, so the same binder serves subclasses
 * whose fields are inherited.
 */
public class ResearchQuestionContentFragment$$ViewBinder<T extends ResearchQuestionContentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup. Every view is fetched and then cast in two separate
        // steps.
        View view;
        // findRequiredView fails if the id is missing from the inflated layout, and the quoted
        // field name appears in that error. castView then converts the view to the field's
        // declared type.
        view = finder.findRequiredView(source, R.id.market_root_layout, "field 'rootLayout'");
        target.rootLayout = finder.castView(view, R.id.market_root_layout, "field 'rootLayout'");
        view = finder.findRequiredView(source, R.id.research_question_container, "field 'answersRootLayout'");
        target.answersRootLayout = finder.castView(view, R.id.research_question_container, "field 'answersRootLayout'");
        view = finder.findRequiredView(source, R.id.research_close_button, "field 'buttonCloseResearch'");
        target.buttonCloseResearch = finder.castView(view, R.id.research_close_button, "field 'buttonCloseResearch'");
        view = finder.findRequiredView(source, R.id.coins_layout, "field 'coinsLayout'");
        target.coinsLayout = finder.castView(view, R.id.coins_layout, "field 'coinsLayout'");
        view = finder.findRequiredView(source, R.id.coins_image_view, "field 'coinsImageView'");
        target.coinsImageView = finder.castView(view, R.id.coins_image_view, "field 'coinsImageView'");
        view = finder.findRequiredView(source, R.id.coins_value_text_view, "field 'coinsValueTextView'");
        target.coinsValueTextView = finder.castView(view, R.id.coins_value_text_view, "field 'coinsValueTextView'");
        view = finder.findRequiredView(source, R.id.game_research_view_pager, "field 'researchPosterPager'");
        target.researchPosterPager = finder.castView(view, R.id.game_research_view_pager, "field 'researchPosterPager'");
        view = finder.findRequiredView(source, R.id.research_view_pager_indicator, "field 'pageIndicator'");
        target.pageIndicator = finder.castView(view, R.id.research_view_pager_indicator, "field 'pageIndicator'");
        view = finder.findRequiredView(source, R.id.question_details_container, "field 'layoutQuestionDetails'");
        target.layoutQuestionDetails = finder.castView(view, R.id.question_details_container, "field 'layoutQuestionDetails'");
    }

    @Override
    public void unbind(T target) {
        target.rootLayout = null;
        target.answersRootLayout = null;
        target.buttonCloseResearch = null;
        target.coinsLayout = null;
        target.coinsImageView = null;
        target.coinsValueTextView = null;
        target.researchPosterPager = null;
        target.pageIndicator = null;
        target.layoutQuestionDetails = null;
    }
}
