/*
 * Attaches the lobby layout's views to a LobbyBaseActivity. bind lets the parent binder fill the
 * inherited fields first. It then looks up each of six required views by resource id in source,
 * casts it to the field's type and stores it on the target. unbind runs the parent first and then
 * clears those same fields. The activity must not touch these fields before bind has run.
 */
package com.jalradex.onetrivia.app.android.ui.sections.lobby.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdBannerLayout;

public class LobbyBaseActivity$$ViewBinder<T extends LobbyBaseActivity> extends BaseLogicActivity$$ViewBinder<T> {
  /**
   * Each field needs a view with its id inside source, since findRequiredView is used for every
   * one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted text names the field in the error raised when the id is absent or the view has
    // another type.
    view = finder.findRequiredView(source, R.id.gameplay_description, "field 'gamePlayDescriptionTextView'");
    target.gamePlayDescriptionTextView = (GroupQuizzTextView) finder.castView(view, R.id.gameplay_description, "field 'gamePlayDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.gameplay_image, "field 'gameplayImageView'");
    target.gameplayImageView = (ImageView) finder.castView(view, R.id.gameplay_image, "field 'gameplayImageView'");
    view = finder.findRequiredView(source, R.id.license_root_layout, "field 'licenseRoot'");
    target.licenseRoot = (RelativeLayout) finder.castView(view, R.id.license_root_layout, "field 'licenseRoot'");
    view = finder.findRequiredView(source, R.id.license_textview, "field 'licenseTextView'");
    target.licenseTextView = (GroupQuizzTextView) finder.castView(view, R.id.license_textview, "field 'licenseTextView'");
    view = finder.findRequiredView(source, R.id.license_listview, "field 'licenseListView'");
    target.licenseListView = (RecyclerView) finder.castView(view, R.id.license_listview, "field 'licenseListView'");
    view = finder.findRequiredView(source, R.id.adLayout, "field 'adLayout'");
    target.adLayout = (CustomAdBannerLayout) finder.castView(view, R.id.adLayout, "field 'adLayout'");
  }

  /**
   * Called with the same target passed to bind; after it, every field set there is null again.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the activity's references to the views, so they are not held once
    // unbound.
    target.gamePlayDescriptionTextView = null;
    target.gameplayImageView = null;
    target.licenseRoot = null;
    target.licenseTextView = null;
    target.licenseListView = null;
    target.adLayout = null;
  }
}
