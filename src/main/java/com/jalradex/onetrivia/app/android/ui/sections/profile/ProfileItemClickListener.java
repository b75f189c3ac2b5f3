/*
 * Forwards RecyclerView item clicks to ProfileActivity.onAchievementClicked with the same parent,
 * position and view. It is built only through create, which returns it typed as the
 * ItemClickSupport interface.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;

final class ProfileItemClickListener implements ItemClickSupport.OnItemClickListener {
    private final ProfileActivity profileActivity;

    private ProfileItemClickListener(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    public static ItemClickSupport.OnItemClickListener create(ProfileActivity profileActivity) {
        return new ProfileItemClickListener(profileActivity);
    }


    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        profileActivity.onAchievementClicked(parent, position , view);
    }
}
