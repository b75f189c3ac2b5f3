/*
 * Fills the button strip of a ScrollableButtonList for the hub screen with round option views that
 * share the list's click listener. Each view carries one of the tags that handleButtonClick
 * dispatches on. An invite option is added only when Api.isSpecialFlavor() is false, and search
 * and random options always follow it. getButtonsAmount reports the matching count, so the base
 * scroll logic knows how many leading positions the buttons cover.
 */
package com.jalradex.onetrivia.app.android.ui.views.lists;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;

public class HorizontalListWithOptionsForHub extends ScrollableButtonList {

    public HorizontalListWithOptionsForHub(Context context) {
        super(context);
    }

    public HorizontalListWithOptionsForHub(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addButtons(ViewGroup scrollableContainer, View.OnClickListener listener) {
        // Insert index that advances after each added view, so the order stays invite, search,
        // random, or search, random when invite is skipped.
        int offsetIndex = 0;

        if (!Api.isSpecialFlavor()) {
            View inviteOpt = inflater.inflate(R.layout.item_invite_hub_option, null, false);
            ((RoundedImageView) inviteOpt.findViewById(R.id.invite_rounded_view)).setOval(true);
            inviteOpt.setOnClickListener(listener);
            inviteOpt.setTag(ScrollableButtonList.NVITE_FRIENDS_TAG);
            scrollableContainer.addView(inviteOpt, offsetIndex++);
        }

        View searchOpt = inflater.inflate(R.layout.item_search_hub_option, null, false);
        ((RoundedImageView) searchOpt.findViewById(R.id.search_rounded_view)).setOval(true);
        searchOpt.setOnClickListener(listener);
        searchOpt.setTag(ScrollableButtonList.SEARCH_TAG);
        scrollableContainer.addView(searchOpt, offsetIndex++);

        View rndOpt = inflater.inflate(R.layout.item_random_challenge_hub_option, null, false);
        ((RoundedImageView) rndOpt.findViewById(R.id.random_challenge_rounded_view)).setOval(true);
        rndOpt.setOnClickListener(listener);
        rndOpt.setTag(ScrollableButtonList.PLAY_RANDOM_TAG);
        scrollableContainer.addView(rndOpt, offsetIndex);
    }

    @Override
    public int getButtonsAmount() {
        // Must equal the number of views addButtons adds: 3 with the invite option, 2 without it.
        return Api.isSpecialFlavor() ? 2 : 3;
    }
}
