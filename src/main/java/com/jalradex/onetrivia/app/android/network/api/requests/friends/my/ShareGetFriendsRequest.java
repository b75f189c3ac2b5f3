/*
 * Fetches the current user's friends list with a GET request: the callback goes straight to the
 * base class, the address comes from Api.myFriendsUrl, and the reply body is parsed into
 * FriendsResponse.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.friends.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.FriendsResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BaseGetRequest;

public class ShareGetFriendsRequest extends BaseGetRequest<FriendsResponse> {

	public ShareGetFriendsRequest(Callback<FriendsResponse> callback) {
		super(callback);
	}

	@Override
	protected FriendsResponse parseSuccess(String body) {
		// Gson maps the raw body onto FriendsResponse; malformed JSON makes Gson throw instead of
		// returning a value.
		return gson.fromJson(body, FriendsResponse.class);
	}

	@Override
	protected String buildUrl() {
		return Api.myFriendsUrl();
	}

}
