/*
 * Pages through one achievement in a ViewPager using two pages: page 0 shows the icon, the
 * localized name and a locked or new-title label, and page 1 shows the localized description. Each
 * page view is inflated when the pager asks for it, added to the container and returned as its own
 * key. destroyItem removes that same view, so the container must be a ViewPager.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementStatus;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;

public class DetailsPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    private UserAchievementModel achievement;

    public DetailsPagerAdapter(Context context, UserAchievementModel achievement) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.achievement = achievement;
    }

    @Override
    public int getCount() {
        return 2; // there are two screens: title and description
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so a view belongs to a key only
        // when they are the same object.
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both the name and the description are resolved on every call, though each page uses only
        // one of them.
        Pair<String, String> nameAndDescriptionPair = LocaleHelper.getAchievementNameAndDescription(achievement);
        String achievementName = nameAndDescriptionPair.first;
        String achievementDescription = nameAndDescriptionPair.second;

        View view = null;
        if (position == 0) {
            view = inflater.inflate(R.layout.fragment_achievements_page_title, container, false);

            TextView titleName = (TextView) view.findViewById(R.id.text_view_title_name);
            TextView newTitleLabel = (TextView) view.findViewById(R.id.new_title_label);
            ImageView imgAchievementIcon = (ImageView) view.findViewById(R.id.img_achievement_icon);

            // The icon comes from the nested achievement's image, not from the user-specific
            // model.
            ImageLoader.loadImageInto(context, achievement.getAchievement().getImage(), imgAchievementIcon);

            titleName.setText(achievementName);

            // NOT_RECEIVED shows the locked text; every other status shows the new-title text.
            if (achievement.getStatus() == UserAchievementStatus.NOT_RECEIVED) {
                newTitleLabel.setText(context.getString(R.string.profile_achievements_locked));
            } else {
                newTitleLabel.setText(context.getString(R.string.profile_achievements_new_title));
            }

            container.addView(view);
        } else if (position == 1) {
            view = inflater.inflate(R.layout.fragment_achievements_page_description, container, false);
            // The description layout reuses the text_view_title_name id for its text view.
            TextView titleDescription = (TextView) view.findViewById(R.id.text_view_title_name);
            titleDescription.setText(achievementDescription);
            container.addView(view);
        } else {
            // getCount returns 2, so the pager asks only for positions 0 and 1; any other position
            // throws.
            throw new UnsupportedOperationException();
        }

        return view;
    }

    /**
     * Casts the container to ViewPager and removes the view that instantiateItem added and
     * returned as the key.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
