/*
 * Shows a pager of challenge cards in the hub. Incoming challenges still in SENT status come
 * first, and recent challenges fill the slots that remain. Loading starts in onActivityCreated and
 * runs again on resume when a stored push id is not yet shown, and also on challenge-count,
 * balance and challenge-push events. Each run clears challengeMap, the two network callbacks fill
 * it, and setupPager turns it into child fragments on the UI thread while the dot indicator is
 * redrawn. Accept and decline taps from the child cards go through a ChallengeReceiverController,
 * and the dots follow page swipes through the listener that is registered from onStart to onStop.
 */
package com.jalradex.onetrivia.app.android.ui.sections.hub;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.PushMessageType;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeReceivedWithStatusParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengesOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeMyRecentlyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeReceivedWithStatusResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeReceivedWithStatusRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengesMyRecentlyRequest;
import com.jalradex.onetrivia.app.android.ui.adapters.SectionsPagerAdapter;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.ChallengeMenuCallback;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverCallback;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverController;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ForegroundPushEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.ChallengesCountUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.profile.UserBalanceRetrievedEvent;
import com.jalradex.onetrivia.app.android.utils.helpers.CollectionUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * The fragment acts as its own page-change listener, so a swipe moves the selected dot.
 */
public class ChallengeListHubFragment extends PermissionBaseFragment implements
        ViewPager.OnPageChangeListener {

    @Bind(R.id.viewPagerChallengesList)
    ViewPager viewPagerChallengesList;
    @Bind(R.id.viewPagerIndicator)
    LinearLayout viewPagerIndicator;
    @Bind(R.id.progressBarHubChallenge)
    ProgressBar progressBar;
    @Bind(R.id.textViewNoPlayedChallenges)
    TextView textViewNoPlayedChallenges;

    /**
     * A new adapter is built on every setupPager call, which replaces the previous set of pages.
     */
    SectionsPagerAdapter pagerAdapter;

    /**
     * maxIncoming is the size of the incoming request and also the total slot budget that recent
     * challenges fill up to.
     */
    private final int maxIncoming = 3, maxRecent = 3;
    private final int pageSize = 3;

    /**
     * Despite its name, this holds the total number of entries in challengeMap, incoming and
     * recent together, after a load finishes.
     */
    private int recentCount;

    /**
     * Holds one dot per page; onPageSelected indexes into it by pager position.
     */
    View[] dotViews;

    /**
     * Both listeners are called without null checks, so the host must set them before any load
     * result arrives.
     */
    TabTitleListener tabsListener;
    PositionCallback badgeListener;

    /**
     * Insertion order decides page order: incoming entries (value true) first, then recent entries
     * (value false). A key equal to one already present keeps its position and takes the later
     * flag.
     */
    LinkedHashMap<Challenge, Boolean> challengeMap = new LinkedHashMap<>();

    /**
     * Holds the controller for the latest accept or decline.
     */
    private ChallengeReceiverController pendingResponse;
    /**
     * Only a decline sets this.
     */
    private int selectedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hub_challenges_list, container, false);
        // Binding must come first, because the lines below read progressBar.
        ButterKnife.bind(this, view);

        // From Lollipop on, the existing spinner drawable is tinted; older versions get a
        // replacement drawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (progressBar != null) {
                progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rotating_pb_bg));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first load. It runs once the host activity exists, so the callbacks can post
        // UI updates through getLogicActivity.
        loadChallenges();
    }

    @Override
    public void onStart() {
        super.onStart();
        viewPagerChallengesList.addOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stored push ids are compared with match ids. For example, stored {42} against shown
        // matches {42, 7} causes no reload, while stored {42, 9} triggers one reload.
        Set<Integer> ids = PreferencesController.get().loadPushNotificationIds();
        if (ids != null && !ids.isEmpty()) {
            Set<Challenge> challenges = challengeMap.keySet();
            Set<Integer> challengeIds = new HashSet<>();
            for (Challenge challenge : challenges) {
                challengeIds.add(challenge.getMatchId());
            }
            // Reload when a pending push refers to a challenge that is not shown yet
            Iterator<Integer> iterator = ids.iterator();
            while (iterator.hasNext()) {
                if (!challengeIds.contains(iterator.next())) {
                    loadChallenges();
                    break;
                }
            }
        }
    }

    @Override
    public void onStop() {
        // Removing the listener here mirrors the add in onStart, so a restart does not register it
        // twice.
        viewPagerChallengesList.removeOnPageChangeListener(this);
        super.onStop();
    }

    /**
     * Builds one ChallengeHubFragment per map entry, in map order, then sets the adapter on the
     * pager. This also hides the spinner on every path.
     */
    public void setupPager(ViewPager viewPager) {
        progressBar.setVisibility(View.GONE);
        // An offscreen limit of 3 keeps up to three pages on each side alive, so the cards are not
        // recreated during swipes.
        viewPager.setOffscreenPageLimit(pageSize);
        pagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        for (int i = 0; i < challengeMap.size(); i++) {
            ChallengeHubFragment fragment = new ChallengeHubFragment();
            Bundle args = new Bundle();
            // Entries are read by index in insertion order, so page i shows the i-th entry that
            // was put into the map.
            Pair<Challenge, Boolean> tuple = CollectionUtils.getEntryAt(challengeMap, i);
            Challenge challenge = tuple.first;
            boolean isIncoming = tuple.second;
            // The challenge travels to the child as a JSON string, together with the flag that
            // marks it as incoming.
            args.putString("EXTRA_CHALLENGE_MODEL", new Gson().toJson(challenge));
            args.putBoolean("EXTRA_CHALLENGE_IS_INCOMING", isIncoming);
            fragment.setArguments(args);
            fragment.setCallback(itemListener);
            pagerAdapter.addFragment(fragment);
        }
        viewPager.setAdapter(pagerAdapter);

        // Tab index 1 gets the number of cards as its title.
        tabsListener.onTitleChanged(1, String.valueOf(challengeMap.size()));
    }

    /**
     * Rebuilds the indicator with sizeArray dots and marks the first one selected. Nothing happens
     * without a context, and with a size of 0 the layout is only emptied.
     */
    public void updateDots(LinearLayout mLinearLayout, int sizeArray) {
        if (getContext() != null) {
            mLinearLayout.removeAllViews();
            if (sizeArray > 0) {
                dotViews = new View[sizeArray];
                int height = (int) getContext().getResources().getDimension(R.dimen.dimen_6);
                int margin = (int) getContext().getResources().getDimension(R.dimen.dimen_4);
                // Each dot is a square of dimen_6 with a dimen_4 margin on the left and right.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, height);
                params.setMargins(margin, 0, margin, 0);
                for (int index = 0; index < dotViews.length; index++) {
                    dotViews[index] = new View(getContext());
                    dotViews[index].setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_dot_nonselected));
                    mLinearLayout.addView(dotViews[index], params);
                }
                // The first dot is selected because a newly set adapter starts on page 0.
                dotViews[0].setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_dot_selected));
            }
        }
    }

    private void loadChallenges() {
        // The map is cleared first, so a reload replaces the old entries instead of adding to
        // them.
        challengeMap.clear();
        progressBar.setVisibility(View.VISIBLE);
        ChallengeReceivedWithStatusParams params = new ChallengeReceivedWithStatusParams();
        params.setOffset(0);
        params.setCount(maxIncoming);
        // The request asks for up to maxIncoming challenges at offset 0 that are still in SENT
        // status.
        params.setStatus(ChallengeStatus.SENT);
        new ChallengeReceivedWithStatusRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleResponse((ChallengeReceivedWithStatusResponse) response);
            }

            public void handleResponse(@NonNull ChallengeReceivedWithStatusResponse response) {
                // A null payload is only logged. No UI update is scheduled, so the spinner stays
                // as it was.
                if (response.getResponse() == null) {
                    logger.error(response.getMessage());
                } else {
                    List<Challenge> challenges = response.getResponse();
                    logger.debug("Incoming challenges: " + challenges);
                    if (challenges.size() > 0) {
                        for (int i = 0; i < challenges.size(); i++) {
                            challengeMap.put(challenges.get(i), true);
                        }
                        // The badge at position 1 is raised only when at least one incoming
                        // challenge exists.
                        badgeListener.onPositionSelected(1);
                    }

                    // With fewer than three incoming challenges, recent ones fill the rest. For
                    // example, 1 incoming leads to a request for 2 recent. With exactly three, the
                    // pager is shown directly.
                    if (challenges.size() < maxIncoming) {
                        loadRecentChallenges();
                    } else if (getLogicActivity() != null) {
                        // All 3 showed
                        scheduleShowChallenges();
                    }
                }
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
                // On failure, whatever the map holds becomes the count, and the empty-state path
                // decides what to show.
                recentCount = challengeMap.size();
                if (getLogicActivity() != null) {
                    scheduleEmptyState();
                }
            }
        }).execute();
    }

    private void loadRecentChallenges() {
        ChallengesOffsetParams params = new ChallengesOffsetParams();
        params.setOffset(0);
        // The count is the number of slots left. For example, 3 - 1 incoming = 2.
        params.setCount(maxIncoming - challengeMap.size());
        new ChallengesMyRecentlyRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object response) {
                handleResponse((ChallengeMyRecentlyResponse) response);
            }

            public void handleResponse(@NonNull ChallengeMyRecentlyResponse response) {
                if (response.getResponse() != null) {
                    List<Challenge> challenges = response.getResponse().getList();
                    for (int i = 0; i < challenges.size(); i++) {
                        // Recent challenges are flagged false and come after the incoming ones in
                        // page order.
                        challengeMap.put(challenges.get(i), false);
                    }
                    // The count includes the incoming entries. For example, 1 incoming plus 2
                    // recent gives 3 pages and 3 dots.
                    recentCount = challengeMap.size();
                    if (getLogicActivity() != null) {
                        scheduleEmptyState();
                    }
                }
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
                recentCount = challengeMap.size();
                if (getLogicActivity() != null) {
                    scheduleEmptyState();
                }
            }
        }).execute();
    }

    /**
     * Handles actions from the child cards; every child gets this same instance in setupPager.
     */
    private ChallengeMenuCallback itemListener = new ChallengeMenuCallback() {
        @Override
        public void onChallengeAccepted(Challenge challenge, int childPosition) {
            // An accept goes through only for a challenge that is not already rejected or
            // cancelled.
            if (challenge != null
                    && challenge.getStatus() != ChallengeStatus.REJECTED
                    && challenge.getStatus() != ChallengeStatus.CANCELLED) {
                ChallengePushMessage pushMessage = toPushMessage(challenge);
                logger.debug("onAcceptButtonClick pushMessage: " + pushMessage + ", childPosition: " + childPosition);
                // The controller is kept in a field while its request runs.
                pendingResponse = new ChallengeReceiverController(pushMessage);
                pendingResponse.acceptChallenge(responseListener);
            }
        }

        @Override
        public void onChallengeDeclined(Challenge challenge, int itemPosition) {
            if (challenge != null) {
                selectedPosition = itemPosition;
                ChallengePushMessage pushMessage = toPushMessage(challenge);
                logger.debug("onRejectButtonClick pushMessage: " + pushMessage + ", childPosition: " + selectedPosition);
                pendingResponse = new ChallengeReceiverController(pushMessage);
                pendingResponse.rejectChallenge(responseListener);
            }
        }

        @Override
        public void onStatusChanged(ChallengeStatus status, int challengeId, Integer opponentScore, Integer totalScore, UserProfile opponent) {
            // The result screen receives the challenge id and both scores.
            IntentLauncher.startChallengeGameResults((Context) getLogicActivity(), challengeId, opponentScore, totalScore);
        }
    };

    /**
     * Receives progress from the ChallengeReceiverController.
     */
    private ChallengeReceiverCallback responseListener = new ChallengeReceiverCallback() {
        @Override
        public void setResponded(boolean responded) {
        }

        @Override
        public void onErrorMessage(String message) {
            logger.error("Error! " + message);
        }

        @Override
        public void setLoading(boolean loading) {
            // Only the start of loading has an effect: it opens the splash loading screen in the
            // recipient role. The end of loading does nothing here.
            if (loading) {
                IntentLauncher.startSplashLoadingWithRole(getLogicActivity(), true, ChallengeRole.RECIPIENT, true);
            }
        }

        @Override
        public void onStopped() {
            dismissProgressDialog();
        }
    };

    /**
     * The network callbacks hand off to the UI thread through the activity before any view is
     * touched. Callers check getLogicActivity for null first.
     */
    private void scheduleShowChallenges() {
        getLogicActivity().runOnUiThread(() -> showChallenges());
    }

    final void showChallenges() {
        textViewNoPlayedChallenges.setVisibility(View.GONE);
        // This path runs only when the incoming request filled all three slots, so the dot count
        // is pageSize.
        updateDots(viewPagerIndicator, pageSize);
        setupPager(viewPagerChallengesList);
    }

    private void scheduleEmptyState() {
        getLogicActivity().runOnUiThread(() -> updateEmptyState());
    }

    /**
     * With no entries, the spinner is hidden and the "no played challenges" text is shown. In both
     * cases the dots and pager are rebuilt to match recentCount.
     */
    final void updateEmptyState() {
        if (recentCount > 0) {
            textViewNoPlayedChallenges.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            textViewNoPlayedChallenges.setVisibility(View.VISIBLE);
        }
        updateDots(viewPagerIndicator, recentCount);
        setupPager(viewPagerChallengesList);
    }

    /**
     * Copies the challenge fields a ChallengeReceiverController needs. The opponent fields come
     * from the challenger profile, which must not be null.
     */
    private ChallengePushMessage toPushMessage(Challenge challenge) {
        ChallengePushMessage challengePushMessage = new ChallengePushMessage();
        challengePushMessage.setMatchId(challenge.getMatchId());
        challengePushMessage.setChallengeId(challenge.getId());
        challengePushMessage.setStatus(challenge.getStatus());
        challengePushMessage.setCategoryId(challenge.getCategoryId());
        challengePushMessage.setSubCategoryId(challenge.getSubCategoryId());
        challengePushMessage.setCreated(challenge.getCreated());
        challengePushMessage.setOpponentId(challenge.getChallengerProfile().getUserId());
        challengePushMessage.setOpponentName(challenge.getChallengerProfile().getDisplayName());
        return challengePushMessage;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset first, then only the selected one is marked. position must be smaller
        // than dotViews.length.
        if (dotViews != null && dotViews.length > 0) {
            for (int index = 0; index < dotViews.length; index++) {
                dotViews[index].setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_dot_nonselected));
            }
            dotViews[position].setBackground(ContextCompat.getDrawable(getContext(), R.drawable.item_dot_selected));
        }
    }


    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    protected void handleChallengesCountUpdatedEvent(ChallengesCountUpdatedEvent event) {
        super.handleChallengesCountUpdatedEvent(event);
        // A reload happens only while the fragment is attached to an activity; the same guard
        // applies to the other event handlers.
        if (getActivity() != null && isAdded()) {
            loadChallenges();
        }
    }

    @Override
    protected void handleUserBalanceRetrievedEvent(UserBalanceRetrievedEvent event) {
        super.handleUserBalanceRetrievedEvent(event);
        if (getActivity() != null && isAdded()) {
            loadChallenges();
        }
    }

    @Override
    protected void handleForegroundPushEvent(ForegroundPushEvent event) {
        super.handleForegroundPushEvent(event);

        // Only challenge-type pushes trigger a reload.
        if (getActivity() != null
                && isAdded()
                && event.getPushMessage().getType() == PushMessageType.CHALLENGE) {
            loadChallenges();
        }
    }

    /**
     * Must be set before the first load result reaches setupPager.
     */
    public void setTabsListener(TabTitleListener tabsListener) {
        this.tabsListener = tabsListener;
    }

    /**
     * Must be set before an incoming load succeeds with at least one challenge.
     */
    public void setBadgeListener(PositionCallback listener) {
        badgeListener = listener;
    }
}
