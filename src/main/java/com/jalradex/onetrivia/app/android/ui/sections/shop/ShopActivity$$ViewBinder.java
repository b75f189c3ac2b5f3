/*
 * Binds and releases ShopActivity's toolbar field for ButterKnife, on top of what the base
 * activity binder does. bind looks up R.id.toolbar, failing if it is absent, and casts it to
 * ShopToolbar; unbind clears the field.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity$$ViewBinder;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.ShopToolbar;

public class ShopActivity$$ViewBinder<T extends ShopActivity> extends BaseLogicActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent runs first, so base fields are bound before this one.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = (ShopToolbar) finder.castView(view, R.id.toolbar, "field \'toolbar\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.toolbar = null;
    }
}
