/*
 * Shows a list of a user's achievements in a transparent dialog, each row able to be shared or
 * removed. newInstance packs the models into the fragment arguments and onCreate unpacks them.
 * onCreateView then hands the list and two callbacks to an AchievementAdapter. Sharing renders the
 * row view to a bitmap and saves it through ImageSaver. It then starts a share intent with text
 * built from either the stored profile's display name or the given username. Removing the last
 * remaining row notifies the optional listener and closes the dialog instead of emptying the list.
 */
package com.jalradex.onetrivia.app.android.ui.sections.achievements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.ui.sections.achievements.adapters.AchievementAdapter;
import com.jalradex.onetrivia.app.android.ui.sections.achievements.filter.ImageSaver;
import com.jalradex.onetrivia.app.android.ui.views.dialogs.TransparentDialogFragment;
import com.jalradex.onetrivia.app.android.utils.helpers.locale.LocaleHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.share.ShareIntentFactory;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.StableLinearLayoutManager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

public class AchievementDetailsDialog extends TransparentDialogFragment {
    
    private static Logger LOG = Logger.getLogger(AchievementDetailsDialog.class);

    private RecyclerView recyclerView;

    /**
     * The same list is given to the adapter and later shrunk in place by removeAchievement, so
     * both see removals.
     */
    private List<UserAchievementModel> achievements;

    /**
     * May stay null, since removeAchievement wraps it in an Optional before calling it.
     */
    private Callback listener;
    private boolean isMyAchievement;
    private AchievementAdapter adapter;
    private String username;

    public AchievementDetailsDialog() {
    }

    /**
     * Create a new instance of AchievementDetailsDialog.
     */
    public static AchievementDetailsDialog newInstance(List<UserAchievementModel> achievements, String currentUsername, boolean isMyAchievement) {
        LOG.info("createDialog {" + achievements + ", user name: " + currentUsername + ", " + isMyAchievement);
        AchievementDetailsDialog fragment = new AchievementDetailsDialog();

        Bundle args = new Bundle();
        // Stores a count plus one indexed key per model so onCreate can rebuild the list in order.
        // For example, two models produce keys ending in 0 and 1 and a count of 2.
        int size = achievements.size();
        // This key must match the one read in onCreate character for character, or the count reads
        // back as 0 and the list comes back empty.
        args.putInt("EXTRA_ACHIEVEMENT_COUNT ", size);
        for (int i = 0; i < size; i++) {
            args.putSerializable("EXTRA_CURRENT_ACHIEVEMENT" + i, achievements.get(i));
        }
        args.putBoolean("EXTRA_IS_MY_ACHIEVEMENT", isMyAchievement);
        args.putString("EXTRA_CURRENT_USERNAME", currentUsername);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults, so achievements stays null.
        if (args != null) {
            int count = args.getInt("EXTRA_ACHIEVEMENT_COUNT ");
            achievements = new ArrayList<>(count);
            for (int i = 0; i < count; i++) {
                Serializable serializable = args.getSerializable("EXTRA_CURRENT_ACHIEVEMENT" + i);
                // The cast holds because newInstance stores only UserAchievementModel values under
                // these keys.
                achievements.add((UserAchievementModel) serializable);
            }
            isMyAchievement = args.getBoolean("EXTRA_IS_MY_ACHIEVEMENT");
            username = args.getString("EXTRA_CURRENT_USERNAME");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_achievement_details, container, false);
        recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view_achievements);
        recyclerView.setLayoutManager(new StableLinearLayoutManager(getActivity()));
        // The adapter reports share and remove actions back through these two method references.
        adapter = new AchievementAdapter(getContext(), achievements, isMyAchievement, this::shareAchievement, this::removeAchievement);
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Nothing extra is needed here, because all the data lives in the fragment arguments, which
     * the framework restores with the fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves no state.
    }

    /**
     * With two or more rows the item at the given position is removed and the adapter is told.
     * When a single row remains, the listener is notified and the dialog closes, so the list never
     * becomes empty. For example, removing at position 0 of a one-item list closes the dialog.
     */
    private void removeAchievement(int position) {
        if (achievements.size() > 1) {
            achievements.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyDataSetChanged();
        } else {
            Optional.ofNullable(listener)
                    .ifPresent(Callback::onDismiss);
            close();
        }
    }

    /**
     * If saving the image throws, the exception is printed and no share intent is started.
     */
    private void shareAchievement(View view, UserAchievementModel achievementModel) {
        try {
            File imagePath = saveViewAsImage(getContext(), view);
            String filepath = imagePath.getAbsolutePath();

            // Passed to the share intent alongside the text and the saved image path.
            String appUrl = "http://quizgame.example/";

            startActivity(ShareIntentFactory.createShareIntent(getContext(), buildShareText(achievementModel), appUrl, filepath));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the failure and rethrows it, so shareAchievement decides whether to continue.
     */
    private File saveViewAsImage(Context context, View view) throws IOException {
        try {
            Bitmap bitmap = captureView(view);
            ImageSaver imageSaver = ImageSaver.getInstance();
            File file = imageSaver.saveBitmap(context, bitmap);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            Logger.error(AchievementDetailsDialog.class, e.getMessage());
            throw e;
        }

    }

    /**
     * Draws the view at its current laid-out size, so the view must already have a non-zero width
     * and height. ARGB_8888 uses 4 bytes per pixel, so a 1080×400 view needs 1,728,000 bytes.
     */
    private Bitmap captureView(View view) {
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    private String buildShareText(UserAchievementModel achievementModel) {
        // Only the first element of the returned pair, the achievement name, goes into the text.
        String friendlyName = LocaleHelper.getAchievementNameAndDescription(achievementModel).first;

        // Both format strings take the person's name first and the achievement name second. The
        // person is the saved profile for one's own achievements and the passed username
        // otherwise.
        if (isMyAchievement) {
            String userDisplayName = PreferencesController.get().loadProfile().getProfile().getDisplayName();
            return String.format(getString(R.string.share_achievements_my),
                    userDisplayName,
                    friendlyName);
        } else {
            return String.format(getString(R.string.share_achievements_user),
                    username,
                    friendlyName);
        }
    }

    /**
     * Call before the last row can be removed, or the dismissal passes with no callback.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    public interface Callback {
        void onDismiss();
    }

}
