/*
 * Holds a display name and a photo string for a profile update. Each setter writes one field, and
 * a field that is never set stays null.
 */
package com.jalradex.onetrivia.app.android.network.api.models.requests_params.profile;

/**
 * Model for updating my profile; fields left null are not sent.
 */
public class UpdateMyProfileParams {

    private String displayName;
    private String photo;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
