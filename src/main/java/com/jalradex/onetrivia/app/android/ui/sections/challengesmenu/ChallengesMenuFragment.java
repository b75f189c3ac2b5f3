/*
 * Shows the player's challenges as a two-group expandable list, incoming challenges in group 0 and
 * recently played ones in group 1, each filled from its own paged server request.
 * incomingChallenges and recentlyPlayedChallenges are kept under their header ids in
 * challengesBySection, and that map is handed to the adapter after every change. Incoming pages
 * are posted on the event bus as ChallengesListIncomingUpdatedEvent and merged by
 * handleChallengesListIncomingUpdatedEvent; history pages go straight to
 * handleChallengesListRecentlyUpdated. Accepting or declining a row runs through a
 * ChallengeReceiverController whose callback refreshes group 0. Clicking a finished challenge
 * preloads a category image and then opens the results screen.
 */
package com.jalradex.onetrivia.app.android.ui.sections.challengesmenu;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.gcm.challenges.ChallengePushMessage;
import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.managers.category.helper.CategoriesHelper;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.mvp.game.challenge.ChallengeRole;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeReceivedWithStatusParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengeStatus;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.challenge.ChallengesOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.Challenge;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeMyRecentlyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.ChallengeReceivedWithStatusResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengeReceivedWithStatusRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.challenge.ChallengesMyRecentlyRequest;
import com.jalradex.onetrivia.app.android.ui.base.PermissionBaseFragment;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.model.ChallengeMenuHeaderModel;
import com.jalradex.onetrivia.app.android.ui.sections.challengesmenu.view.EndlessScrollListener;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverCallback;
import com.jalradex.onetrivia.app.android.ui.sections.game.challenge.request.ChallengeReceiverController;
import com.jalradex.onetrivia.app.android.utils.bus.events.ServerTextAnswerEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengesListIncomingUpdatedEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.ChallengesListRecentlyUpdated;
import com.jalradex.onetrivia.app.android.utils.bus.events.challenges.UpdateRecentlyPlayedSectionEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushAcceptEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.PushRejectEvent;
import com.jalradex.onetrivia.app.android.utils.bus.events.notifications.ShowChallengePushDialogEvent;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.comparators.ChallengeCreatedComparator;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.IntentLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.challenge.ChallengeColors;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.dialogs.DialogHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Registers as a login observer from onStart to onStop so that it can remove itself from the
 * screen when an authorized user logs out.
 */
public class ChallengesMenuFragment extends PermissionBaseFragment implements LoginManager.LoginManagerObserver {

    /**
     * Holds the two group headers, with ids 0 and 1, rebuilt by resetSections; those ids are the
     * keys of challengesBySection.
     */
    private List<ChallengeMenuHeaderModel> sections = new ArrayList<>();
    /**
     * Maps a header id to the rows of that group; the update methods store the lists
     * incomingChallenges and recentlyPlayedChallenges themselves here, then pass the whole map to
     * the adapter.
     */
    private Map<Integer, List<Challenge>> challengesBySection = new HashMap<>();

    private ExpandableListView challengeListView;
    private SwipeRefreshLayout refreshLayout;
    private ChallengesExpandableAdapter adapter;

    /**
     * Server offset for the next incoming page; it moves forward only when a full page of
     * incomingPageSize arrives, and reloadIncomingAfterAction recomputes it.
     */
    private int incomingOffset;
    /**
     * Server offset for the next history page; it grows by historyPageSize after each full page
     * and is set back to 0 by resetSections and by a recently-played update event.
     */
    private int historyOffset;
    /**
     * Set in onViewCreated to 15 on tablets and 10 on other devices.
     */
    private int historyPageSize;

    /**
     * Rows of group 0, kept free of duplicates through contains and sorted by
     * ChallengeCreatedComparator after each merge.
     */
    List<Challenge> incomingChallenges = new ArrayList<>();
    List<Challenge> recentlyPlayedChallenges = new ArrayList<>();

    private ProgressBar progressBar;

