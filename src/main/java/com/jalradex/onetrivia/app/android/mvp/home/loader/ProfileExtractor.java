/*
 * One shared stateless instance that maps each online-user entry to the result of its getProfile.
 * Input that is not a UserOnlineEntity throws ClassCastException.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;

final class ProfileExtractor implements rx.functions.Func1 {

    private static final ProfileExtractor INSTANCE = new ProfileExtractor();

    private ProfileExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call(Object userOnline) {
        return ((UserOnlineEntity) userOnline).getProfile();
    }
}
