/*
 * Fills the view fields of a HomeFragment from a view hierarchy and clears them again. bind looks
 * up each view by its resource id through the supplied finder, passing the field name for error
 * messages, and stores it on the target. unbind sets the same eight fields back to null so the
 * target no longer holds the views.
 */
package com.jalradex.onetrivia.app.android.ui.sections.categories;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView gets the field description so a missing id can be reported by field
        // name, and castView then converts the found view to the field's declared type.
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.hub_view_pager, "field 'viewPager'"), R.id.hub_view_pager, "field 'viewPager'");
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.hub_tab, "field 'tabLayout'"), R.id.hub_tab, "field 'tabLayout'");
        // hub is declared as a plain View, so it is assigned directly without a castView step.
        target.hub = (View) finder.findRequiredView(source, R.id.hub, "field 'hub'");
        target.quickSettingsView = finder.castView((View) finder.findRequiredView(source, R.id.quickSettingsView, "field 'quickSettingsView'"), R.id.quickSettingsView, "field 'quickSettingsView'");
        target.loginButtonsView = finder.castView((View) finder.findRequiredView(source, R.id.login_button_view, "field 'loginButtonsView'"), R.id.login_button_view, "field 'loginButtonsView'");
        target.runningTextView = finder.castView((View) finder.findRequiredView(source, R.id.runningTextView, "field 'runningTextView'"), R.id.runningTextView, "field 'runningTextView'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind sets; a binding added to bind without a matching null
        // here keeps that view referenced after unbind.
        target.recyclerView = null;
        target.progressBar = null;
        target.viewPager = null;
        target.tabLayout = null;
        target.hub = null;
        target.quickSettingsView = null;
        target.loginButtonsView = null;
        target.runningTextView = null;
    }
}