    /**
     * Set by an accept or a decline, and to -1 for a push this list did not start.
     * refreshAfterAcceptReject removes the row at this position from group 0, or reloads group 0
     * from the start when it is -1.
     */
    private int rejectedChildPosition;
    /**
     * Category chosen on the last finished-challenge click; the image callbacks run later and read
     * it from here instead of from the click.
     */
    private Integer selectedCategoryId;
    /**
     * These flags mark an accept or decline started from this list, so the push event that follows
     * is consumed once instead of reloading group 0 again.
     */
    private boolean rejectPending;
    private boolean acceptPending;

    /**
     * Row with id -1 that is added to group 1 when a history page comes back empty, and removed
     * again once real rows arrive.
     */
    private Challenge placeholderChallenge;
    /**
     * Controller of the latest accept or decline; each action replaces it, and its timers are
     * stopped in onPause and onStop.
     */
    private ChallengeReceiverController challengeActionHandler;
    /**
     * A page of exactly 5 incoming rows counts as full and advances incomingOffset.
     */
    private int incomingPageSize = 5;

    /**
     * Receives the row buttons from the adapter; both actions record the row position first so
     * that refreshAfterAcceptReject can drop that row from group 0.
     */
    private ChallengeMenuCallback childActionListener = new ChallengeMenuCallback() {

        @Override
        public void onChallengeAccepted(Challenge challenge, int childPosition) {
            if (challenge != null) {
                ChallengePushMessage pushMessage = toPushMessage(challenge);
                rejectedChildPosition = childPosition;
                logger.debug("onAcceptButtonClick pushMessage: " + pushMessage + ", childPosition: " + childPosition);

                // A new controller is built per action from the push message made out of the row,
                // with challengeActionListener as its callback.
                challengeActionHandler = new ChallengeReceiverController(pushMessage);
                challengeActionHandler.setCallback(challengeActionListener);
                challengeActionHandler.acceptChallenge(challengeActionListener);
                acceptPending = true;
            }
        }

        @Override
        public void onChallengeDeclined(Challenge child, int childPosition) {
            if (child != null) {
                rejectedChildPosition = childPosition;
                ChallengePushMessage pushMessage = toPushMessage(child);
                logger.debug("onRejectButtonClick pushMessage: " + pushMessage + ", childPosition: " + rejectedChildPosition);

                challengeActionHandler = new ChallengeReceiverController(pushMessage);
                challengeActionHandler.setCallback(challengeActionListener);
                challengeActionHandler.rejectChallenge(challengeActionListener);
                rejectPending = true;
            }
        }


        @Override
        public void onStatusChanged(ChallengeStatus status, int matchId, Integer categoryId, Integer subCategoryId, UserProfile opponentProfile) {
            // Opens the results screen for the match with the ids passed in by the adapter.
            IntentLauncher.startChallengeGameResults((Context) getLogicActivity(), matchId, categoryId, subCategoryId);
        }
    };
    /**
     * Callback for the controller; only a true loading state opens the splash loading screen as
     * RECIPIENT, and any response, whatever its value, refreshes group 0.
     */
    private ChallengeReceiverCallback challengeActionListener = new ChallengeReceiverCallback() {
        @Override
        public void setLoading(boolean loading) {
            if (loading) {
                IntentLauncher.startSplashLoadingWithRole(getLogicActivity(), true, ChallengeRole.RECIPIENT, true);
            }
        }

        @Override
        public void onStopped() {
            dismissProgressDialog();
        }

        @Override
        public void setResponded(boolean responded) {
            refreshAfterAcceptReject();
        }

        @Override
        public void onErrorMessage(String message) {
            logger.error("Error!" + message);
        }
    };

    public static ChallengesMenuFragment newInstance() {
        return new ChallengesMenuFragment();
    }


