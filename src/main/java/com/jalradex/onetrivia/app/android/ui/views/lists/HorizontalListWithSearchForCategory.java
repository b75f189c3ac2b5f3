/*
 * Fills the button strip for the category screen with two items built from the same list-item
 * layout as ordinary entries: a search item and a random item. Each gets an icon background, a
 * label, a tag and the shared click listener. getButtonsAmount reports those two, and
 * getAutoscrollPosition returns 1 instead of the base class's 0.
 */
package com.jalradex.onetrivia.app.android.ui.views.lists;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;

public class HorizontalListWithSearchForCategory extends ScrollableButtonList {

    public HorizontalListWithSearchForCategory(Context context) {
        super(context);
    }

    public HorizontalListWithSearchForCategory(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addButtons(ViewGroup scrollableContainer, View.OnClickListener listener) {
        View searchOpt = inflater.inflate(R.layout.challenge_filter_list_item, null, false);

        ((RoundedImageView) searchOpt.findViewById(R.id.iv_user_avatar)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_search));
        final TextView username = (TextView) searchOpt.findViewById(R.id.tv_username);
        username.setText(getContext().getResources().getString(R.string.search));
        searchOpt.setTag(SEARCH_TAG);
        searchOpt.setOnClickListener(listener);

        // Fixed indices 0 and 1 put search first and random second in the container, which init
        // emptied before calling addButtons.
        scrollableContainer.addView(searchOpt, 0);

        View rndOption = inflater.inflate(R.layout.challenge_filter_list_item, null, false);

        ((RoundedImageView) rndOption.findViewById(R.id.iv_user_avatar)).setBackground(ContextCompat.getDrawable(getContext(), R.drawable.btn_random));
        final TextView username_rnd = (TextView) rndOption.findViewById(R.id.tv_username);
        username_rnd.setText(R.string.random_option);
        rndOption.setOnClickListener(listener);
        rndOption.setTag(PLAY_RANDOM_TAG);
        scrollableContainer.addView(rndOption, 1);
    }

    @Override
    public int getButtonsAmount() {
        // Matches the two views added above; the base scroll listener uses it to decide when the
        // first visible position is past the buttons.
        return 2;
    }

    @Override
    public int getAutoscrollPosition() {
        return 1;
    }
}
