/*
 * Looks up all seven child views of a LoginButtonsView by resource id and assigns them to its
 * fields: the three login icons, the login layout, the two alternative rows and the free-coins
 * label. Each lookup fails at bind time with the quoted field name if the view is missing, and
 * castView checks the declared type. A layout change that drops or retypes one of these ids
 * therefore breaks binding instead of leaving a null field.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class LoginButtonsView$$ViewBinder<T extends LoginButtonsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ivLoginEmail, "field 'ivLoginEmail'");
    target.ivLoginEmail = (ImageView) finder.castView(view, R.id.ivLoginEmail, "field 'ivLoginEmail'");
    view = finder.findRequiredView(source, R.id.ivLoginFb, "field 'ivLoginFb'");
    target.ivLoginFb = (ImageView) finder.castView(view, R.id.ivLoginFb, "field 'ivLoginFb'");
    view = finder.findRequiredView(source, R.id.ivLoginGoogle, "field 'ivLoginGoogle'");
    target.ivLoginGoogle = (ImageView) finder.castView(view, R.id.ivLoginGoogle, "field 'ivLoginGoogle'");
    view = finder.findRequiredView(source, R.id.layoutLogin, "field 'layoutLogin'");
    target.layoutLogin = (LinearLayout) finder.castView(view, R.id.layoutLogin, "field 'layoutLogin'");
    view = finder.findRequiredView(source, R.id.relativeLayoutGetFreeCoins, "field 'relativeLayoutGetFreeCoins'");
    target.relativeLayoutGetFreeCoins = (RelativeLayout) finder.castView(view, R.id.relativeLayoutGetFreeCoins, "field 'relativeLayoutGetFreeCoins'");
    view = finder.findRequiredView(source, R.id.relativeLayoutProVersion, "field 'relativeLayoutProVersion'");
    target.relativeLayoutProVersion = (RelativeLayout) finder.castView(view, R.id.relativeLayoutProVersion, "field 'relativeLayoutProVersion'");
    view = finder.findRequiredView(source, R.id.textViewGetFreeCoins, "field 'textViewGetFreeCoins'");
    target.textViewGetFreeCoins = (TextView) finder.castView(view, R.id.textViewGetFreeCoins, "field 'textViewGetFreeCoins'");
  }

  /**
   * Clears every bound field so the target stops holding the inflated children; any field added to
   * bind needs clearing here as well.
   */
  @Override public void unbind(T target) {
    target.ivLoginEmail = null;
    target.ivLoginFb = null;
    target.ivLoginGoogle = null;
    target.layoutLogin = null;
    target.relativeLayoutGetFreeCoins = null;
    target.relativeLayoutProVersion = null;
    target.textViewGetFreeCoins = null;
  }
}
