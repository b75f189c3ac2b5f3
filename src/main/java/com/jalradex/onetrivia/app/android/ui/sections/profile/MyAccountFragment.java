/*
 * Shows and edits the signed-in user's own profile: display name, email, photo, leaderboard stats
 * and achievements. Profile data is read from PreferencesController at creation and the views are
 * filled in onViewCreated. Network requests then load achievements and stats, and a child fragment
 * is added for categories. A name edit arrives as a ChangedUsernameEvent on the event bus and a
 * photo pick arrives through onActivityResult; each only sets a flag and shows the Save button.
 * saveChanges later uploads whichever parts changed, and refreshProfile then refetches the public
 * profile, stores the photo url, reloads stats and posts ProfileUpdatedEvent.
 */
package com.jalradex.onetrivia.app.android.ui.sections.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile.UpdateMyProfileParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.AchievementResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.achievements.UserAchievementModel;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserSocketSettings;
import com.jalradex.onetrivia.app.android.network.api.requests.achievements.GetUserAchievementsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.my.LeaderBoardGlobalMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.UpdateMyProfileRequest;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.achievements.filter.AchievementFilter;
import com.jalradex.onetrivia.app.android.ui.sections.profile.adapters.AchievementsAdapter;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.bus.ChallengeEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChangedUsernameEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ProfileUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.BitmapLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.BitmapEncoder;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.FileHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.ItemClickSupport;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Observes the login manager between onStart and onStop. Of the observer callbacks, only
 * logoutAsAuthorizedUser does any work, and it closes this screen.
 */
public class MyAccountFragment extends PermissionBaseFragment implements LoginManager.LoginManagerObserver {

    private static Logger logger = Logger.forClass(MyAccountFragment.class);

    /**
     * Dirty flags, set when a new name or photo is chosen. Each is cleared only after its matching
     * upload succeeds, and saveChanges reads them to decide which requests to send.
     */
    private boolean usernameChanged = false, photoChanged = false;

    /**
     * The display name to upload. It starts as the stored name and is replaced by each
     * ChangedUsernameEvent.
     */
    private String username;
    /**
     * Profile snapshot loaded in onCreate. uploadUsername writes the new name into it before
     * saving it back.
     */
    private UserLoginResponse loginResponse;
    /**
     * Set by showUserpic, and uploadUserpic reads the image from this uri, so a photo has to be
     * shown before it can be uploaded.
     */
    private Uri photoUri;

    /**
     * Backing list shared with achievementsAdapter. It is refilled in place rather than replaced,
     * so the adapter keeps seeing the same list object.
     */
    private List<UserAchievementModel> achievements;
    private AchievementsAdapter achievementsAdapter;

    @Bind(R.id.userpic_image_view)
    RoundedImageView userpicImageView;
    @Bind(R.id.opacity_overlay_image_view)
    RoundedImageView overlayImageView;
    @Bind(R.id.btn_edit_profile)
    ImageButton buttonEditProfile;
    @Bind(R.id.btn_edit_profile_anim)
    ImageView buttonEditProfileAnim;
    @Bind(R.id.btn_change_photo)
    ImageButton buttonChangeUserpic;
    @Bind(R.id.btn_save)
    Button buttonSave;

    @Bind(R.id.user_email_text_view)
    GroupQuizzTextView userEmailTextView;
    @Bind(R.id.user_full_name_text_view)
    GroupQuizzTextView userNameTextView;
    @Bind(R.id.user_position_text_view)
    GroupQuizzTextView userPositionTextView;
    @Bind(R.id.user_points_text_view)
    GroupQuizzTextView userPointsTextView;
    @Bind(R.id.user_games_text_view)
    GroupQuizzTextView userGamesTextView;

    @Bind(R.id.list_achievements)
    RecyclerView achievementsListView;


