/*
 * Fills a native ad holder's two fields with views found in its row by ID, and clears them again
 * on unbind.
 */
package com.jalradex.onetrivia.app.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.ad.CustomAdNativeLayout;

public class CategoriesRecyclerViewListAdapter$NativeAdHolder$$ViewBinder<T extends CategoriesRecyclerViewListAdapter.NativeAdHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Required lookup: if the row lacks this ID, ButterKnife raises an error naming the field
        // from the description instead of leaving the field null, and castView reports a wrong
        // view type the same way.
        view = finder.findRequiredView(source, R.id.adLayout, "field 'adLayout'");
        target.adLayout = (CustomAdNativeLayout) finder.castView(view, R.id.adLayout, "field 'adLayout'");
        view = finder.findRequiredView(source, R.id.cornersLayout, "field 'cornersLayout'");
        target.cornersLayout = (ImageView) finder.castView(view, R.id.cornersLayout, "field 'cornersLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.adLayout = null;
        target.cornersLayout = null;
    }
}
