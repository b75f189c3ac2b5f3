/*
 * Copies the eight views of an achievement detail item into the matching fields of an
 * AchievementViewHolder and clears them again. bind looks up each view by its resource id in the
 * source, casts it to the field's declared type and stores it on the target, and unbind sets every
 * one of those fields back to null. A holder's fields are only usable between a bind and the next
 * unbind.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements.adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;

public class AchievementAdapter$AchievementViewHolder$$ViewBinder<T extends AchievementAdapter.AchievementViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, and each found view is stored in the target before
        // the next id is looked up.
        View view;
        // findRequiredView treats the id as mandatory, and the quoted field description identifies
        // which field was being bound when the lookup fails.
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
        view = finder.findRequiredView(source, R.id.achievements_details_pager, "field 'achievementDetailsPager'");
        target.achievementDetailsPager = finder.castView(view, R.id.achievements_details_pager, "field 'achievementDetailsPager'");
        view = finder.findRequiredView(source, R.id.achievements_details_pager_indicator, "field 'pageIndicator'");
        target.pageIndicator = finder.castView(view, R.id.achievements_details_pager_indicator, "field 'pageIndicator'");
        view = finder.findRequiredView(source, R.id.btn_share, "field 'buttonShare'");
        target.buttonShare = finder.castView(view, R.id.btn_share, "field 'buttonShare'");
        view = finder.findRequiredView(source, R.id.btn_close_dialog, "field 'buttonCloseDialog'");
        target.buttonCloseDialog = finder.castView(view, R.id.btn_close_dialog, "field 'buttonCloseDialog'");
        // dividerView is declared as a plain View, so the found view is assigned directly with no
        // cast step.
        view = finder.findRequiredView(source, R.id.achievement_divider, "field 'dividerView'");
        target.dividerView = view;
        view = finder.findRequiredView(source, R.id.friends_list_view, "field 'friendsListView'");
        target.friendsListView = finder.castView(view, R.id.friends_list_view, "field 'friendsListView'");
        view = finder.findRequiredView(source, R.id.btn_close_dialog_anim, "field 'btnCloseAnim'");
        target.btnCloseAnim = finder.castView(view, R.id.btn_close_dialog_anim, "field 'btnCloseAnim'");
    }

    @Override
    public void unbind(T target) {
        // Clears every field set in bind, in the same order, so the holder no longer keeps
        // references to the item's views.
        target.layoutRoot = null;
        target.achievementDetailsPager = null;
        target.pageIndicator = null;
        target.buttonShare = null;
        target.buttonCloseDialog = null;
        target.dividerView = null;
        target.friendsListView = null;
        target.btnCloseAnim = null;
    }
}
