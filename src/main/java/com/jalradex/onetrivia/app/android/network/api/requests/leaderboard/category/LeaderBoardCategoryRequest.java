/*
 * Posts CategoryOffsetParams to the category leaderboard endpoint and parses the reply into
 * LeaderBoardResponse. It also serves as a parent: its friends and week subclasses reuse this
 * constructor and parseSuccess, and they replace only buildUrl.
 */
package com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category;

import com.jalradex.onetrivia.app.android.network.api.Api;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.abs.BasePostRequest;

public class LeaderBoardCategoryRequest extends BasePostRequest<CategoryOffsetParams, LeaderBoardResponse> {

	public LeaderBoardCategoryRequest(CategoryOffsetParams body, Callback<LeaderBoardResponse> callback) {
		super(body, callback);
	}

	@Override
	protected LeaderBoardResponse parseSuccess(String body) {
		// The friends and week subclasses inherit this method unchanged, so any change here alters
		// how their replies are parsed too.
		return gson.fromJson(body, LeaderBoardResponse.class);
	}

	@Override
	protected String buildUrl() {
		return Api.categoryLeaderboardUrl();
	}

}
