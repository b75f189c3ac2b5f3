/*
 * Reuses BaseShopFragment's pager setup and lifecycle unchanged and adds no behaviour of its own.
 */
package com.jalradex.onetrivia.app.android.ui.sections.shop.fragments;

public class ShopFragment extends BaseShopFragment {
}
