/*
 * Posts OffsetParams to Api.globalLeaderboardUrl and parses the reply into LeaderBoardResponse,
 * the type the category leaderboard requests also return.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

/**
 * Extends BasePostRequest directly rather than LeaderBoardCategoryRequest, so it keeps its own
 * parseSuccess and takes OffsetParams instead of CategoryOffsetParams.
 */
public class LeaderBoardGlobalRequest extends BasePostRequest<OffsetParams, LeaderBoardResponse> {

	public LeaderBoardGlobalRequest(OffsetParams body, Callback<LeaderBoardResponse> callback) {
		super(body, callback);
	}

	@Override
	protected LeaderBoardResponse parseSuccess(String body) {
		return gson.fromJson(body, LeaderBoardResponse.class);
	}

	@Override
	protected String buildUrl() {
		return Api.globalLeaderboardUrl();
	}

}
