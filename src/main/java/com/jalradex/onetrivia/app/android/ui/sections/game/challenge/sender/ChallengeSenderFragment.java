/*
 * This fragment drives the challenger's side of a live challenge. onCreate registers it as the
 * sender callback on the shared RabbitMQ connection and starts consuming for the match.
 * onViewCreated either shows the busy screen for a pending challenge, or starts the 36-second
 * start timer, asks the server whether the opponent is busy and preloads the first question's
 * images. Queue callbacks update preChallengeState and post UpdateReceiverChallengeStatusEvent,
 * whose handler picks the screen. Most game starts go through setProgressBarEnabled2, which is
 * guarded by gameStarted so startChallengeGame runs at most once, and the presenter then closes
 * the activity via finishWithStartGame.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.challenge.sender;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;
import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.managers.game.GameMode;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.status.GetUserStatusResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.status.GetUserStatusRequest;
import com.jalradex.onetrivia.app.android.network.rabbitmq.GameQueueClient;
import com.jalradex.onetrivia.app.android.network.callback.RetryStatusListener;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.game.preload.ImagePreloader;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengeSenderTimerFinishedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.UpdateReceiverChallengeStatusEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class ChallengeSenderFragment extends PermissionBaseFragment implements View.OnClickListener, RetryStatusListener {

	private RelativeLayout buttonContainer;

	private GroupQuizzTextView waitingTextView;
	GroupQuizzTextView startTimeTextView;

	private Button skipButton;
	private Button backButton;

	/**
	 * This is set on the first setProgressBarEnabled2 call. Later calls from the timer, skip,
	 * disconnect or queue events then do nothing.
	 */
	private boolean gameStarted;

	/**
	 * ChallengeStartTimer.onFinish writes this, and onResume reads it to start a non-synced game
	 * after returning.
	 */
	volatile boolean timerFinished;

	/**
	 * This timer is created when the opponent accepts, and onStartReceived cancels it.
	 */
	private CountDownTimer opponentWaitTimer;

	/**
	 * This is the image preload stream, unsubscribed in onDestroy if it is still active.
	 */
	private Subscription subscription;

	private String opponentName;
	private String opponentPhoto;
	private UserProfile opponentProfile;
	/**
	 * This stays -1 when no profile arrives. It is sent as the opponent id to the status check and
	 * the queue parameters.
	 */
	private int opponentUserId = -1;

	private int userId = -1;

	private Match match;

	private Handler handler;

	/**
	 * This is set when the first question's images finish preloading. START_GAME is sent only
	 * after that.
	 */
	private boolean imagesCached;

	/**
	 * Set when the opponent was asked to wait
	 * until all images have been cached
	 */
	private boolean waitRequested;

	/**
	 * Local progress of the handshake. Its numeric code is used for the ordering checks in
	 * onOpponentDisconnected and onImagesLoaded.
	 */
	private PreChallengeState preChallengeState;

	/**
	 * The 36-second ChallengeStartTimer. Every screen that ends the waiting cancels it.
	 */
	private CountDownTimer startTimer;

	private ChallengeSenderActivity activity;

	static final Logger logger15 = Logger.getLogger(ChallengeSenderFragment.class);

	/**
	 * This stays null when there is no match. It is package-visible so ChallengeStartTimer can
	 * detach the callback.
	 */
	GameQueueClient socketConnection;

	/**
	 * The result of the server status check. It decides whether showDoNotWaitScreen shows the busy
	 * layout.
	 */
	private boolean opponentBusy;
	/**
	 * This comes from EXTRA_MATCH_UNCOMPLETED. It opens the view on the busy screen and makes skip
	 * start a solo game when the opponent is not busy.
	 */
	private boolean opponentPendingChallenge;
	/**
	 * This records the type of the last queue message handled.
	 */
	private HashMap<String, String> messageExtras;

	/**
	 * onStop sets this. onResume clears it only when it replays a rejection or the images are
	 * already cached. While it is set, accept and start messages skip their screen work, and the
	 * start timer detaches the callback instead of posting its event.
	 */
	boolean inBackground;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained so timers, the subscription and queue state survive activity
		// recreation.
		this.setRetainInstance(true);

		handler = new Handler();
		preChallengeState = PreChallengeState.NONE;

		activity = (ChallengeSenderActivity) getActivity();

		// This needs a saved profile in preferences.
		userId = PreferencesController.get().loadProfile().getProfile().getUserId();

		messageExtras = new HashMap<>();

		Bundle arguments = getArguments();

		String oppDisplayName = null;

		if (arguments != null) {
			opponentPendingChallenge = arguments.getBoolean("EXTRA_MATCH_UNCOMPLETED");
			opponentProfile = (UserProfile) arguments.getSerializable("EXTRA_OPP_PROFILE");
			opponentUserId = opponentProfile != null ? opponentProfile.getUserId() : -1;
			oppDisplayName = opponentProfile != null ? opponentProfile.getDisplayName() : null;
			match = (Match) arguments.getSerializable("EXTRA_PARAM_MATCH");
		}

		logger15.warn("ChallengeSenderFragment -> RabbitMQ consumer subscribed");

		// Without a match, socketConnection stays null and only the timer and the busy check run.
		if (match != null) {
			socketConnection = GameManager.get().getRabbitMQSocketConnection();
			// The callback is set on the current connection. setRabbitMQParams then returns the
			// connection that is kept and consumed.
			socketConnection.setSenderCallback(this);
			socketConnection = GameManager.get().setRabbitMQParams(match.getId(), userId, opponentUserId, System.currentTimeMillis(),
					oppDisplayName);
			socketConnection.startConsuming();
		} else {
			logger15.warn("Received null-match");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_challenge_sender, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// This is fetched again because a retained fragment can be attached to a new activity.
		activity = (ChallengeSenderActivity) getActivity();

		backButton = (Button) view.findViewById(R.id.back_button);
		skipButton = (Button) view.findViewById(R.id.skip_button);

		buttonContainer = (RelativeLayout) view.findViewById(R.id.layoutButtonContainer);
		waitingTextView = (GroupQuizzTextView) view.findViewById(R.id.text_view_waiting);

		startTimeTextView = (GroupQuizzTextView) view.findViewById(R.id.text_view_time_start);

		RoundedImageView userImageView = (RoundedImageView) view.findViewById(R.id.profile_image_view);

		// Without a profile, the name and photo are empty and the placeholder image is shown.
		opponentName = (opponentProfile != null) ? opponentProfile.getDisplayName() : "";
		opponentPhoto = (opponentProfile != null) ? opponentProfile.getPhoto() : "";

		userImageView.setOval(true);
		userImageView.setCornerRadius(3);
		userImageView.setBorderWidth(1f);
		userImageView.setBorderColor(Color.WHITE);

		if (opponentPhoto != null && !opponentPhoto.isEmpty()) {
			ImageLoader.loadCircularImage(getLogicActivity(), opponentPhoto, userImageView,
					R.drawable.profile_placeholder, R.drawable.profile_placeholder);
		} else {
			userImageView.setImageResource(R.drawable.profile_placeholder);
		}

		backButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);

		logger15.debug("onViewCreated, opponentHasPendingChallenge: " + opponentPendingChallenge);

		// A pending challenge skips the handshake entirely: no timer, busy check or preload
		// starts.
		if (opponentPendingChallenge) {
			showBusyScreen();
		} else {
			if (isAdded()) {
				buttonContainer.setVisibility(View.INVISIBLE);
				waitingTextView.setText(getString(R.string.challenge_sent, opponentName));
				executePreChallengeState();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		logger15.debug("current game state: {" + preChallengeState + "}, currentMatch == null: {" + (this.match == null) + "}");
		// On every pause, including going to the background, this tells the opponent this side
		// left, unless the game has already started.
		if (socketConnection != null && preChallengeState != PreChallengeState.START_GAME) {
			socketConnection.sendMessage("DISCONNECT_OPPONENT_GAME");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		logger15.debug("Timer finished: " + timerFinished + ", images cached: " + imagesCached
						+ ", GameManager.get().getCurrentPreChallengeState(): " + preChallengeState + ", went to background: "
						+ inBackground);
		// If the start timer ran out while the screen was stopped, its event was not posted, so
		// the non-synced game starts here.
		if (timerFinished) {
			setProgressBarEnabled2(false);
		} else {
			// A rejection that arrived while stopped is replayed so the reject screen appears.
			if (inBackground && preChallengeState == PreChallengeState.REJECTED) {
				onRejectReceived();
				inBackground = false;
			} else if (inBackground && imagesCached) {
				inBackground = false;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		inBackground = true;
		logger15.debug("onStop called fromBackground: " + inBackground);
	}

	@Override
	public void onClick(View v) {
		if (v == skipButton) {
			onSkipClicked();
		} else if (v == backButton) {
			onBackClicked();
		}
	}

	private void executePreChallengeState() {
		logger15.debug("executePreChallengeState");
		if (socketConnection != null) {
			logger15.debug("socket connection is configured: {" + socketConnection.hasQueues() + "}");
		}
		// The countdown, the status request and the image preload run independently. Their results
		// meet in imagesCached, opponentBusy and preChallengeState.
		startGraphicQuestionsTimer();
		checkIfOpponentBusy();
		if (match != null) {
			loadQuizQuestions();
		}
	}

	@Override
	public void onAcceptReceived() {
		logger15.debug("onAcceptReceived in Background: " + inBackground);
		// The state is recorded even in the background so that onOpponentDisconnected and
		// onImagesLoaded see ACCEPTED later.
		preChallengeState = PreChallengeState.ACCEPTED;
		if (!inBackground) {
			messageExtras.put("message", "ACCEPT");
			// The match is saved and the accept screen shown only when queues are configured.
			if (socketConnection.hasQueues()) {
				startSlowConnectionTimer();
				GameManager.get().saveActiveMatch(match);
				eventBus.post(new UpdateReceiverChallengeStatusEvent(ChallengeReceiverStatus.ACCEPTED));
			} else {
				logger15.warn("socketConnection was not configured");
			}
		}
	}

	@Override
	public void onStartReceived() {
		logger15.debug("onStartReceived fromBackground: " + inBackground);
		preChallengeState = PreChallengeState.START_GAME;
		// The opponent is ready, so the slow-opponent warning is no longer needed.
		if (opponentWaitTimer != null) {
			opponentWaitTimer.cancel();
		}
		if (!inBackground) {
			messageExtras.put("message", "START_GAME");
			// START_GAME is echoed back only when images are ready. Otherwise EXTRA_WAIT asks the
			// opponent to hold and waitRequested is set, so onImagesLoaded sends START_GAME once
			// caching completes.
			if (match != null && imagesCached && socketConnection.hasQueues()) {
				logger15.info("publishMessage(RabbitMQSocket.START_GAME) 2");
				socketConnection.sendMessage("START_GAME");
				FlurryAgent.logEvent("start_sync_challenge");
				setProgressBarEnabled2(true);
			} else {
				if (!imagesCached) {
					logger15.debug("Not all images have been cached");
					waitRequested = true;
					socketConnection.sendMessage("EXTRA_WAIT");
					startTimeTextView.setText(R.string.challenge_gameplay_slow_connection_me);
				} else {
					logger15.warn("could not execute onStartReceived()");
				}
			}
		}
	}

	@Override
	public void onOpponentDisconnected() {
		logger15.debug("onOpponentDisconnected");
		// The callback is nulled right after the disconnect, so a repeated call does not
		// disconnect again.
		if (socketConnection.getSenderCallback() != null) {
			socketConnection.disconnect();
			socketConnection.setSenderCallback(null);
		}
		logger15.debug("GameManager.get().getCurrentPreChallengeState: " + preChallengeState);
		// ACCEPTED and REJECTED have code 1, and START_GAME and DISCONNECTED_BY_OPPONENT have code
		// 2, so all four pass. NONE (0) does not, so a disconnect before any answer leaves the
		// screen waiting.
		if (preChallengeState.getChallengeStateCode() >= PreChallengeState.ACCEPTED.getChallengeStateCode()
						&& imagesCached && !inBackground) {
			logger15.debug("startChallengeGame(false) from onOpponentDisconnected()");
			GameManager.get().setGameMode(GameMode.CHALLENGE_ASYNC_FULL_GHOST);
			setProgressBarEnabled2(false);
		}
	}

	@Override
	public void onRejectReceived() {
		logger15.debug("onRejectReceived fromBackground: " + inBackground);
		// Unlike accept, this posts its event even in the background, and onResume replays it
		// after returning.
		preChallengeState = PreChallengeState.REJECTED;
		messageExtras.put("message", "REJECT");
		eventBus.post(new UpdateReceiverChallengeStatusEvent(ChallengeReceiverStatus.REJECTED));
	}

	private void loadQuizQuestions() {
		// cacheQuestionImages fills the preloader's per-question map, which is then read back.
		// Only question 1's images are preloaded here. onImagesLoaded runs on the main thread when
		// that stream completes.
		ImagePreloader.getInstance().cacheQuestionImages(match);
		HashMap<Integer, List<Image>> imagesMap = ImagePreloader.getInstance().getImagesByQuestion();
		logger15.debug("Images map: " + imagesMap.toString());
		for (Map.Entry<Integer, List<Image>> entry : imagesMap.entrySet()) {
			logger15.debug("" + entry.getKey() + ": " + entry.getValue());
		}
		// With an empty map nothing subscribes, so imagesCached stays false and this path never
		// sends START_GAME.
		if (!imagesMap.isEmpty()) {
			logger15.debug("Starting game quiz activity with full images map");
			subscription = ImagePreloader.getInstance().preloadImages(imagesMap.get(1), 1)
							.subscribeOn(Schedulers.newThread())
							.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
							.subscribe(ChallengeSenderFragment::onQuestionsLoaded,
											ChallengeSenderFragment::onQuestionLoadFailed,
											this::onImagesLoaded);
		}
	}

	final void onImagesLoaded() {
		logger15.debug("Images loaded callback. ");
		imagesCached = true;
		if (isAdded()) {
			// Together the two checks are true only for NONE, since 0 is less than 1 and every
			// other state has a code of at least 1. Once any answer arrives, the do-not-wait
			// screen is not shown here.
			if (preChallengeState.getChallengeStateCode() < PreChallengeState.ACCEPTED.getChallengeStateCode()
							|| preChallengeState.getChallengeStateCode() < PreChallengeState.REJECTED.getChallengeStateCode()) {
				showDoNotWaitScreen();
			}
		}
		// START_GAME goes out when the opponent was asked to wait or has already started. If the
		// queue is gone after an answer, the non-synced game starts instead.
		if (socketConnection.isConnected() && (waitRequested || preChallengeState == PreChallengeState.START_GAME)) {
			logger15.info("publishMessage(RabbitMQSocket.START_GAME) 3");
			socketConnection.sendMessage("START_GAME");
			setProgressBarEnabled2(true);
		} else if (!socketConnection.isConnected() && preChallengeState.getChallengeStateCode() >= PreChallengeState.ACCEPTED.getChallengeStateCode()) {
			logger15.debug("currentChallengeState.getChallengeStateCode() >= PreChallengeState.ACCEPTED.getChallengeStateCode()");
			setProgressBarEnabled2(false);
		}
	}

	/**
	 * Per-item results are ignored; only completion and errors matter.
	 */
	private static void onQuestionsLoaded(Void ignored) {
		/** ignore **/
	}

	static void onQuestionLoadFailed(Throwable throwable) {
		logger15.warn("Can't load question data: " + throwable.getMessage());
	}

	private void checkIfOpponentBusy() {
		logger15.debug("checkIfOpponentBusy");
		UserParams params = new UserParams();
		params.setUserId(opponentUserId);
		new GetUserStatusRequest(params, new Callback() {
					@Override
					public void onSuccess(@NonNull Object data) {
						handleBusyStatus((GetUserStatusResponse) data);
					}

					public void handleBusyStatus(@NonNull GetUserStatusResponse response) {
						logger15.debug("Busy check: " + new Gson().toJson(response));
						// A null payload leaves opponentBusy false.
						if (response.getResponse() != null) {
							opponentBusy = response.getResponse().isBusy();
							logger15.info("User is busy: " + opponentBusy);
							// Busy is shown now only if images are already cached. Otherwise
							// onImagesLoaded reaches showDoNotWaitScreen, which reads
							// opponentBusy, but only while the state is still NONE.
							if (imagesCached && opponentBusy) {
								showDoNotWaitScreen();
							}
						} else {
							logger15.warn("Could not define user status: " + response.getMessage());
						}
					}

					@Override
					public void onError(IError error) {
						// A failed status check fails the whole match and closes the screen.
						logger15.warn(error.getErrorMessage());
						activity.getGameEventsPresenter().failMatch(null, startTimer, match.getId());
						activity.finish();
						logger15.warn("Calling failMatch from ChallengeSenderFragment -> checkIfOpponentBusy");
					}
				}
		).execute();
	}

	private void startGraphicQuestionsTimer() {
		logger15.debug("startGraphicQuestionsTimer");
		// 36 second countdown with a tick every second
		startTimer = new ChallengeStartTimer(this, 36000L, 1000L);
		startTimer.start();
	}

	private void startSlowConnectionTimer() {
		// The countdown is hidden once the opponent has accepted.
		startTimeTextView.setVisibility(View.GONE);
		// This 10-second timer only swaps in the slow-connection text when it finishes.
		// onStartReceived cancels it.
		opponentWaitTimer = new CountDownTimer(10000L, 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				// ignore
			}

			@Override
			public void onFinish() {
				startTimeTextView.setText(R.string.challenge_gameplay_slow_connection_opponent);
			}
		};
	}

	private void setProgressBarEnabled2(boolean waitFinished) {
		logger15.debug("startChallengeGame() called");
		// waitFinished is true only from a synced START_GAME (onStartReceived, onImagesLoaded).
		// Timer end, skip, disconnect and onResume pass false. The presenter calls back
		// finishWithStartGame to close the activity.
		if (!gameStarted) {
			gameStarted = true;
			// This stops the countdown so it neither keeps ticking nor posts its finish event
			// after the game begins.
			if (startTimer != null) {
				startTimer.cancel();
			}
			logger15.debug("images cached: {" + imagesCached + "} -> proceeding with startChallengeGame()");
			activity.getGameEventsPresenter().startChallengeGame(match, waitFinished, imagesCached,
							this::finishWithStartGame);
		}
	}

	private void showBusyScreen() {
		// This screen is used for a pending challenge and for a busy opponent, and both cases
		// offer play solo.
		buttonContainer.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		skipButton.setVisibility(View.VISIBLE);
		logger15.debug("Has pending challenge: " + opponentPendingChallenge);
		Category selectedCategory = CategoriesHelper.getInstance().loadSelectedCategory();
		CategoriesHelper.getInstance().loadSelectedSubCategory();
		if (opponentPendingChallenge) {
			// A null category is formatted into the message as is.
			String categoryName = selectedCategory != null ? selectedCategory.getName() : null;
			waitingTextView.setText(getString(R.string.challenge_opponent_busy_with_pending_challenge, opponentName, categoryName));
			startTimeTextView.setVisibility(View.GONE);
			if (startTimer != null) {
				startTimer.cancel();
			}
		} else {
			// For a busy opponent, the text changes only when a category is selected, and the
			// countdown keeps running.
			if (selectedCategory != null) {
				waitingTextView.setText(getString(R.string.challenge_busy, opponentName));
			}
		}
		skipButton.setText(getString(R.string.play_solo));
	}

	private void showRejectScreen() {
		// This offers back and play solo. The event handler cancels the start timer before calling
		// this.
		startTimeTextView.setVisibility(View.GONE);
		waitingTextView.setText(getString(R.string.challenge_reject, opponentName));
		skipButton.setText(getString(R.string.play_solo));
		buttonContainer.setVisibility(View.VISIBLE);
		backButton.setVisibility(View.VISIBLE);
		skipButton.setVisibility(View.VISIBLE);
	}

	private void showAcceptScreen() {
		// Both buttons are hidden, so the player can only wait for START_GAME or the timer.
		waitingTextView.setText(getString(R.string.challenge_accept, opponentName));
		buttonContainer.setVisibility(View.GONE);
		startTimeTextView.setVisibility(View.GONE);
		if (startTimer != null) {
			startTimer.cancel();
		}
	}

	private void showDoNotWaitScreen() {
		// A busy opponent takes precedence. Otherwise back is hidden and skip, labelled as do not
		// wait, is the only choice.
		if (opponentBusy) {
			logger15.debug("Opponent is busy. Showing busy screen.");
			showBusyScreen();
		} else {
			logger15.debug("Showing do not wait screen.");
			skipButton.setVisibility(View.VISIBLE);
			skipButton.setText(getString(R.string.dont_wait));
			buttonContainer.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
		}
	}

	private void onSkipClicked() {

		if (startTimer != null) {
			startTimer.cancel();
		}
		/**
		 * Opponent has a pending challenge
		 * and is not busy: start a solo game
		 */
		if (opponentPendingChallenge && !opponentBusy) {
			if (isActivityAlive()) {
				logger15.debug("Simple solo game started");
				getLogicActivity().getGameEventsPresenter().startGame(false, false,
								this::finishWithStartGame);
			}
		} else {
			// Otherwise the opponent is told to stop and the game starts without sync.
			socketConnection.sendMessage("DISCONNECT_OPPONENT_GAME");
			FlurryAgent.logEvent("start_no_sync_challenge");
			setProgressBarEnabled2(false);
		}

	}

	private void onBackClicked() {
		// With a timer and a match, the server cancel runs and the activity finishes from its
		// callback. Otherwise the screen closes directly.
		if (startTimer != null && match != null) {
			startTimer.cancel();
			activity.executeMatchCancelRequest(startTimer);
		} else {
			GameManager.get().setGameActive(false);
			if (isActivityAlive()) {
				activity.finish();
			}
		}
	}

	@Override
	protected void handleUpdateReceiverChallengeStatusEvent(UpdateReceiverChallengeStatusEvent event) {
		super.handleUpdateReceiverChallengeStatusEvent(event);
		logger15.debug("Received resetCachedData challenge status event: " + event.getStatus());
		ChallengeReceiverStatus status = event.getStatus();
		// ACCEPTED and REJECTED have their own screens, and BUSY and WAITING fall through to the
		// do-not-wait screen.
		if (status == ChallengeReceiverStatus.ACCEPTED) {
			showAcceptScreen();
		} else {
			if (status == ChallengeReceiverStatus.REJECTED) {
				if (startTimer != null) {
					startTimer.cancel();
				}
				showRejectScreen();
			} else {
				logger15.debug("Showing do not wait button!");
				showDoNotWaitScreen();
			}
		}
	}

	@Override
	protected void handleChallengeSenderTimerFinishedEvent(ChallengeSenderTimerFinishedEvent event) {
		super.handleChallengeSenderTimerFinishedEvent(event);
		logger15.debug("startChallengeGame(false) from processChallengeSenderTimerFinishedEvent");
		// The countdown ended without a synced start, so the non-synced game begins.
		setProgressBarEnabled2(false);
	}

	private boolean isActivityAlive() {
		return activity != null && !activity.isFinishing();
	}

	@Override
	public void onSaveInstanceState(Bundle onSaveInstanceState) {
		// state is intentionally not saved
	}

	final void finishWithStartGame() {
		// Marking START_GAME first keeps onPause from sending DISCONNECT_OPPONENT_GAME while the
		// activity finishes.
		preChallengeState = PreChallengeState.START_GAME;
		if (isActivityAlive()) {
			activity.finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This detaches the queue callback, drops pending handler posts and stops the image
		// preload if it is still running.
		if (socketConnection != null) {
			socketConnection.setSenderCallback(null);
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
	}
}
