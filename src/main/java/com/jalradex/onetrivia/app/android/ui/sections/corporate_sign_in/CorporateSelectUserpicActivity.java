/*
 * Lets a corporate user pick a profile photo from the camera or the gallery, upload it, and
 * continue to the main screen. Camera and gallery results return through onActivityResult under
 * request codes 1 and 2, where they become a Uri that setSelectedPhoto previews and stores in
 * photoUri. Proceed decodes that Uri again as a scaled bitmap and encodes it into a profile update
 * request. On success it reloads the public profile, so the stored profile gets the server's photo
 * before the main screen opens. Skip, or proceed with no photo chosen, opens the main screen
 * directly.
 */
package com.jalradex.onetrivia.app.android.ui.sections.corporate_sign_in;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.ProfileGetPublicParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile.UpdateMyProfileParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.ProfileResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserSocketSettings;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.ProfileGetPublicRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.profile.UpdateMyProfileRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.ui.views.GQProgressBar;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.helpers.BitmapLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.AboutTextHelper;
import com.jalradex.onetrivia.app.android.utils.helpers.resources.BitmapEncoder;

import java.io.File;
import java.io.IOException;

public class CorporateSelectUserpicActivity extends ToolbarActivity {

    @Bind(R.id.buttonCorpProceed)Button buttonCorpProceed;
    @Bind(R.id.buttonSkip)Button buttonSkip;
    @Bind(R.id.buttonSelectPickCamera)Button buttonSelectPickCamera;
    @Bind(R.id.buttonSelectPickGallery)Button buttonSelectPickGallery;
    @Bind(R.id.layoutButtonContainer)RelativeLayout layoutDoubleButtonsPanel;
    @Bind(R.id.ivUserAvatar)RoundedImageView ivUserAvatar;
    @Bind(R.id.progressBar)GQProgressBar progressBar;

    /**
     * Set when an activity result yields a photo, and cleared after a successful upload.
     */
    private boolean photoSelected = false;
    /**
     * Read from preferences in onCreate; its user id is used when reloading the profile after the
     * upload.
     */
    private UserProfile userProfile;
    /**
     * Stays null until a camera or gallery result is accepted; uploadPhoto branches on it.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_corp_select_userpic);
        ButterKnife.bind(this);

        userProfile = PreferencesController.get().loadProfile().getProfile();

        // The avatar starts as the placeholder, centre-cropped into an oval; a decoded photo later
        // switches the scale type to FIT_XY.
        ivUserAvatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivUserAvatar.setOval(true);
        ivUserAvatar.setImageResource(R.drawable.profile_placeholder);

        buttonSkip.setOnClickListener(this::onSkipClicked);
        buttonSelectPickCamera.setOnClickListener(this::onCameraClicked);
        buttonSelectPickGallery.setOnClickListener(this::onGalleryClicked);
        buttonCorpProceed.setOnClickListener(this::onProceedClicked);
    }

    /**
     * Opens the main screen without finishing this activity.
     */
    void onSkipClicked(final View v) {
        IntentLauncher.startMainActivity(CorporateSelectUserpicActivity.this, null);
    }

    void onCameraClicked(final View v) {
        openCamera();
    }

    void onGalleryClicked(final View v) {
        openGallery();
    }

