/*
 * This activity hosts the challenger's waiting screen. onCreate marks the game active in
 * GameManager, reads the opponent profile, the match and the uncompleted flag from the intent, and
 * passes them to a ChallengeSenderFragment under the same extra keys. Leaving goes through
 * executeMatchCancelRequest. With no match it simply finishes. Otherwise it asks the server to
 * cancel the match and reports a failed match through the events presenter if the server refuses
 * or the request errors. The challenge-sender-screen flag set in onCreate is cleared only in
 * onDestroy.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PersistableBundle;
import android.support.annotation.NonNull;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.sound.SoundManager;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.match.MatchParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.abs.BaseResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.match.MatchCancelRequest;
import com.jalradex.onetrivia.app.android.ui.activities.abs.ToolbarActivity;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class ChallengeSenderActivity extends ToolbarActivity {

	private Logger logger = Logger.getLogger(ChallengeSenderActivity.class);

	private UserProfile opponentProfile;
	private Match match;
	private boolean matchUncompleted;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_challenge_sender);
		// Other screens share these GameManager flags, so they must be set before the fragment
		// starts its queue work.
		GameManager.get().setGameActive(true);
		GameManager.get().setFailedOnLoading(false);
		GameManager.get().setChallengeSenderScreenActive(true);
		keepScreenOn();

		// Without an intent, no fragment is added and the container stays empty.
		if (getIntent() != null) {
			opponentProfile = (UserProfile) getIntent().getSerializableExtra("EXTRA_OPP_PROFILE");
			match = (Match) getIntent().getSerializableExtra("EXTRA_PARAM_MATCH");
			matchUncompleted = getIntent().getBooleanExtra("EXTRA_MATCH_UNCOMPLETED", false);
			showChallengeFragment(opponentProfile);
		}
	}

	private void showChallengeFragment(UserProfile opponentProfile) {
		ChallengeSenderFragment challengeSenderFragment = new ChallengeSenderFragment();
		Bundle args = new Bundle();
		// The match key is put only when a match exists. The fragment then reads null, never joins
		// the queue and skips image preloading.
		if (match != null) {
			args.putSerializable("EXTRA_PARAM_MATCH", match);
		}
		args.putSerializable("EXTRA_OPP_PROFILE", opponentProfile);
		args.putBoolean("EXTRA_MATCH_UNCOMPLETED", matchUncompleted);
		challengeSenderFragment.setArguments(args);
		addFragment(challengeSenderFragment, getDefaultContentId());
	}

	/**
	 * The fragment's back button calls this with its start timer, and onBackPressed calls it with
	 * null. The timer is only passed on to failMatch. With a match, the activity finishes from the
	 * request callback rather than here.
	 */
	protected void executeMatchCancelRequest(final CountDownTimer timer) {
		if (match == null) {
			logger.debug("executeMatchCancelRequest");
			GameManager.get().setGameActive(false);
			finish();
		} else {
			new MatchCancelRequest(new MatchParams(match.getId()), new Callback() {
				@Override
				public void onSuccess(@NonNull Object data) {
					handleCancelResponse((BaseResponse) data);
				}

				// A successful cancel only logs. A refused one reports the match as failed when a
				// presenter exists. In both cases the activity then finishes.
				public void handleCancelResponse(@NonNull BaseResponse response) {
					if (response.getSuccess()) {
						logger.info("Match canceled");
					} else {
						if (match != null && gameEventsPresenter != null) {
							logger.warn(response.getMessage());
							logger.warn("Calling failMatch from ChallengeSenderFragment -> executeMatchCancelRequest");
							gameEventsPresenter.failMatch(null, timer, match.getId());
						}
					}
					finish();
				}

				@Override
				public void onError(IError error) {
					logger.warn(error.getErrorMessage());
					logger.warn("Calling failMatch from ChallengeSenderFragment -> executeMatchCancelRequest");
					gameEventsPresenter.failMatch(null, timer, match.getId());
					finish();
				}
			}).execute();
			// This runs right after the request is queued, before its callback, so gameActive is
			// already false while the cancel is in flight.
			GameManager.get().setGameActive(false);
		}
	}

	@Override
	public int getDefaultContentId() {
		return R.id.challenge_init_container;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A repeated launch keeps the current challenge, and the new intent's extras are not read.
		super.onNewIntent(intent);
		logger.debug("onNewIntent called: nothing will be changed");
	}

	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// state is intentionally not saved
	}

	@Override
	public void onBackPressed() {
		// The RabbitMQ connection is dropped only if its queues were set up. The match is then
		// cancelled with no timer.
		if (GameManager.get().getRabbitMQSocketConnection().hasQueues()) {
			GameManager.get().getRabbitMQSocketConnection().disconnect();
		}
		executeMatchCancelRequest(null);
	}

	@Override
	protected void resumeMusic() {
		// On this screen, resuming stops the home sound instead of restarting music, and
		// pauseMusic does nothing.
		SoundManager.get().processHomeSoundStop();
	}

	@Override
	protected void pauseMusic() {
	}

	@Override
	protected void onDestroy() {
		GameManager.get().setChallengeSenderScreenActive(false);
		super.onDestroy();
	}

}
