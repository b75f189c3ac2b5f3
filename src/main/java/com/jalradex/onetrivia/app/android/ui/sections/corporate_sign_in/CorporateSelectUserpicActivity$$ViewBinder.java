/*
 * Generated ButterKnife binder that fills CorporateSelectUserpicActivity's seven view fields from
 * its layout and clears them on unbind. The base binder runs first in both directions, so
 * inherited fields are bound, and cleared, before these.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class CorporateSelectUserpicActivity$$ViewBinder<T extends CorporateSelectUserpicActivity> extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails with the quoted field description when the id is absent, so all seven
    // views must be in the layout.
    view = finder.findRequiredView(source, R.id.buttonCorpProceed, "field 'buttonCorpProceed'");
    target.buttonCorpProceed = finder.castView(view, R.id.buttonCorpProceed, "field 'buttonCorpProceed'");
    view = finder.findRequiredView(source, R.id.buttonSkip, "field 'buttonSkip'");
    target.buttonSkip = finder.castView(view, R.id.buttonSkip, "field 'buttonSkip'");
    view = finder.findRequiredView(source, R.id.buttonSelectPickCamera, "field 'buttonSelectPickCamera'");
    target.buttonSelectPickCamera = finder.castView(view, R.id.buttonSelectPickCamera, "field 'buttonSelectPickCamera'");
    view = finder.findRequiredView(source, R.id.buttonSelectPickGallery, "field 'buttonSelectPickGallery'");
    target.buttonSelectPickGallery = finder.castView(view, R.id.buttonSelectPickGallery, "field 'buttonSelectPickGallery'");
    // The field layoutDoubleButtonsPanel is bound from the id layoutButtonContainer, and the
    // description uses the field name, so a failure names the field rather than the id.
    view = finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutDoubleButtonsPanel'");
    target.layoutDoubleButtonsPanel = finder.castView(view, R.id.layoutButtonContainer, "field 'layoutDoubleButtonsPanel'");
    view = finder.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling each field releases the view references after unbind; these are the same seven
    // fields bound above.
    target.buttonCorpProceed = null;
    target.buttonSkip = null;
    target.buttonSelectPickCamera = null;
    target.buttonSelectPickGallery = null;
    target.layoutDoubleButtonsPanel = null;
    target.ivUserAvatar = null;
    target.progressBar = null;
  }
}
