/*
 * Connects the seven view fields of a CategoryView to the children with matching ids in its
 * layout, and clears them again on unbind. Each lookup is required, so a layout missing any id
 * fails binding with a message naming the field. castView converts each found view to the field's
 * declared type.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

// Generated code from Butter Knife. Do not modify!
public class CategoryView$$ViewBinder<T extends CategoryView> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the view given to ButterKnife.bind, here the CategoryView holding its inflated
   * children. Fields are filled in order, so the first missing id stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_image, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.category_image, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.category_rounded_frame, "field 'categoryFrameImage'");
    target.categoryFrameImage = finder.castView(view, R.id.category_rounded_frame, "field 'categoryFrameImage'");
    view = finder.findRequiredView(source, R.id.category_logo_new, "field 'logoNewImageView'");
    target.logoNewImageView = finder.castView(view, R.id.category_logo_new, "field 'logoNewImageView'");
    view = finder.findRequiredView(source, R.id.category_name, "field 'categoryNameView'");
    target.categoryNameView = finder.castView(view, R.id.category_name, "field 'categoryNameView'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.image_layout, "field 'imageLayout'");
    view = finder.findRequiredView(source, R.id.tvUserPosition, "field 'tvUserPosition'");
    target.tvUserPosition = finder.castView(view, R.id.tvUserPosition, "field 'tvUserPosition'");
    view = finder.findRequiredView(source, R.id.ivFavorite, "field 'ivFavorite'");
    target.ivFavorite = finder.castView(view, R.id.ivFavorite, "field 'ivFavorite'");
  }

  /**
   * Releases every bound reference; after this, any use of these fields on the target would meet
   * null.
   */
  @Override public void unbind(T target) {
    target.iconImageView = null;
    target.categoryFrameImage = null;
    target.logoNewImageView = null;
    target.categoryNameView = null;
    target.imageLayout = null;
    target.tvUserPosition = null;
    target.ivFavorite = null;
  }
}