    void onProceedClicked(final View v) {
        // An IOException from the upload path is only printed; no message is shown and the screen
        // stays as it is.
        try {
            uploadPhoto();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    private void openCamera() {
        Intent intent = IntentLauncher.createCameraIntent(this, createTempPhotoFile());
        // Request code 1 marks a camera result in onActivityResult, and the camera intent is given
        // the temp file created here.
        startActivityForResult(intent, 1);
    }

    private void openGallery() {
        Intent intent = IntentLauncher.createGalleryIntent(this);
        // Request code 2 marks a gallery result, whose Uri comes back in the result intent's data.
        startActivityForResult(intent, 2);
    }

    /**
     * Any failure while creating the file is printed and null is returned, so callers can receive
     * null.
     */
    private static File createTempPhotoFile() {
        File file = null;
        try {
            file = AboutTextHelper.createFile("userpic_temp.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    private void setSelectedPhoto(@NonNull Uri uri) {
        photoUri = uri;
        // Decodes a scaled bitmap for the preview; if decoding yields null the placeholder is
        // shown instead, and proceed is still enabled because photoUri is already set.
        Bitmap bitmap = BitmapLoader.loadScaledBitmap(CorporateSelectUserpicActivity.this, photoUri);
        if (bitmap != null) {
            ivUserAvatar.setImageBitmap(bitmap);
            ivUserAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            ivUserAvatar.setImageResource(R.drawable.profile_placeholder);
        }
        buttonCorpProceed.setEnabled(true);
    }

    private void uploadPhoto() throws IOException {
        if (photoUri != null) {
            // The bitmap is decoded again from photoUri rather than reused from the preview.
            Bitmap bitmap = BitmapLoader.loadScaledBitmap(CorporateSelectUserpicActivity.this, photoUri);
            logger.debug("source photo bitmap exists: {" + (bitmap != null) + "}");
            if (bitmap != null) {
                String photoBase64String = BitmapEncoder.encode(bitmap);
                UpdateMyProfileParams requestParams = new UpdateMyProfileParams();
                requestParams.setPhoto(photoBase64String);
                // Progress is shown only once a request is actually sent, and it is hidden in both
                // callbacks.
                showProgress();
                new UpdateMyProfileRequest(requestParams, new Callback<BaseResponse>() {
                    @Override
                    public void onSuccess(@NonNull BaseResponse response) {
                        hideProgress();
                        // A reply that arrives but reports failure only logs its message; the user
                        // stays here with the photo still selected.
                        if (response.getSuccess()) {
                            CorporateSelectUserpicActivity.this.photoSelected = false;
                            reloadProfile();
                        } else {
                            logger.debug("uploadNewUserpic: " + response.getMessage());
                        }
                    }

                    @Override
                    public void onError(IError error) {
                        hideProgress();
                        logger.debug("New user profile uploaded with an error: " + error.getErrorMessage());
                    }
                }).execute();
            } else {
                // A Uri that cannot be decoded sends no request, and the screen changes only by
                // the log line.
                logger.error("Source bitmap taken from camera does not exist.");
            }
        } else {
            // With no photo chosen this behaves like skip and goes straight to the main screen.
            IntentLauncher.startMainActivity(CorporateSelectUserpicActivity.this, null);
        }
    }

    /**
     * The fetched photo replaces the stored one, the stored settings are kept, and the merged
     * profile is saved before the main screen opens without finishing this activity; a null body
     * or an error only logs.
     */
    private void reloadProfile() {
        ProfileGetPublicParams requestParams = new ProfileGetPublicParams();
        requestParams.setUserId(userProfile.getUserId());
        new ProfileGetPublicRequest(requestParams, new Callback<ProfileResponse>() {
            @Override
            public void onSuccess(@NonNull ProfileResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("User profile retrieved successfully!");
                    String photo = response.getResponse().getPhoto();
                    UserProfile profile = PreferencesController.get().loadProfile().getProfile();
                    UserSocketSettings settings = PreferencesController.get().loadProfile().getSettings();
                    profile.setPhoto(photo);
                    UserLoginResponse loginResponse = new UserLoginResponse();
                    loginResponse.setSettings(settings);
                    loginResponse.setProfile(profile);
                    PreferencesController.get().saveProfile(loginResponse);
                    IntentLauncher.startMainActivity(CorporateSelectUserpicActivity.this, null);
                } else {
                    logger.error("Could not retrieve user profile");
                }
            }

            @Override
            public void onError(IError error) {
                logger.error("Could not retrieve user profile: " + error.getErrorMessage());
            }
        }).execute();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        Uri uri = null;
        logger.debug("onActivityResult()");
        // Any result other than RESULT_CANCELED is handled, so only a cancel is ignored.
        if (resultCode != Activity.RESULT_CANCELED) {
            switch (requestCode) {
                // camera
                case 1:
                    try {
                        // The camera wrote into the temp file, so its Uri is rebuilt by asking
                        // createTempPhotoFile for the same name again; if this throws, uri stays
                        // null and photoSelected is not set.
                        uri = Uri.fromFile(createTempPhotoFile());
                        photoSelected = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    logger.debug("Photo has already been taken from camera! Uri: " + uri);
                    break;
                // gallery
                case 2:
                    // A gallery result without a data intent is skipped, which leaves uri null.
                    if (data != null) {
                        uri = data.getData();
                        photoSelected = true;
                        logger.debug("Photo has already been taken from gallery! Uri: " + uri);
                    }
                    break;
            }
            // Only a non-null Uri reaches setSelectedPhoto, so a result that yields no Uri keeps
            // any earlier photo and preview.
            if (uri != null) {
                setSelectedPhoto(uri);
            }
        }
    }
}
