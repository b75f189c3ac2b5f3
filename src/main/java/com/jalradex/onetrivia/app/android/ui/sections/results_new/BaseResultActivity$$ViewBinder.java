/*
 * Binds the six result-screen views into the activity's fields, after the parent binder has bound
 * its own, and clears them again on unbind. Each view is found by id with findRequiredView and
 * then cast to the field's type. The quoted field name is only used to label errors when the view
 * is missing or has the wrong type.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;
import com.jalradex.onetrivia.app.android.ui.views.TopCropImageView;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdBannerLayout;

public class BaseResultActivity$$ViewBinder<T extends BaseResultActivity> extends BaseLogicActivity$$ViewBinder<T> {
    /**
     * Runs the parent binding first, so the inherited fields are set before these six. The view
     * must exist in the layout, because findRequiredView is used rather than an optional lookup.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.match_result_stats_pager_view, "field 'statsViewPager'");
        target.statsViewPager = (ViewPager) finder.castView(view, R.id.match_result_stats_pager_view, "field 'statsViewPager'");
        view = finder.findRequiredView(source, R.id.match_result_poster_image_view, "field 'posterImageView'");
        target.posterImageView = (TopCropImageView) finder.castView(view, R.id.match_result_poster_image_view, "field 'posterImageView'");
        view = finder.findRequiredView(source, R.id.match_result_poster_stub_image_view, "field 'posterStubView'");
        target.posterStubView = (ImageView) finder.castView(view, R.id.match_result_poster_stub_image_view, "field 'posterStubView'");
        view = finder.findRequiredView(source, R.id.licenseViewResult, "field 'licenseView'");
        target.licenseView = (LicenseView) finder.castView(view, R.id.licenseViewResult, "field 'licenseView'");
        view = finder.findRequiredView(source, R.id.externalUrlButtonLayout, "field 'externalUrlButtonLayout'");
        target.externalUrlButtonLayout = (ExternalUrlButtonLayout) finder.castView(view, R.id.externalUrlButtonLayout, "field 'externalUrlButtonLayout'");
        view = finder.findRequiredView(source, R.id.adLayout, "field 'adLayout'");
        target.adLayout = (CustomAdBannerLayout) finder.castView(view, R.id.adLayout, "field 'adLayout'");
    }

    /**
     * Drops the activity's references to the bound views after the parent has cleared its own. Any
     * later access to these fields before the next bind meets null.
     */
    @Override public void unbind(T target) {
        super.unbind(target);

        target.statsViewPager = null;
        target.posterImageView = null;
        target.posterStubView = null;
        target.licenseView = null;
        target.externalUrlButtonLayout = null;
        target.adLayout = null;
    }
}
