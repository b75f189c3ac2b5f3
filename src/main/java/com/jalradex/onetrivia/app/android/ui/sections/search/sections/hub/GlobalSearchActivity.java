/*
 * Hosts the global search screen: a tab strip over a lockable pager with a players page and a
 * categories page, both run by SearchTabsPresenter. onCreate inflates and binds the views, then
 * hands the pager and the tabs to the presenter. onStart and onStop attach and detach the
 * presenter's page listener.
 */
package com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.sections.hub.view.LockableViewPager;
import com.jalradex.onetrivia.app.android.ui.sections.search.a.SearchActivity;
import com.jalradex.onetrivia.app.android.ui.sections.search.sections.hub.presenters.SearchTabsPresenter;

public class GlobalSearchActivity extends SearchActivity {

    @Bind(R.id.search_tab)
    TabLayout searchTab;

    @Bind(R.id.search_view_pager)
    LockableViewPager viewPager;

    private SearchTabsPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before binding, because binding looks up searchTab and
        // viewPager in it.
        setContentView(R.layout.activity_global_search);
        ButterKnife.bind(this);
        setupToolbar();

        presenter = new SearchTabsPresenter(this);
        presenter.initViewPager(viewPager, getSupportFragmentManager());
        // Registers the page listener right away. onStart calls onResume again, which does no harm
        // because the presenter removes the listener before it adds it.
        presenter.onResume();
        presenter.bindTabs(searchTab, viewPager);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onPause();
    }

    @Override
    protected int applyTransitionAnimation() {
        return R.id.toolbar;
    }
}
