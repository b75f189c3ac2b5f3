/*
 * Binds PosterImageFragment's scroll container, poster image and license view by required id from
 * the fragment's inflated root view. It implements ButterKnife.ViewBinder directly, so there is no
 * superclass binding, and unbind only nulls the three fields. findRequiredView fails if any of the
 * three ids is missing.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.results_new.license.LicenseView;

public class PosterImageFragment$$ViewBinder<T extends PosterImageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.poster_scrollable_container, "field 'posterScrollableContainer'");
    target.posterScrollableContainer = finder.<ScrollView>castView(view, R.id.poster_scrollable_container, "field 'posterScrollableContainer'");
    view = finder.findRequiredView(source, R.id.poster_image_view, "field 'posterImageView'");
    target.posterImageView = finder.<ImageView>castView(view, R.id.poster_image_view, "field 'posterImageView'");
    view = finder.findRequiredView(source, R.id.licenseViewImagePoster, "field 'licenseViewImagePoster'");
    target.licenseViewImagePoster = finder.<LicenseView>castView(view, R.id.licenseViewImagePoster, "field 'licenseViewImagePoster'");
  }

  @Override public void unbind(T target) {
    target.posterScrollableContainer = null;
    target.posterImageView = null;
    target.licenseViewImagePoster = null;
  }
}
