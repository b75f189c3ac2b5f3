/*
 * Deprecated wrapper for a list of FriendResponse items, built only through a constructor that
 * takes the list.
 */
package com.jalradex.onetrivia.app.android.network.api.models.responses.friends.leaderboard;

import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class FoundUserResponse extends BaseResponse {


    /**
     * The empty list set here is replaced at once by the constructor's argument, so passing null
     * leaves the field null.
     */
    private List<FriendResponse> response = new ArrayList<>();

    public FoundUserResponse(List<FriendResponse> response) {
        this.response = response;
    }

    public List<FriendResponse> getResponse() {
        return response;
    }

    public void setResponse(List<FriendResponse> response) {
        this.response = response;
    }
}