    /**
     * Creates the fragment with no arguments; all of its data comes from stored preferences and
     * network requests.
     */
    public static MyAccountFragment newInstance() {
        return new MyAccountFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so name-change events are received for
        // the whole life of the fragment, even while its view does not exist.
        ChallengeEventBus.getInstance().register(this);

        achievements = new ArrayList<>();

        // Read before any view exists, because onViewCreated, addFragmentToContainer and
        // uploadUsername all use it.
        loginResponse = PreferencesController.get().loadProfile();
        username = loginResponse.getProfile().getDisplayName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // Fills the @Bind fields through the generated view binder. Every view field access below
        // depends on this call having run.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final String email = loginResponse.getProfile().getEmail();

        // init views
        final String fullName = loginResponse.getProfile().getDisplayName();

        // The email line is shown only for a non-null, non-empty address; for example, "" hides
        // it.
        if (email != null && !email.isEmpty()) userEmailTextView.setVisibility(View.VISIBLE);
        else userEmailTextView.setVisibility(View.GONE);

        userEmailTextView.setText(email);
        userNameTextView.setText(fullName);

        // The animated edit icon forwards its taps to the edit button, so both run the same
        // handler and log the same analytics event.
        buttonEditProfileAnim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonEditProfile.callOnClick();
            }
        });

        buttonEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("change_name_tap_count");
                showEditNameDialog();
            }
        });
        buttonChangeUserpic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("change_profile_picture_tap_count");
                showUserpicMenu();
            }
        });
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("save_changes_account");
                saveChanges();
            }
        });

        userpicImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        userpicImageView.setOval(true);

        // Falls back to the placeholder when there is no photo url. loadImageNoCache is also given
        // the placeholder.
        if (loginResponse != null && loginResponse.getProfile().getPhoto() != null && !loginResponse.getProfile().getPhoto().isEmpty()) {
            ImageLoader.loadImageNoCache(getLogicActivity(), loginResponse.getProfile().getPhoto(), userpicImageView, R.drawable.profile_placeholder);
        } else userpicImageView.setImageResource(R.drawable.profile_placeholder);

        overlayImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        overlayImageView.setOval(true);

        // setup achievements
        achievementsAdapter = new AchievementsAdapter(getLogicActivity(), achievements);
        achievementsListView.setAdapter(achievementsAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getLogicActivity(), LinearLayoutManager.HORIZONTAL, false);
        achievementsListView.setLayoutManager(layoutManager);

        // Item clicks are routed to onAchievementClick with the adapter position that was tapped.
        ItemClickSupport.attach(achievementsListView).setOnItemClickListener(this::onAchievementClick);

        // do additional jobs
        if (loginResponse != null) {
            loadAchievements();
            addFragmentToContainer();
        }
    }

    /**
     * Shows the details of the clicked achievement.
     */
    final void onAchievementClick(final RecyclerView parent, final int position, final View view) {
        // The name is reread from preferences, not taken from the username field, so it is the
        // last saved name rather than an unsaved edit. The one tapped achievement is wrapped in a
        // single-item list for the dialog.
        String currentUserName = PreferencesController.get().loadProfile().getProfile().getDisplayName();
        DialogHelper.showAchievementDetails(getLogicActivity(), Arrays.asList(achievements.get(position)), currentUserName, true, null);
    }

    /**
     * Loads user achievements.
     */
    private void loadAchievements() {
        // Requests achievements for the stored user id. The untyped response is cast to
        // AchievementResponse in onSuccess before it is handled.
        UserParams achievementsParams = new UserParams();
        achievementsParams.setUserId(PreferencesController.get().loadProfile().getProfile().getUserId());
        new GetUserAchievementsRequest(achievementsParams, new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                _onSuccess((AchievementResponse) response);
            }

            public void _onSuccess(@NonNull final AchievementResponse response) {
                // A false success flag and a null list both hide the list view, as does a network
                // error in onError.
                if (response.getSuccess() && response.getResponse() != null) {
                    final List<UserAchievementModel> achievementModels = response.getResponse();
                    logger.debug("Achievements received successfully: " + achievementModels);

                    // Entries matched with true are added before those matched with false, which
                    // fixes their order in the list. The list is cleared before it is filled.
                    achievements.clear();
                    achievements.addAll(AchievementFilter.getInstance().filter(achievementModels, true));
                    achievements.addAll(AchievementFilter.getInstance().filter(achievementModels, false));

                    // notifyDataSetChanged is needed because the adapter's list was changed in
                    // place, not swapped.
                    achievementsAdapter.notifyDataSetChanged();
                    achievementsListView.setVisibility(View.VISIBLE);
                } else {
                    logger.warn("Could not retrieve user's achievements.");
                    achievementsListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(IError error) {
                logger.warn("Couldn't retrieve user's achievements: " + error.getErrorMessage());
                achievementsListView.setVisibility(View.GONE);
            }
        }).execute();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Stats are reloaded on every start, not only the first time the fragment is shown.
        loadUserStats();
        // Paired with the removal in onStop, so a logout is handled only while the fragment is
        // started.
        Container.getInstance().getLoginManager().addObserver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Container.getInstance().getLoginManager().removeObserver(this);
    }

    private void addFragmentToContainer() {
        // Adds the categories fragment only if the container returned by getLogicActivityStatus is
        // empty, so a recreated view does not add a second copy.
        if (getChildFragmentManager() != null && getChildFragmentManager().findFragmentById(getLogicActivityStatus()) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(getLogicActivityStatus(), ProfileCategoriesFragment.newInstance(true, loginResponse.getProfile().getUserId()))
                    .commit();
        }
    }

    /**
     * Shows a dialog to let user edit the display name
     */
    private void showEditNameDialog() {
        // Passes the currently displayed name, which may be an unsaved edit. The new name comes
        // back as a ChangedUsernameEvent, which onUsernameChanged handles.
        DialogHelper.showEditProfileDialog(getLogicActivity(), userNameTextView.getText().toString());
    }

    /**
     * Fetches the user's global leaderboard entry and writes position, points and games as plain
     * numbers; for example, position 12 is shown as "12". It also runs after every refreshProfile
     * success.
     */
    private void loadUserStats() {
        new LeaderBoardGlobalMyRequest(new Callback() {
            @Override
            public void onSuccess(@NonNull final Object response) {
                _onSuccess((LeaderBoardMyResponse) response);
            }

            public void _onSuccess(@NonNull final LeaderBoardMyResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("Leaderboard data: " + response.getResponse().toString());
                    final LeaderBoardUserResponse data = response.getResponse();

                    // update views
                    userPositionTextView.setText(String.valueOf(data.getPosition()));
                    userPointsTextView.setText(String.valueOf(data.getPoints()));
                    userGamesTextView.setText(String.valueOf(data.getGames()));

                    // setup single line
                    userPositionTextView.setSingleLine();
                    userPointsTextView.setSingleLine();
                    userGamesTextView.setSingleLine();
                } else logger.warn("Could not fetch profile stats data");
            }

            @Override
            public void onError(IError error) {
                // Errors are only logged, so the values already on screen stay as they are.
                logger.warn(error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * The body is empty, so this fragment writes nothing to the saved state bundle.
     */
    @Override
    public void onSaveInstanceState(final Bundle savedState) { }

    ///////////////////////////////////////////////////////////////
    // Userpic-related part
    ///////////////////////////////////////////////////////////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        logger.debug("onActivityResult()");
        // Any result other than RESULT_CANCELED is processed. Request code 1 pairs with
        // launchCamera and 2 with launchGallery; any other code leaves photoUri null, so nothing
        // is shown.
        if (resultCode != Activity.RESULT_CANCELED) {
            Uri photoUri = null;
            switch (requestCode) {
                // camera
                case 1:
                    // The camera writes into the fixed temp file passed in launchCamera, so the
                    // uri is rebuilt from that same file instead of from the returned intent. Any
                    // exception leaves photoUri null and photoChanged untouched.
                    try {
                        photoUri = Uri.fromFile(createTempPhotoFile());
                        photoChanged = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        photoUri = null;
                    }
                    logger.debug("Photo has already been taken from camera! Uri: " + photoUri);
                    break;
                // gallery
                case 2:
                    // The gallery returns the chosen image as the intent's data uri. A null intent
                    // is skipped.
                    if (data != null) {
                        photoUri = data.getData();
                        photoChanged = true;
                        logger.debug("Photo has already been taken from gallery! Uri: " + photoUri);
                    }
                    break;
            }
            // The local photoUri shadows the field; showUserpic is what copies it into the field.
            if (photoUri != null) showUserpic(photoUri);
        }
    }

    @Override
    public void loggedInAsGuest() {
    }

    @Override
    public void loggedInAsAuthorizedUser() {
    }

    /**
     * Removes this fragment and pops the back stack, but only while a fragment manager is
     * available.
     */
    @Override
    public void logoutAsAuthorizedUser() {
        logger.debug("Logged out. My profile screen finishes.");
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onInvalidContentTypeReceived(String receivedContentType) { }

    @Subscribe
    public void onUsernameChanged(ChangedUsernameEvent event) {
        // Only marks the name as changed and updates the screen. Nothing is sent until Save is
        // pressed.
        usernameChanged = true;
        username = event.getNewUsername();
        refreshUsernameView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ChallengeEventBus.getInstance().unregister(this);
    }

    private void refreshUsernameView() {
        userNameTextView.setText(username);
        // Showing Save here, and in showUserpic, is how an upload is offered; saveChanges hides
        // the button again.
        buttonSave.setVisibility(View.VISIBLE);
    }

    private void uploadUsername() {
        // Sends only the display name. The flag is cleared and the stored profile updated only
        // when the server reports success.
        UpdateMyProfileParams params = new UpdateMyProfileParams();
        params.setDisplayName(username);
        new UpdateMyProfileRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull final Object response) {
                _onSuccess((BaseResponse) response);
            }

            public void _onSuccess(@NonNull final BaseResponse response) {
                if (!response.getSuccess()) {
                    logger.debug("updateUsername: " + response.getMessage());
                } else {
                    logger.debug("Your new username uploaded successfully");
                    loginResponse.getProfile().setDisplayName(username);
                    PreferencesController.get().saveProfile(loginResponse);
                    usernameChanged = false;
                }
                // refreshProfile runs after both success and failure replies, but not after a
                // network error, which shows a toast instead.
                refreshProfile();
            }

            @Override
            public void onError(IError error) {
                Toast.makeText(getLogicActivity(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    private void showUserpicMenu() {

        // The popup is anchored to the change-photo button. Its two items start the gallery or the
        // camera, each with a request code that onActivityResult tells apart.
        final PopupMenu popupUserpicMenu = new PopupMenu(getLogicActivity(), buttonChangeUserpic);
        popupUserpicMenu.getMenuInflater()
                .inflate(R.menu.menu_userpic, popupUserpicMenu.getMenu());

        popupUserpicMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.take_from_gallery:
                        launchGallery();
                        return true;
                    case R.id.take_instantly:
                        launchCamera();
                        return true;
                    default:
                        return false;
                }
            }
        });
        popupUserpicMenu.show();
    }

    private void launchCamera() {
        Intent intent = IntentLauncher.createImageCaptureIntent(getLogicActivity(), createTempPhotoFile());
        // Request code 1 marks a camera result in onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void launchGallery() {
        Intent intent = IntentLauncher.createImagePickerIntent((Context) getLogicActivity());
        // Request code 2 marks a gallery result in onActivityResult.
        startActivityForResult(intent, 2);
    }

    /**
     * Always uses the same file name, so each camera shot overwrites the last one and
     * onActivityResult can find it again. Returns null if FileHelper throws.
     */
    private static File createTempPhotoFile() {
        File file = null;
        try {
            file = FileHelper.getFile("userpic_temp.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private void showUserpic(final Uri uri) {

        photoUri = uri;
        // The scaled bitmap is only for display; uploadUserpic loads the same uri again.
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(getLogicActivity(), photoUri);
        if (bitmap != null) {
            // success
            userpicImageView.setImageBitmap(bitmap);
            userpicImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            // reset to placeholder
            userpicImageView.setImageResource(R.drawable.profile_placeholder);
        }

        // Save is shown even when loading failed and the placeholder is displayed.
        buttonSave.setVisibility(View.VISIBLE);
    }

    private void uploadUserpic() throws IOException {
        // Encodes the scaled bitmap with BitmapEncoder and sends it as the photo field.
        // photoChanged is cleared only on a successful reply, so a failed upload is sent again on
        // the next save.
        Bitmap sourceBitmap = BitmapLoader.loadScaledBitmap(getLogicActivity(), photoUri);
        logger.debug("source photo bitmap exists: {" + (sourceBitmap != null) + "}");
        if (sourceBitmap != null) {
            String encodedPhoto = BitmapEncoder.encode(sourceBitmap);
            UpdateMyProfileParams params = new UpdateMyProfileParams();
            params.setPhoto(encodedPhoto);
            new UpdateMyProfileRequest(params, new Callback() {
                @Override
                public void onSuccess(@NonNull Object response) {
                    _onSuccess((BaseResponse) response);
                }

                public void _onSuccess(@NonNull BaseResponse response) {
                    if (response.getSuccess()) {
                        photoChanged = false;
                        refreshProfile();
                    } else logger.debug("uploadNewUserpic: " + response.getMessage());
                }

                @Override
                public void onError(IError error) {
                    logger.debug("New user profile uploaded with an error: " + error.getErrorMessage());
                }
            }).execute();
        } else logger.warn("Source bitmap taken from camera does not exist.");
    }

    /**
     * Refetches the public profile by user id and copies only its photo url into the stored
     * profile, keeping the stored settings. It saves both as a new UserLoginResponse, then reloads
     * stats and posts the server's name and photo as a ProfileUpdatedEvent.
     */
    private void refreshProfile() {
        ProfileGetPublicParams params = new ProfileGetPublicParams();
        params.setUserId(loginResponse.getProfile().getUserId());
        new ProfileGetPublicRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                _onSuccess((ProfileResponse) response);
            }

            public void _onSuccess(@NonNull final ProfileResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("User profile retrieved successfully!");
                    String url = response.getResponse().getPhoto();
                    // Profile and settings are read fresh from the store, so a name saved by
                    // uploadUsername just before is kept.
                    UserProfile oldProfile = PreferencesController.get().loadProfile().getProfile();
                    UserSocketSettings oldSettings = PreferencesController.get().loadProfile().getSettings();
                    oldProfile.setPhoto(url);
                    UserLoginResponse newResponse = new UserLoginResponse();
                    newResponse.setSettings(oldSettings);
                    newResponse.setProfile(oldProfile);
                    PreferencesController.get().saveProfile(newResponse);
                    loadUserStats();
                    eventBus.post(new ProfileUpdatedEvent(response.getResponse().getDisplayName(), response.getResponse().getPhoto()));
                } else logger.warn("Could not retrieve user profile");
            }

            @Override
            public void onError(IError error) {
                logger.warn("Could not retrieve user profile: " + error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * The two uploads run independently and their replies may arrive in either order, each
     * possibly calling refreshProfile. Save is hidden at once, before either reply. A failed
     * upload leaves its flag set, but the button stays hidden until another change shows it.
     */
    private void saveChanges() {
        if (usernameChanged) uploadUsername();
        if (photoChanged) {
            try {
                uploadUserpic();
            } catch (IOException e) {
                e.printStackTrace();
                logger.warn(e.getMessage());
                Toast.makeText(getLogicActivity(), R.string.profile_could_not_update_userpic, Toast.LENGTH_SHORT).show();
            }
        }
        buttonSave.setVisibility(View.GONE);
    }

    @Override
    public int getLogicActivityStatus() {
        return R.id.container_categories;
    }

}
