/*
 * Fills the button strip for the result screen with one search item built from the shared
 * list-item layout. The item gets the search icon, its label, SEARCH_TAG and the shared click
 * listener. The base getButtonsAmount of 1 matches this single view, and the base autoscroll
 * position of 0 is kept.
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

public class HorizontalListWithSearchForResult extends ScrollableButtonList {

    public HorizontalListWithSearchForResult(Context context) {
        super(context);
    }

    public HorizontalListWithSearchForResult(Context context, AttributeSet attrs) {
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

        // Appended at the end; the container is empty at this point, so the item lands at index 0.
        scrollableContainer.addView(searchOpt);
    }
}
