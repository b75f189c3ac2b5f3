/*
 * Shows another user's profile, chosen by the user ID in the launching intent, and chains three
 * network loads off one profile request. onCreate reads the IDs and builds the toolbar, then
 * fetches the public profile. On success that response sets the title, stores the profile and
 * starts the picture, leaderboard and achievement loads. The leaderboard result is kept in
 * userRanking and announced with ProfileInfoLoadedEvent so handleProfileInfoLoaded fills the
 * ranking texts, and either leaderboard outcome adds ProfileCategoriesFragment. Achievements
 * appear in a horizontal list, and tapping an item opens a detail dialog.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.AchievementResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.achievements.GetUserAchievementsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.user.LeaderBoardGlobalUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.BaseLogicActivity;
import com.jalradex.onetrivia.app.android.ui.sections.achievements.filter.AchievementFilter;
import com.jalradex.onetrivia.app.android.ui.sections.menu.callbacks.MenuCallback;
import com.jalradex.onetrivia.app.android.ui.sections.profile.adapters.AchievementsAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.ui.views.toolbars.MainToolbar;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ProfileInfoLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ProfileActivity extends BaseLogicActivity {

    private static Logger logger = Logger.forClass(ProfileActivity.class);

    @Bind(R.id.img_userpic)
    RoundedImageView userPicImageView;

    @Bind(R.id.user_position_text_view)
    GroupQuizzTextView userPositionTextView;

    @Bind(R.id.user_points_text_view)
    GroupQuizzTextView userPointsTextView;

    @Bind(R.id.user_games_text_view)
    GroupQuizzTextView userGamesPlayedTextView;

    @Bind(R.id.list_achievements)
    RecyclerView achievementsListView;

    /**
     * Combined list the adapter displays; onAchievementClicked indexes it by adapter position, so
     * its order must match what the adapter shows.
     */
    private List<UserAchievementModel> achievements;
    private AchievementsAdapter achievementsAdapter;
    private LeaderBoardUserResponse userRanking;
    private UserProfile userProfile;
    private MainToolbar toolbar;

    /**
     * Both stay -1 until onCreate fills them; opponentId is sent as the user ID in every request
     * here and stays -1 if the intent lacks the extra.
     */
    private int opponentId = -1;
    private int myUserId = -1;

    /**
     * Set from the intent; it also decides whether the toolbar gets the coin shortcut and whether
     * the transition animation is reversed.
     */
    boolean showCoins = false;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);
        this.achievements = new ArrayList<>();
        // The user's own ID, read from the stored profile, used later to tell whether the profile
        // on screen is the user's own.
        this.myUserId = PreferencesController.get().loadProfile().getProfile().getUserId();
        if (getIntent() != null)
        {
            this.opponentId = getIntent().getIntExtra("EXTRA_USER_PROFILE_ID", -1);
            this.showCoins = getIntent().getBooleanExtra("EXTRA_USER_PROFILE_SHOW_COINS", false);
        }
        final String toolbarTitle = getResources().getString(R.string.menu_item_account);
        // userProfile is still null at this point, so the account title shows until the profile
        // response replaces it with the display name.
        setupToolbar(this.userProfile != null ? this.userProfile.getDisplayName() : toolbarTitle, this.showCoins);
        // Despite its name, this starts the public-profile request that drives every other load on
        // the screen.
        applyTransitionAnimation();
    }

    private void setupToolbar(String toolbarTitle, boolean showCoins) {
        toolbar = new MainToolbar(this);
        toolbar.setTitle(toolbarTitle);
        Toolbar parent = (Toolbar) findViewById(R.id.toolbar);
        parent.addView(toolbar);
        // The custom MainToolbar is added inside the layout's Toolbar before that Toolbar is set
        // up.
        setupToolbar(parent, true);
        if (showCoins) {
            // Only when showCoins is set does the toolbar get a coin callback and visible coins;
            // tapping them opens the slide menu on the shop.
            toolbar.setCoinsCallback(new MenuCallback() {
                @Override
                public void onEvent() {
                    IntentLauncher.startBaseSlideMenuWithShop(ProfileActivity.this);
                }
            });

            toolbar.setCoinsVisible(true);
        }
    }


    private void applyTransitionAnimation() {
        final ProfileGetPublicParams params = new ProfileGetPublicParams();
        params.setUserId(this.opponentId);
        new ProfileGetPublicRequest(params, new Callback<ProfileResponse>() {
            @Override
            public void onSuccess(@NonNull final ProfileResponse profileResponse) {
                // A successful call may still carry no profile; then only a warning is logged, and
                // the picture, ranking, achievement and category loads never start.
                if (profileResponse.getResponse() != null) {
                    logger.debug("Fetched public profile successfully!");

                    userProfile = profileResponse.getResponse();
                    toolbar.setTitle(userProfile.getDisplayName());
                    // Stores the fetched profile in preferences as the opponent profile.
                    PreferencesController.get().saveOppProfile(userProfile);

                    // The three loads start only after userProfile is set, and
                    // onAchievementClicked relies on this when it reads the display name.
                    loadProfilePicture();
                    loadLeaderboard();
                    loadAchievements();
                } else {
                    logger.warn("Invalid userProfile response. " + profileResponse.getMessage());
                }
            }

            @Override
            public void onError(final IError error) {
                // On failure only an error is logged, and none of the follow-up loads run.
                Logger.logError(getClass(), error.getErrorMessage());
            }
        }).execute();
    }

    private void loadProfilePicture() {
        userPicImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        userPicImageView.setOval(true);
        // Falls back to the bundled placeholder when the photo URL is null or empty; otherwise the
        // URL goes to ImageLoader together with the same placeholder resource.
        if (this.userProfile != null && this.userProfile.getPhoto() != null && !this.userProfile.getPhoto().isEmpty()) {
            ImageLoader.loadImageWithPlaceholder(this, this.userProfile.getPhoto(), this.userPicImageView, R.drawable.profile_placeholder);
        }
        else {
            userPicImageView.setImageResource(R.drawable.profile_placeholder);
        }

        logger.debug("Fetching leaderboard info");
    }

    private void loadLeaderboard() {
        final UserParams params = new UserParams();
        params.setUserId(this.opponentId);
        final LeaderBoardGlobalUserRequest request = new LeaderBoardGlobalUserRequest(params, new Callback<LeaderBoardMyResponse>() {

            @Override
            public void onSuccess(@NonNull final LeaderBoardMyResponse leaderBoardMyResponse) {
                // The ranking is kept and ProfileInfoLoadedEvent is posted on sessionBus only when
                // the success flag is set and the body is non-null.
                if (leaderBoardMyResponse.getSuccess() && leaderBoardMyResponse.getResponse() != null) {
                    userRanking = leaderBoardMyResponse.getResponse();
                    sessionBus.post(new ProfileInfoLoadedEvent());
                } else {
                    logger.debug("leaderBoardMyResponse unsuccessful: " + leaderBoardMyResponse.getMessage());
                }

                // This runs on success, on an unsuccessful response and in onError, so the
                // categories fragment appears whatever the leaderboard outcome.
                showCategoriesFragment();
            }

            @Override
            public void onError(final IError error) {
                showCategoriesFragment();

                logger.debug("leaderBoardMyResponse unsuccessful: " + error.getErrorMessage());
            }
        });
        request.execute();
    }

    @Override
    protected void handleProfileInfoLoaded(ProfileInfoLoadedEvent event) {
        super.handleProfileInfoLoaded(event);
        updateRankingViews();
    }

    private void updateRankingViews() {
        // Leaves the texts untouched when no ranking was stored, for example after an unsuccessful
        // leaderboard response.
        if(userRanking != null) {
            userPositionTextView.setText(String.valueOf(userRanking.getPosition()));
            userGamesPlayedTextView.setText(String.valueOf(userRanking.getGames()));
            userPointsTextView.setText(String.valueOf(userRanking.getPoints()));

            userPositionTextView.setSingleLine();
            userGamesPlayedTextView.setSingleLine();
            userPointsTextView.setSingleLine();
        }
    }
    private void showCategoriesFragment() {
        // Compares the shown user ID with the stored own ID; the fragment reads this flag in
        // openCategory to choose between its two lobby launchers.
        boolean isMyProfile = this.opponentId == PreferencesController.get().loadProfile().getProfile().getUserId();

        logger.debug("myProfile: " + PreferencesController.get().loadProfile().getProfile().getUserId()
                + ", opponent user id: " + this.opponentId);

        // Skips the add once the activity is finishing, and commitAllowingStateLoss lets the add
        // go through even if the network reply arrives after state was saved.
        if (!ProfileActivity.this.isFinishing() && getSupportFragmentManager() != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(getDefaultContentId(), ProfileCategoriesFragment.newInstance(isMyProfile, this.opponentId))
                    .commitAllowingStateLoss();
        }
    }

    private void loadAchievements()
    {
        logger.debug("Fetching achievements for user");
        logger.debug("Opponent ID: " + this.opponentId);
        UserParams params = new UserParams();
        params.setUserId(this.opponentId);
        new GetUserAchievementsRequest(params, new Callback<AchievementResponse>() {
            @Override
            public void onSuccess(@NonNull final AchievementResponse response) {
                // A failed flag or a null body hides the list instead of leaving it empty.
                if (response.getSuccess() && response.getResponse() != null)
                {
                    showAchievements(response.getResponse());
                }
                else
                {
                    logger.warn("Could not retrieve user's achievements.");
                    achievementsListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(final IError error) {
                logger.warn("Could not retrieve user's achievements. Error msg: " + error.getErrorMessage());
                achievementsListView.setVisibility(View.GONE);
            }
        }).execute();
    }

    private void showAchievements(List<UserAchievementModel> achievements)
    {
        logger.debug("Settings achievements list");
        if (achievements != null && !achievements.isEmpty())
        {
            this.achievementsListView.setVisibility(View.VISIBLE);
            // Entries that filter returns for true are appended first, then those for false; this
            // combined order is what the adapter shows and what click positions index into.
            ProfileActivity.this.achievements.addAll(AchievementFilter.getInstance().filter(achievements, true));
            ProfileActivity.this.achievements.addAll(AchievementFilter.getInstance().filter(achievements, false));

            // bind adapter to recyclerview object.
            this.achievementsAdapter = new
                    AchievementsAdapter(this, this.achievements);
            this.achievementsListView.setAdapter(this.achievementsAdapter);
            // set RecyclerView layout manager.
            LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(ProfileActivity.this, LinearLayoutManager.HORIZONTAL, false);
            this.achievementsListView.setLayoutManager(horizontalLayoutManager);

            // bind onclick event listener on recyclerview objects.
            ItemClickSupport.attach(achievementsListView)
                    .setOnItemClickListener(ProfileItemClickListener.create(this));

            this.achievementsAdapter.notifyDataSetChanged();

        } else { // if list is empty/null, hide the view.
            this.achievementsListView.setVisibility(View.GONE);
        }
    }

    void onAchievementClicked(RecyclerView recyclerView, int position, View v) {
        // Uses myUserId captured in onCreate, the same value that showCategoriesFragment reads
        // from preferences each time it runs.
        boolean isMyProfile = this.opponentId == myUserId;
        String name = userProfile.getDisplayName();
        // Wraps only the tapped achievement in a one-element list; for position 2 that is the
        // third entry of the true-then-false ordering.
        DialogHelper.showAchievementDetails(this, Arrays.asList(this.achievements.get(position)), name, isMyProfile, null);
    }

    @Override
    public int getDefaultContentId() {
        // Container that showCategoriesFragment adds the categories fragment into.
        return R.id.container_categories;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logDebug(ProfileActivity.class,"onStop");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected boolean isAnimationReversed() {
        // Returning showCoins ties the reversed-animation choice to the same intent extra that
        // shows the coins.
        return this.showCoins;
    }

    // Lets the item click listener of this package reach the private click handler.
    static void performAchievementClick(ProfileActivity activity, RecyclerView recyclerView, int position, View v) {
        activity.onAchievementClicked(recyclerView, position, v);
    }
}
