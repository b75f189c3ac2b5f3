/*
 * Declares the three events a challenge menu reports to its listener: a challenge declined with an
 * int reason, a challenge accepted with an int type, and a status change carrying ids and a user
 * profile.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu;

import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;

public interface ChallengeMenuCallback {
    void onChallengeDeclined(Challenge challengeItem, int reason);

    void onChallengeAccepted(Challenge challengeItem, int type);

    void onStatusChanged(ChallengeStatus status, int id, Integer userId, Integer challengeUserId, UserProfile profile);
}
