/*
 * Wires the nine view fields of CorporateInputEmailActivity to the inflated layout and clears them
 * again. Both methods call the superclass binder first, so the fields the base activity declares
 * are handled before the ones declared here.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.support.v4.widget.Space;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class CorporateInputEmailActivity$$ViewBinder<T extends CorporateInputEmailActivity> extends BaseLogicActivity$$ViewBinder<T> {
  /**
   * Looks up each view by resource id in source, casts it to the field's declared type and stores
   * it on target. The quoted field name passed with each id is the label ButterKnife reports if
   * that view is absent or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    target.etFirstName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etFirstName, "field 'etFirstName'"), R.id.etFirstName, "field 'etFirstName'");
    target.etLastName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etLastName, "field 'etLastName'"), R.id.etLastName, "field 'etLastName'");
    target.layoutHiddenName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutHiddenName, "field 'layoutHiddenName'"), R.id.layoutHiddenName, "field 'layoutHiddenName'");
    target.rootLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rootLayout, "field 'rootLayout'"), R.id.rootLayout, "field 'rootLayout'");
    target.stubSpace = (Space) finder.castView((View) finder.findRequiredView(source, R.id.stubSpace, "field 'stubSpace'"), R.id.stubSpace, "field 'stubSpace'");
    target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    target.ivLoginIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivLoginIcon, "field 'ivLoginIcon'"), R.id.ivLoginIcon, "field 'ivLoginIcon'");
    target.layoutInputContainer = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutInputContainer, "field 'layoutInputContainer'"), R.id.layoutInputContainer, "field 'layoutInputContainer'");
    target.layoutButtonContainer = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutButtonContainer, "field 'layoutButtonContainer'"), R.id.layoutButtonContainer, "field 'layoutButtonContainer'");
  }

  /**
   * Nulls the same nine fields that bind set, so the activity no longer holds references to views
   * from a discarded layout.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.etFirstName = null;
    target.etLastName = null;
    target.layoutHiddenName = null;
    target.rootLayout = null;
    target.stubSpace = null;
    target.scrollView = null;
    target.ivLoginIcon = null;
    target.layoutInputContainer = null;
    target.layoutButtonContainer = null;
  }
}
