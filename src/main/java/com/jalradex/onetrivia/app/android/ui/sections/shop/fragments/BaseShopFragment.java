/*
 * Hosts the shop screen: it inflates the store layout, binds the tab strip and pager, and fills
 * the pager with a single coins page. onCreateView must bind views before setupPager, because the
 * pager field stays empty until ButterKnife.bind runs. The tabs are wired to the pager but then
 * hidden. When the fragment is destroyed it asks the shared RewardAdManager to reload the next
 * reward coins.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseScreenActivity;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.shop.RewardAdManager;
import com.jalradex.onetrivia.app.android.ui.sections.shop.adapters.ShopPagerAdapter;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class BaseShopFragment extends PermissionBaseFragment {

    @Bind(R.id.store_tab)
    TabLayout tabLayout;

    @Bind(R.id.store_view_pager)
    ViewPager viewPager;

    private BaseScreenActivity activity;

    private Logger logger = Logger.getLogger(BaseShopFragment.class);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getLogicActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_store, container, false);
        ButterKnife.bind(this, view);

        setupPager();

        // The tabs take their titles from the adapter's page titles and are then hidden, so with
        // only the coins page the user never sees a tab strip.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);

        return view;
    }

    private void setupPager() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        final ShopPagerAdapter pagerAdapter = new ShopPagerAdapter(getChildFragmentManager());

        pagerAdapter.addPage(new CoinsBillingFragment(), getString(R.string.store_coins));

        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();

        logger.debug("onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        logger.debug("detachView resetRewardedAdCoins");
        // Because this runs on every destroy, the next coins offered for a rewarded ad are
        // reloaded each time the shop is torn down.
        RewardAdManager.getInstance().reloadNextCoins();
    }

}
