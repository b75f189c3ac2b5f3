/*
 * Fragment page that lists reward records for a category and subcategory through a
 * StatsRewardAdapter. newInstance packs the category, subcategory, rewards and first-launch flag
 * into the arguments as Gson JSON strings, and onCreate parses them back before any view exists.
 * onViewCreated builds the adapter from those values. On a first launch, animateIn fades the panel
 * in and attaches the adapter only afterwards so the rows play a layout animation; otherwise the
 * adapter is attached at once.
 */
package com.jalradex.onetrivia.app.android.ui.sections.results_new.stats;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.EventHistoryRecord;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StatsContentFragment extends PermissionBaseFragment {
    @Bind(R.id.result_statistics_listview)
    ListView statisticsListView;
    @Bind(R.id.result_statistics_layout)
    RelativeLayout statisticsLayout;

    private List<EventHistoryRecord> rewards;
    private Category category;
    private SubCategory subCategory;
    private StatsRewardAdapter adapter;
    private boolean firstLaunch;

    /**
     * Every value is stored as a JSON string so model objects fit in the Bundle; these keys must
     * match the ones read in onCreate.
     */
    public static StatsContentFragment newInstance(Category category, SubCategory subCategory, List<EventHistoryRecord> rewards, Boolean isFirstLaunch) {
        StatsContentFragment fragment = new StatsContentFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("EXTRA_SELECTED_CATEGORY", gson.toJson(category));
        args.putString("EXTRA_SELECTED_SUBCATEGORY", gson.toJson(subCategory));
        args.putString("EXTRA_REWARDS", gson.toJson(rewards));
        args.putString("EXTRA_IS_FIRST_STATS_LAUNCH", gson.toJson(isFirstLaunch));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        category = new Gson().fromJson(getStringArgument("EXTRA_SELECTED_CATEGORY"), Category.class);
        subCategory = new Gson().fromJson(getStringArgument("EXTRA_SELECTED_SUBCATEGORY"), SubCategory.class);
        // firstLaunch is a primitive boolean, so the parsed Boolean is unboxed here.
        firstLaunch = new Gson().fromJson(getStringArgument("EXTRA_IS_FIRST_STATS_LAUNCH"), Boolean.class);
        String rewardJson = getStringArgument("EXTRA_REWARDS");
        // The anonymous TypeToken subclass keeps the full ArrayList<EventHistoryRecord> type,
        // which a plain class literal cannot express, so Gson builds EventHistoryRecord elements.
        Type type = new TypeToken<ArrayList<EventHistoryRecord>>() {
        }.getType();
        rewards = new Gson().fromJson(rewardJson, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_result_statistics, container, false);
        // Fills statisticsListView and statisticsLayout, which onViewCreated and animateIn use.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.debug("onViewCreated: " + firstLaunch);

        adapter = new StatsRewardAdapter(getContext());
        adapter.setCategory(category);
        adapter.setSubCategory(subCategory);
        // setRecords adds a total row and sorts its argument in place, so a copy is passed and the
        // rewards field is left unchanged if the view is created again.
        adapter.setRecords(rewards == null ? null : new ArrayList<EventHistoryRecord>(rewards));
        // On a first launch the adapter is attached only after the fade in animateIn, so the rows
        // animate in after it.
        if (firstLaunch) {
            animateIn();
        } else {
            statisticsListView.setAdapter(adapter);
        }
    }

    public void animateIn() {
        int deviceWidth = DeviceUtils.getScreenWidth(getContext());
        final Animation itemAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.result_screen_alpha_item_anim);
        // Raises the panel's elevation so it draws above sibling views during the fade.
        ViewCompat.setTranslationZ(statisticsLayout, 10f);
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(statisticsLayout, "alpha", 0f, 1f);
        alpha.setDuration(600);
        alpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the panel is fully visible, the list gets a layout animation in reverse
                // order, so the last row animates first; setting the adapter right after makes the
                // rows lay out and play it.
                LayoutAnimationController controller = new LayoutAnimationController(itemAnimation);
                controller.setOrder(LayoutAnimationController.ORDER_REVERSE);
                statisticsListView.setLayoutAnimation(controller);
                statisticsListView.setAdapter(adapter);
            }
        });
        ObjectAnimator translate = ObjectAnimator.ofFloat(statisticsLayout, "x", 0f, -deviceWidth);
        translate.setDuration(400);
        // Alpha is set to 0 at once so the panel stays hidden for the one-second delay before the
        // 600 ms fade starts.
        statisticsLayout.setAlpha(0f);
        // after(1000) delays the fade by one second; only the alpha animator is added to the set.
        set.play(alpha).after(1000);
        set.start();
    }


}
