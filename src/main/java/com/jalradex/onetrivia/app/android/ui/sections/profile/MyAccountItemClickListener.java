/*
 * Forwards each RecyclerView item click to MyAccountFragment.onAchievementClick, passing the
 * parent, position and view through unchanged.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;

final class MyAccountItemClickListener implements ItemClickSupport.OnItemClickListener {
    private final MyAccountFragment myAccountFragment;

    private MyAccountItemClickListener(MyAccountFragment myAccountFragment) {
        this.myAccountFragment = myAccountFragment;
    }

    /**
     * This is the only way to build one, since the constructor is private; the listener keeps the
     * fragment referenced while it stays registered.
     */
    public static ItemClickSupport.OnItemClickListener create(MyAccountFragment myAccountFragment) {
        return new MyAccountItemClickListener(myAccountFragment);
    }

    @Override
    public void onItemClick(RecyclerView parent, int position, View view) {
        myAccountFragment.onAchievementClick(parent, position, view);
    }
}
