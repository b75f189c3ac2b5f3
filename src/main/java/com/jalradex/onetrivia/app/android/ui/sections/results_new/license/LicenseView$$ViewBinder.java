/*
 * ButterKnife binder for LicenseView that finds the text view and the list view in the inflated
 * layout, casts them and stores them in the view's fields, then clears both fields again on
 * unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.license;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class LicenseView$$ViewBinder<T extends LicenseView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the quoted field name in its message if the id is absent
		// from the layout.
		view = finder.findRequiredView(source, R.id.license_textview, "field 'textView'");
		target.textView = finder.castView(view, R.id.license_textview, "field 'textView'");
		view = finder.findRequiredView(source, R.id.license_listview, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.license_listview, "field 'recyclerView'");
	}

	@Override
	public void unbind(T target) {
		target.textView = null;
		target.recyclerView = null;
	}
}
