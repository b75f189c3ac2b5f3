/*
 * Binds the pro-version screen's close and buy buttons to the activity's fields after the base
 * class binding, and clears them again on unbind. findRequiredView makes a missing view fail at
 * bind time rather than on first use.
 */
package com.jalradex.onetrivia.app.android.ui.sections.get_pro_version;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class GetProVersionActivity$$ViewBinder<T extends GetProVersionActivity>
        extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.buttonClose, "field 'buttonClose'");
    target.buttonClose = finder.castView(view, R.id.buttonClose, "field 'buttonClose'");
    // The buttonBuyPro layout id fills the field named buttonAccept.
    view = finder.findRequiredView(source, R.id.buttonBuyPro, "field 'buttonAccept'");
    target.buttonAccept = finder.castView(view, R.id.buttonBuyPro, "field 'buttonAccept'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.buttonClose = null;
    target.buttonAccept = null;
  }
}
