/*
 * Wires the seven child views of a RandomCategoryView into its package-visible fields and later
 * clears them. The bind method looks up each required view by resource id under the given source
 * and casts it to the field's declared type. The unbind method nulls the same seven fields, so the
 * view's own methods may only use them between the two calls.
 */
package com.jalradex.onetrivia.app.android.ui.sections.random;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class RandomCategoryView$$ViewBinder<T extends RandomCategoryView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. For each field, findRequiredView fails if the id is
    // absent, and castView fails if the view has the wrong type, so the quoted field description
    // appears in the error.
    View view;
    view = finder.findRequiredView(source, R.id.category_image, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.category_image, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.category_rounded_frame, "field 'categoryRoundedImage'");
    target.categoryRoundedImage = finder.castView(view, R.id.category_rounded_frame, "field 'categoryRoundedImage'");
    view = finder.findRequiredView(source, R.id.category_logo_new, "field 'logoNewImageView'");
    target.logoNewImageView = finder.castView(view, R.id.category_logo_new, "field 'logoNewImageView'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'categoryNameView'");
    target.categoryNameView = finder.castView(view, R.id.category_name, "field 'categoryNameView'");
    view = finder.findRequiredView(source, R.id.tvUserPosition, "field 'tvUserPosition'");
    target.tvUserPosition = finder.castView(view, R.id.tvUserPosition, "field 'tvUserPosition'");
    view = finder.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite'");
    target.ivFavorite = finder.castView(view, R.id.ivFavorite, "field 'ivFavorite'");
    view = finder.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'");
    target.bottomContainer = finder.castView(view, R.id.bottomContainer, "field 'bottomContainer'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops this object's references into the inflated hierarchy; any
    // later access to these fields gets null.
    target.iconImageView = null;
    target.categoryRoundedImage = null;
    target.logoNewImageView = null;
    target.categoryNameView = null;
    target.tvUserPosition = null;
    target.ivFavorite = null;
    target.bottomContainer = null;
  }
}
