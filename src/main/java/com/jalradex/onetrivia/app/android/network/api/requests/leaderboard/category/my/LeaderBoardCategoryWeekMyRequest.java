/*
 * Posts LeaderBoardMyParams to the current user's weekly category leaderboard endpoint and parses
 * the reply into LeaderBoardMyResponse. It matches LeaderBoardCategoryMyRequest in body type,
 * reply type and parsing. It differs only in its address and in not implementing
 * SingleThreadedRequest.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardCategoryWeekMyRequest extends BasePostRequest<LeaderBoardMyParams, LeaderBoardMyResponse> {

	public LeaderBoardCategoryWeekMyRequest(LeaderBoardMyParams body, Callback<LeaderBoardMyResponse> callback) {
		super(body, callback);
	}

	@Override
	protected LeaderBoardMyResponse parseSuccess(String body) {
		return gson.fromJson(body, LeaderBoardMyResponse.class);
	}

	@Override
	protected String buildUrl() {
		// The params type is the same for the weekly and overall requests, so this address is what
		// tells the server which of the two is wanted.
		return Api.categoryMyWeekLeaderboardUrl();
	}

}
