/*
 * This countdown drives the challenger's start screen. Each tick writes the remaining seconds into
 * the fragment's start text on the UI thread. On finish it sets timerFinished and either posts
 * ChallengeSenderTimerFinishedEvent, or, when the fragment is in the background, detaches the
 * queue callback so onResume can start the game instead.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import android.os.CountDownTimer;

import com.flurry.android.FlurryAgent;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengeSenderTimerFinishedEvent;

class ChallengeStartTimer extends CountDownTimer {
	final ChallengeSenderFragment fragment;

	ChallengeStartTimer(ChallengeSenderFragment fragment, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 35400 ms shows 35.
		int secondsLeft = (int) (millisUntilFinished / 1000);
		String secondsText;
		// Ticks after the fragment is detached change nothing.
		if (fragment.isAdded() && fragment.getLogicActivity() != null) {
			// The plural word is used above 1000 ms. For example, 999 ms shows 0 with the singular
			// word.
			if (millisUntilFinished > 1000) {
				secondsText = fragment.getString(R.string.challenge_second_multiple);
			} else {
				secondsText = fragment.getString(R.string.challenge_second_single);
			}
			fragment.getLogicActivity().runOnUiThread(() -> updateStartText(secondsLeft, secondsText));
		}
	}

	final void updateStartText(int secondsLeft, String secondsText) {
		fragment.startTimeTextView.setText(fragment.getString(R.string.challenge_start_timer, secondsLeft, secondsText));
	}

	@Override
	public void onFinish() {
		ChallengeSenderFragment.logger15.debug("challenge initial mainInitialTimer finished");
		fragment.timerFinished = true;
		FlurryAgent.logEvent("start_no_sync_challenge");
		if (!fragment.inBackground) {
			fragment.eventBus.post(new ChallengeSenderTimerFinishedEvent());
		} else {
			if (fragment.socketConnection != null) {
				fragment.socketConnection.setSenderCallback(null);
			}
		}
	}
}