    @Override
    public void onCreate(Bundle saved) {
        super.onCreate(saved);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge_menu, container, false);
        initViews(view);
        return view;
    }

    /**
     * Finds the list, the swipe layout and the progress bar; the bar is tinted with
     * colorPrimaryDark on API 21 and newer, and on older versions the rotating drawable resource
     * replaces its indeterminate drawable.
     */
    private void initViews(View view) {
        challengeListView = (ExpandableListView) view.findViewById(R.id.challenge_menu_listView);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.challenge_menu_swipe_refresh);
        progressBar = (ProgressBar) view.findViewById(R.id.challenge_menu_progress);
        if (Build.VERSION.SDK_INT >= 21) {
            progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
        } else {
            progressBar.setIndeterminateDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.rotating_pb_bg));
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The bar stays visible until the first history response or history error hides it;
        // incoming responses do not touch it.
        progressBar.setVisibility(View.VISIBLE);

        placeholderChallenge = new Challenge();
        placeholderChallenge.setId(-1);
        // Placeholder id and history page size are set before resetSections so that the first
        // history request already uses the right count.
        historyPageSize = DeviceUtils.isTablet(getContext()) ? 15 : 10;
        // The two headers must exist before the adapter is built, because expandGroup(0) and
        // expandGroup(1) need both groups.
        resetSections();

        adapter = new ChallengesExpandableAdapter(getContext(), sections, challengesBySection);
        adapter.setCallback(childActionListener);
        challengeListView.setAdapter(adapter);
        challengeListView.expandGroup(0);
        challengeListView.expandGroup(1);
        challengeListView.setOnChildClickListener((expandableListView, childView, groupPosition, childPosition, id) -> handleChildClick(expandableListView, childView, groupPosition, childPosition, id));
    }

    /**
     * Handles only rows whose status is WON, LOSE or TIED and returns true for them; a null row or
     * any other status returns false, leaving the click to the list. For a handled row it resolves
     * the category, saves it as the selected one, and either preloads a result image or opens the
     * results screen at once.
     */
    boolean handleChildClick(ExpandableListView expandableListView, View childView, int groupPosition, int childPosition, long id) {
        logger.debug("onChildClick groupPosition: " + groupPosition + ", childPosition: " + childPosition);

        ICategoriesManipulationHelper categoriesHelper = Container.getInstance().getCategoriesManipulationHelper();
        Challenge clickedChallenge = (Challenge) adapter.getChild(groupPosition, childPosition);
        boolean isChildClickHandled;
        if (clickedChallenge == null) {
            isChildClickHandled = false;

        } else if (clickedChallenge.getStatus() == ChallengeStatus.WON || clickedChallenge.getStatus() == ChallengeStatus.LOSE || clickedChallenge.getStatus() == ChallengeStatus.TIED) {
            // The list stays disabled and the loading dialog stays up until hideLoading runs from
            // one of the result paths.
            challengeListView.setEnabled(false);
            loadingDialog.show();

            Integer categoryId = clickedChallenge.getCategoryId();
            Integer subCategoryId = clickedChallenge.getSubCategoryId();
            logger.debug("Challenge clicked: " + clickedChallenge.toString());

            selectedCategoryId = clickedChallenge.getCategoryId();

            // A row with only a subcategory takes its category from that subcategory, for example
            // categoryId null with subCategoryId 7 uses the parent category of subcategory 7; if
            // the subcategory is unknown the selected category becomes null.
            if (categoryId == null && subCategoryId != null) {
                SubCategory subCategory = categoriesHelper.getSubCategoryById(subCategoryId);
                selectedCategoryId = (subCategory != null) ? subCategory.getCategoryId() : null;
            }
            // Update the selected category
            CategoriesHelper.getInstance().saveSelectedCategory(selectedCategoryId);

            Category category = categoriesHelper.getCategoryById(selectedCategoryId);
            // Without category details there is no image to preload, so the results screen opens
            // directly with the row's own ids.
            if (category == null) {
                logger.error("Could not load details for current category");
                openResultsScreen(clickedChallenge.getMatchId(), categoryId, subCategoryId);
                isChildClickHandled = true;

            } else {
                String url = null;
                // Picks the image by result: the loser image for a LOSE when one exists, otherwise
                // the winner image, and only when there is no winner image the category's general
                // image; a LOSE with no loser image therefore gets the winner image.
                ChallengeStatus challengeStatus = ChallengeColors.getResultStatus(clickedChallenge);
                if (challengeStatus == ChallengeStatus.LOSE && category.getLoserImage() != null) {
                    url = category.getLoserImage().getImage();

                } else if (category.getWinnerImage() != null) {
                    url = category.getWinnerImage().getImage();

                } else {
                    if (category.getImage() != null) {
                        url = category.getImage().getImage();
                    }
                }

                // A null or empty url skips the preload and opens the results screen directly.
                if (url != null && !url.isEmpty()) {
                    // Loads the image at the result screen's sizes and observes on the main
                    // thread; each loaded url hides the loading dialog, an error opens the results
                    // screen, and completion opens the results screen.
                    ImageLoader.loadImageAsync(getLogicActivity(), url,
                            ImageSizesHelper.GameResultImage.getScreenWidth(getLogicActivity()),
                            ImageSizesHelper.GameResultImage.getResultImageWidth(getLogicActivity(), ImageSizesHelper.GameResultImage.GameResultsType.USER_CHALLENGE))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(loadedUrl -> onImageLoaded(loadedUrl),
                                    throwable -> onImageLoadFailed(clickedChallenge, throwable),
                                    () -> onImageLoadCompleted(clickedChallenge));
                    isChildClickHandled = true;

                } else {
                    openResultsScreen(clickedChallenge.getMatchId(), categoryId, subCategoryId);
                    isChildClickHandled = true;
                }
            }

        } else {
            isChildClickHandled = false;
        }

        return isChildClickHandled;
    }

    /**
     * Only hides the loading dialog and logs; opening the results screen is left to
     * onImageLoadCompleted.
     */
    private void onImageLoaded(String url) {

        hideLoadingOnUiThread();
        logger.debug("Loaded image for results screen with url: " + url);
    }

    /**
     * A failed image load still opens the results screen, using selectedCategoryId rather than the
     * row's own category id.
     */
    void onImageLoadFailed(Challenge challenge, Throwable throwable) {

        logger.error("Could not load image data: " + throwable.getMessage());
        openResultsScreen(challenge.getMatchId(), selectedCategoryId, challenge.getSubCategoryId());
    }

    /**
     * Does not hide the loading dialog itself; onImageLoaded does that for each url the load
     * emits.
     */
    void onImageLoadCompleted(Challenge challenge) {
        logger.info("onCompleted called. Starting result challenges activity.");
        IntentLauncher.startChallengeGameResults((Context) getLogicActivity(), challenge.getMatchId(), selectedCategoryId, challenge.getSubCategoryId());
    }

    private void openResultsScreen(int matchId, Integer categoryId, Integer subCategoryId) {
        hideLoadingOnUiThread();
        IntentLauncher.startChallengeGameResults((Context) getLogicActivity(), matchId, categoryId, subCategoryId);
    }

    /**
     * The dialog and list are changed through runOnUiThread; when there is no activity the step is
     * skipped and the list stays disabled.
     */
    private void hideLoadingOnUiThread() {
        if (getLogicActivity() != null) {
            getLogicActivity().runOnUiThread(() -> hideLoading());
        }
    }

    void hideLoading() {
        DialogHelper.dismissSafely(loadingDialog);
        challengeListView.setEnabled(true);
    }

    /**
     * Sets both offsets to 0, empties both row lists and the map, and recreates the headers with
     * ids 0 and 1, which the update methods use as map keys.
     */
    private void resetSections() {
        incomingOffset = 0;
        incomingChallenges.clear();
        historyOffset = 0;
        recentlyPlayedChallenges.clear();
        challengesBySection.clear();
        sections.clear();
        incomingChallenges.clear();
        recentlyPlayedChallenges.clear();
        sections.add(new ChallengeMenuHeaderModel(0, getString(R.string.challenge_menu_incoming_challenges)));
        sections.add(new ChallengeMenuHeaderModel(1, getString(R.string.challenge_menu_recently_played)));
    }

    /**
     * Every start reloads from scratch: sections are reset and the adapter gets empty groups
     * before both first pages are requested from offset 0.
     */
    @Override
    public void onStart() {
        super.onStart();

        resetSections();
        adapter.updateData(sections, challengesBySection);
        adapter.notifyDataSetChanged();
        // Scrolling to the end loads only further history pages; incoming pages come from
        // pull-to-refresh and the reloads after an action.
        challengeListView.setOnScrollListener(new EndlessScrollListener(refreshLayout, () -> onLoadMoreHistory()));

        setupPullToRefresh();
        // Each load is followed by an update so that both groups are registered in the map, and
        // shown empty, before their responses arrive.
        loadIncomingChallenges();
        updateIncomingSection();
        loadRecentlyPlayedChallenges();
        updateRecentlyPlayedSection();

        Container.getInstance().getLoginManager().addObserver(this);
    }

    void onLoadMoreHistory() {
        loadRecentlyPlayedChallenges();
    }


    @Override
    public void loggedInAsGuest() {
        // Ignore
    }

    @Override
    public void loggedInAsAuthorizedUser() {
        // Ignore
    }

    /**
     * On logout of an authorized user the fragment removes itself, but only while it still has a
     * fragment manager.
     */
    @Override
    public void logoutAsAuthorizedUser() {
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onInvalidContentTypeReceived(String errorMessage) {
        // Ignore
    }

    @Override
    public void onPause() {
        logger.debug("onCreate");
        super.onPause();
        if (challengeActionHandler != null) {
            challengeActionHandler.stopExpirationTimer();
            challengeActionHandler.stopExtraWaitingTimer();
        }
    }

    /**
     * Besides the timers, it blocks clicks on the list, dismisses any loading dialog and
     * unregisters from the login manager that onStart registered with.
     */
    @Override
    public void onStop() {
        logger.debug("onStop");
        super.onStop();
        if (challengeActionHandler != null) {
            challengeActionHandler.stopExpirationTimer();
            challengeActionHandler.stopExtraWaitingTimer();
        }
        challengeListView.setClickable(false);
        DialogHelper.dismissSafely(loadingDialog);
        Container.getInstance().getLoginManager().removeObserver(this);
    }

    /**
     * Pull-to-refresh reloads only the incoming group, starting from the current incomingOffset;
     * the spinner is turned off by the response or by the error.
     */
    private void setupPullToRefresh() {
        refreshLayout.setColorSchemeResources(R.color.colorPrimaryDark);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadIncomingChallenges();
            }
        });
    }

    /**
     * Requests incomingPageSize challenges with status SENT from incomingOffset. A null response
     * body posts the server message as a ServerTextAnswerEvent; a non-empty list is posted as
     * ChallengesListIncomingUpdatedEvent, and an empty list posts nothing.
     */
    private void loadIncomingChallenges() {
        ChallengeReceivedWithStatusParams params = new ChallengeReceivedWithStatusParams();
        params.setOffset(incomingOffset);
        params.setCount(incomingPageSize);
        params.setStatus(ChallengeStatus.SENT);

        logger.debug("setupIncomingData params: " + params.toString());
        new ChallengeReceivedWithStatusRequest(params, new Callback() {
            @Override
            public void onSuccess(@NonNull Object result) {
                handleIncomingResponse((ChallengeReceivedWithStatusResponse) result);
            }

            public void handleIncomingResponse(@NonNull ChallengeReceivedWithStatusResponse requestResponse) {

                if (requestResponse.getResponse() == null) {
                    eventBus.post(new ServerTextAnswerEvent(requestResponse.getMessage()));
                    logger.error(requestResponse.getMessage());
                } else {
                    List<Challenge> challenges = requestResponse.getResponse();
                    logger.debug("setupIncomingData uploading response size: " + (challenges == null ? 0 : challenges.size()) + ", total size: " + incomingChallenges.size());
                    if (challenges.size() > 0) {
                        eventBus.post(new ChallengesListIncomingUpdatedEvent(challenges));
                    }
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onError(IError error) {
                logger.error(error.getErrorMessage());
                refreshLayout.setRefreshing(false);
            }
        }).execute();
    }

    /**
     * Merges a page of incoming challenges into group 0 and expands it. With a page size of 5,
     * offset 0 and 5 rows returned, the offset becomes 5; with 3 rows it stays 0, so the next load
     * asks for the same window again and the contains check drops rows already present.
     */
    @Override
    protected void handleChallengesListIncomingUpdatedEvent(ChallengesListIncomingUpdatedEvent event) {
        super.handleChallengesListIncomingUpdatedEvent(event);

        List<Challenge> challenges = event.getChallengeList();
        challengeListView.expandGroup(0);
        logger.debug("processIncomingChallengesListUpdated incomingCount = " + incomingPageSize + ", challengesCount = " + challenges.size());
        if (challenges.size() == incomingPageSize) {
            incomingOffset = incomingOffset + incomingPageSize;
            logger.debug("setupIncomingData increment incomingOffset: " + incomingOffset);
        }

        for (Challenge challenge : challenges) {
            if (!incomingChallenges.contains(challenge)) {
                incomingChallenges.add(challenge);
            }
        }
        // Sorting after the merge keeps group 0 in creation order no matter which page a row came
        // from.
        Collections.sort(incomingChallenges, new ChallengeCreatedComparator());
        updateIncomingSection();
    }

    /**
     * Requests historyPageSize recently played challenges from historyOffset; both the response
     * and the error hide the first-load progress bar.
     */
    private void loadRecentlyPlayedChallenges() {
        ChallengesOffsetParams historyParams = new ChallengesOffsetParams();
        historyParams.setOffset(historyOffset);
        historyParams.setCount(historyPageSize);

        logger.debug("setupHistoryData params: " + historyParams.toString());

        ChallengesMyRecentlyRequest challengesRequest = new ChallengesMyRecentlyRequest(historyParams, new Callback() {
            @Override
            public void onSuccess(@NonNull Object result) {
                handleHistoryResponse((ChallengeMyRecentlyResponse) result);
            }

            public void handleHistoryResponse(@NonNull ChallengeMyRecentlyResponse requestResponse) {
                progressBar.setVisibility(View.GONE);
                if (requestResponse.getResponse() == null) {
                    eventBus.post(new ServerTextAnswerEvent(requestResponse.getMessage()));
                    logger.error(requestResponse.getMessage());
                } else {
                    List<Challenge> challenges = requestResponse.getResponse().getList();
                    logger.debug("setupHistoryData uploading size: " + (challenges == null ? 0 : challenges.size()) + ", total size: " + recentlyPlayedChallenges.size());
                    // History pages are handed to the handler directly instead of going over the
                    // event bus.
                    handleChallengesListRecentlyUpdated(new ChallengesListRecentlyUpdated(challenges));
                }
            }

            @Override
            public void onError(IError error) {
                progressBar.setVisibility(View.GONE);
                logger.error(error.getErrorMessage());
            }
        });
        challengesRequest.execute();
    }

    /**
     * A non-empty page removes the placeholder, advances the offset only when the page is full (on
     * a phone 10 rows move it from 0 to 10, 7 rows leave it), and appends rows not yet present. An
     * empty or null page adds the placeholder only if it is absent and group 1 has at most one
     * row, so an empty first page shows a single placeholder row.
     */
    @Override
    protected void handleChallengesListRecentlyUpdated(ChallengesListRecentlyUpdated updatedEvent) {
        super.handleChallengesListRecentlyUpdated(updatedEvent);

        List<Challenge> fromResponse = updatedEvent.getRecentlyPlayedChallenges();

        if (fromResponse != null && !fromResponse.isEmpty()) {
            if (recentlyPlayedChallenges.contains(placeholderChallenge)) {
                recentlyPlayedChallenges.remove(placeholderChallenge);
            }
            if (fromResponse.size() == historyPageSize) {
                historyOffset = historyOffset + historyPageSize;
                logger.debug("setupHistoryData increment  historyOffset: " + historyOffset);
            }
            for (Challenge challenge : fromResponse) {
                if (!recentlyPlayedChallenges.contains(challenge)) {
                    recentlyPlayedChallenges.add(challenge);
                }
            }
            updateRecentlyPlayedSection();

        } else {
            if (!recentlyPlayedChallenges.contains(placeholderChallenge) && recentlyPlayedChallenges.size() <= 1) {
                recentlyPlayedChallenges.add(placeholderChallenge);
                updateRecentlyPlayedSection();
            }
        }
    }

    /**
     * Both update methods store the group's list under its header id, hand the map to the adapter
     * and redraw the list.
     */
    private void updateIncomingSection() {
        challengesBySection.put(sections.get(0).getId(), incomingChallenges);
        adapter.addChildren(challengesBySection);
        adapter.notifyDataSetChanged();
    }

    private void updateRecentlyPlayedSection() {
        challengesBySection.put(sections.get(1).getId(), recentlyPlayedChallenges);
        adapter.addChildren(challengesBySection);
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the row's match, challenge, status, category, subcategory and creation time into a
     * push message, and takes the opponent from the challenger profile, which must not be null.
     */
    private ChallengePushMessage toPushMessage(Challenge challenge) {
        ChallengePushMessage pushMessage = new ChallengePushMessage();
        pushMessage.setMatchId(challenge.getMatchId());
        pushMessage.setChallengeId(challenge.getId());
        pushMessage.setStatus(challenge.getStatus());
        pushMessage.setCategoryId(challenge.getCategoryId());
        pushMessage.setSubCategoryId(challenge.getSubCategoryId());
        pushMessage.setCreated(challenge.getCreated());
        pushMessage.setOpponentId(challenge.getChallengerProfile().getUserId());
        pushMessage.setOpponentName(challenge.getChallengerProfile().getDisplayName());
        return pushMessage;
    }

    /**
     * A reject event that arrives while a decline from this list is pending only clears the flag;
     * any other reject sets the position to -1, so group 0 is cleared and reloaded from offset 0.
     */
    @Override
    protected void handlePushRejectEvent(PushRejectEvent event) {
        super.handlePushRejectEvent(event);

        if (rejectPending) {
            rejectPending = false;
        } else {
            rejectedChildPosition = -1;
            refreshAfterAcceptReject();
        }
    }

    @Override
    protected void handlePushAcceptEvent(PushAcceptEvent event) {
        super.handlePushAcceptEvent(event);
        if (acceptPending) {
            acceptPending = false;
        } else {
            rejectedChildPosition = -1;
            refreshAfterAcceptReject();
        }
    }

    /**
     * A challenge push dialog means a new incoming challenge, so group 0 is fetched again.
     */
    @Override
    protected void handleShowChallengePushDialogEvent(ShowChallengePushDialogEvent event) {
        super.handleShowChallengePushDialogEvent(event);
        reloadIncomingAfterAction();
    }

    /**
     * Reloads group 1 from offset 0; the list is emptied at once, but the adapter is not redrawn
     * until the response arrives.
     */
    @Override
    protected void handleUpdateRecentlyPlayedSectionEvent(UpdateRecentlyPlayedSectionEvent event) {
        super.handleUpdateRecentlyPlayedSectionEvent(event);
        historyOffset = 0;
        recentlyPlayedChallenges.clear();
        loadRecentlyPlayedChallenges();
    }

    /**
     * With a known position the row is taken out of group 0 in the adapter, for example position 2
     * removes the third row; with -1 the whole group is emptied. Either way the group is then
     * fetched again.
     */
    private void refreshAfterAcceptReject() {
        logger.debug("doUpdateForAcceptRejectActions");
        if (rejectedChildPosition >= 0) {
            adapter.removeChild(0, rejectedChildPosition);
        } else {
            incomingChallenges.clear();
            updateIncomingSection();
        }

        reloadIncomingAfterAction();
    }

    /**
     * Picks the offset from the rows now in group 0: fewer than a page, for example 4, restarts at
     * 0, while 8 rows continue at offset 8.
     */
    private void reloadIncomingAfterAction() {
        int incomingCount = adapter.getChildrenCount(0);
        if (incomingCount < incomingPageSize) {
            incomingOffset = 0;
        } else {
            incomingOffset = incomingCount;
        }
        loadIncomingChallenges();
    }
}
