/*
 * Wires the report and close views of an ErrorReportActivity after the base binder has bound its
 * own views. On unbind it sets both fields back to null, so the activity holds no reference to
 * these views afterwards.
 */
package com.jalradex.onetrivia.app.android.ui.sections.appinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;

public class ErrorReportActivity$$ViewBinder<T extends ErrorReportActivity>
    extends BaseLogicActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so a
    // renamed id shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.report_button, "field 'buttonReport'");
    target.buttonReport = finder.castView(view, R.id.report_button, "field 'buttonReport'");
    view = finder.findRequiredView(source, R.id.error_report_close_button, "field 'buttonClose'");
    target.buttonClose =
        finder.castView(view, R.id.error_report_close_button, "field 'buttonClose'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.buttonReport = null;
    target.buttonClose = null;
  }
}
