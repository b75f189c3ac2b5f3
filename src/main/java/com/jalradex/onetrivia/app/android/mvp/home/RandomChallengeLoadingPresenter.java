/*
 * Drives a random-opponent screen. It first gathers the flat categories list and a shuffled random
 * page of leaderboard users, global or for one category, preloading their photos, then asks the
 * server for random challenge params through RandomChallengeCallback. Once the opponent photo is
 * loaded, users (and, outside category mode, categories) cycle on the view every 200 ms until a
 * 1000 ms delay calls stopRandomizer. That method shows the opponent and, 500 ms later, the
 * current user beside them. Ids, user lists and the chosen item are mutable state shared by these
 * callbacks, and each subscription started is kept in a list so destroy can cancel it.
 */
package com.jalradex.onetrivia.app.android.mvp.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalradex.onetrivia.app.android.managers.LruCacheManager;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.mvp.home.loader.RandomListsData;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.LeaderBoardMyParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.CategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.category.user.LeaderBoardCategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.global.OffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.SubCategoryOffsetParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.leaderboard.subcategory.user.LeaderBoardSubcategoryUserParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.random.RandomChallengeParams;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.status.UserParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardMyResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.leaderboards.LeaderBoardUserResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.random.RandomGameObject;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.LeaderBoardCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.my.LeaderBoardCategoryMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.category.user.LeaderBoardCategoryUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.LeaderBoardGlobalRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.global.user.LeaderBoardGlobalUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.LeaderBoardSubCategoryRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.my.LeaderBoardSubCategoryMyRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.leaderboard.subcategory.user.LeaderBoardSubcategoryUserRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.random.RandomChallengeParamsRequest;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.ChallengeCreator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RandomChallengeLoadingPresenter extends BasePresenter<HomeView> {

    /**
     * Milliseconds between showing the lone opponent in stopRandomizer and showing the players
     * pair.
     */
    private static final int RETRY_TIMEOUT = 500;
    /**
     * Milliseconds the randomization waits before stopping the blinking: a delay after the level
     * lookup outside category mode, a plain timer in category mode.
     */
    private static final int COMPLETED_TIMEOUT = 1000;
    /**
     * Milliseconds between two blinking items, used for both categories and users.
     */
    private static final int ROLLING_ITEM_SHOW_TIMEOUT = 200;
    /**
     * Page size of every leaderboard users request; randomOffset also subtracts it from the total
     * so a whole page fits after the offset.
     */
    private static final int MAX_USERS_LIST_SIZE = 20;
    private HomeView view;
    /**
     * Stays -1 until setCurrentUserLevel runs; getCurrentUserProfile writes it onto the stored
     * profile on every call.
     */
    private int currentUserLevel = -1;
    /**
     * Nullable; outside category mode it is overwritten from each params response, by the random
     * fallbacks in applyCategory or applySubCategory, and cleared by onNextPressed.
     */
    private Integer categoryId;
    /**
     * A null, zero or negative value counts as no sub category (see hasSubCategory).
     */
    private Integer subCategoryId;
    /**
     * True only through the five-argument constructor; it selects category leaderboards, keeps the
     * passed ids and replaces the category blinking with a single selection.
     */
    private boolean categoryMode;
    private UserProfile randomOpponentProfile;
    private BaseCategoryItem chosenCategoryItem;
    private Subscription categoriesBlinkingSubscription;
    private Subscription usersBlinkingSubscription;
    /**
     * The list handed to view.showProfiles; blinking, stopRandomizer and showPlayersPair change
     * its contents rather than replacing the instance.
     */
    private List<UserProfile> visibleUsers;
    /**
     * Pool the users blink through; shuffled in place before each blinking run, and the final
     * opponent is appended if absent.
     */
    private List<UserProfile> allUsers;
    private List<BaseCategoryItem> allCategoryItems;
    /**
     * Ids of opponents already received, sent with every params request so the server can skip
     * them; cleared when a request fails.
     */
    private List<Integer> excludedUserIds;
    /**
     * A copy-on-write list, so unsubscribeAll can iterate it while unsubscribeIfActive removes
     * from the same list without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Subscription> subscriptions;
    private Subscription initialDataSubscription;
    private Subscription randomizationSubscription;

    /**
     * Set once by destroy; volatile so loadImage sees the write even when called from a callback
     * thread.
     */
    private volatile boolean stopped;
    /**
     * Once set, a later startEmittingVisibleRandomData2 in category mode skips the category
     * selection.
     */
    private boolean nextPressed;
    /**
     * Counter shared with ImagesOnSubscribe, which raises it once per url and completes the photo
     * stream when it equals the url count; reset at the start of each initial load.
     */
    int loadedResourcesCount;


    /**
     * Leaves categoryMode false and both ids null, which selects the global leaderboard and lets
     * the server choose the category.
     */
    public RandomChallengeLoadingPresenter(Context context, @Nullable HomeView view) {
        super(context, view);
        logger.info("RandomChallengeLoadingPresenter() 2 params");
        this.view = view;

        visibleUsers = new ArrayList<>();
        allUsers = new ArrayList<>();
        allCategoryItems = new ArrayList<>();
        excludedUserIds = new ArrayList<>();
        subscriptions = new CopyOnWriteArrayList<>();
    }


    /**
     * Five-argument form: same lists as the short form, plus category mode with the given ids and
     * level.
     */
    public RandomChallengeLoadingPresenter(Context context, @Nullable HomeView view, Integer categoryId, Integer subCategoryId, int currentUserLevel) {
        this(context, view);
        logger.info("RandomChallengeLoadingPresenter() 5 params");

        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;
        this.currentUserLevel = currentUserLevel;
        categoryMode = true;

        logger.debug("Passed categoryId: " + categoryId + ", subCategoryId: " + subCategoryId);
    }


    /**
     * Loads the image into the memory cache and notifies the listener when loading has finished or failed.
     */
    public void loadImage(final String url, final ImageLoadListener listener) {
        // After destroy no load starts and the listener is never called, so whatever waits on it
        // gets no notification.
        if (stopped) return;
        Context context = getContext();
        // centerCrop with a 100 by 100 SimpleTarget makes Glide deliver a bitmap scaled and
        // cropped to 100 by 100 pixels.
        Glide.with(context).load(url).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>(100, 100) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                logger.debug("Ready: " + url);
                // The bitmap goes into the shared memory cache keyed by its url before the
                // listener is told.
                LruCacheManager.get().getMemCache().put(url, resource);
                listener.onImageLoadFinished(url);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                logger.warn("Load failed: " + url);
                // Failure calls the same listener as success, so ImagesOnSubscribe counts the url
                // and the photo stream can still complete when some images fail.
                listener.onImageLoadFinished(url);
            }
        });
    }




    /**
     * Loads the flat categories list together with a page of leaderboard users and their photos,
     * then requests the random challenge params.
     */
    public void requestInitialRandomChallengeData2() {
        logger.debug("requestInitialRandomChallengeData()");

        // Must be zero before the photo stream starts, since ImagesOnSubscribe compares the
        // running count with the number of urls.
        loadedResourcesCount = 0;
        // Empties the cache before the new photos are put into it by loadImage.
        LruCacheManager.get().getMemCache().clearMemory();

        // Steps in order: total positions (of the category's leaderboard in category mode), a
        // random-offset page, shuffle, drop the current user, copy each level onto its profile,
        // keep the profiles in allUsers, then load every photo. createChallengeData keeps only the
        // categories. The photo stream only makes sure the images are loaded.
        Observable<RandomListsData> initialDataObservable = Observable.zip(
                Observable.just((Object) CategoriesManagerInMemory.getInstance().loadCategoriesFlatList()),
                (categoryMode ? Observable.<Integer>create(this::requestCategoryUserPosition) : getGlobalUsersAmount())
                        .doOnNext(this::logPosition)
                        .flatMap(this::loadUsersAtPosition)
                        .doOnNext((List<LeaderBoardUserResponse> users) -> Collections.shuffle(users))
                        .flatMapIterable(RandomChallengeLoadingPresenter::toIterable)
                        .filter(this::isNotCurrentUser)
                        .doOnNext(RandomChallengeLoadingPresenter::applyLevel)
                        .map(LeaderBoardUserResponse::getProfile)
                        .toList()
                        .doOnNext(this::addRetrievedUsers)
                        .map(RandomChallengeLoadingPresenter::extractPhotos)
                        .flatMap(new ImagesLoaderFunc(this))
                        .toList(),
                (categories, photos) -> createChallengeData((List) categories, (List) photos));

        // the scheduled observable returned here is not used
        initialDataObservable.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());

        // Subscribing starts the requests. Zip emits only once both sides have a value, and the
        // photo side ends in toList, so onInitialDataLoaded runs after every photo has been
        // reported. Both completion and error then call reloadRandomChallenge, so the params
        // request is made whether or not the users loaded.
        initialDataSubscription = initialDataObservable
                .subscribe(this::onInitialDataLoaded, error -> {
                    error.printStackTrace();
                    reloadRandomChallenge();
                }, this::reloadRandomChallenge);

        // Kept so destroy can cancel the chain while requests are still running.
        subscriptions.add(initialDataSubscription);
    }




    /*
     * Functions for observables
     */

    /* For getGlobalUsersAmount() */
    void requestGlobalUserPosition(final UserParams userParams,
                                           final Subscriber subscriber) {
        // Emits the total number of global positions once and completes; a request error or
        // unsuccessful reply ends the stream with onError instead.
        new LeaderBoardGlobalUserRequest(userParams, new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(IError error) {
                logger.error("LeaderBoardGlobalUserRequest error: " + error.getErrorMessage());
                subscriber.onError(new Throwable("Something has went wrong: " + error.getErrorMessage()));
            }

            public void handleResponse(@NonNull LeaderBoardMyResponse response) {
                // Both the success flag and a payload are required, unlike the leaderboard page
                // requests below, which check only the payload.
                if (response.getSuccess() && response.getResponse() != null) {
                    int totalPositions = response.getResponse().getTotalPositions();
                    logger.debug("totalPositions: " + totalPositions);
                    subscriber.onNext(totalPositions);
                    subscriber.onCompleted();
                } else {
                    logger.error("leaderBoardGlobalUserRequest unsuccessful: " + response.getMessage() + ", code: " + response.getErrorMessageCode());
                    subscriber.onError(new Throwable("Something has went wrong: " + response.getErrorMessageCode()));
                }
            }
        }).execute();
    }

    /* For getGlobalUserEntities() */
    void requestGlobalLeaderBoard(final OffsetParams offsetParams,
                                          final Subscriber subscriber) {
        // On a payload, emits the whole page as one list and completes; otherwise ends with
        // onError.
        new LeaderBoardGlobalRequest(offsetParams, new Callback<LeaderBoardResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(IError error) {
                subscriber.onError(new Throwable("Something has went wrong: " + error.getErrorMessage()));
            }

            public void handleResponse(@NonNull LeaderBoardResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("Retrieved global users list: " + response.getResponse());

                    subscriber.onNext(response.getResponse());
                    subscriber.onCompleted();

                } else {
                    subscriber.onError(new Throwable("Something has went wrong: " + response.getErrorMessageCode()));
                }
            }
        }).execute();
    }


    /* For category mode's total, which bounds the offset of getCategoryUserEntities() */
    void requestCategoryUserPosition(final Subscriber subscriber) {
        // One callback serves both the sub category and the category request, emitting the total
        // positions once and completing.
        Callback<LeaderBoardMyResponse> callback = new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                if (response.getSuccess() && response.getResponse() != null) {
                    subscriber.onNext(response.getResponse().getTotalPositions());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable("Something has went wrong: " + response.getErrorMessageCode()));
                }
            }

            @Override
            public void onError(IError error) {
                subscriber.onError(new Throwable("Something has went wrong: " + error.getErrorMessage()));
            }
        };
        // A null profile falls back to user id 0.
        int userId = getCurrentUserProfile() != null ? getCurrentUserProfile().getUserId() : 0;
        // Sub category position is requested only for a positive sub category id; otherwise the
        // category one is.
        if (hasSubCategory()) {
            LeaderBoardSubcategoryUserParams params = new LeaderBoardSubcategoryUserParams();
            params.setSubCategoryId(subCategoryId);
            params.setUserId(userId);
            new LeaderBoardSubcategoryUserRequest(params, callback).execute();
        } else {
            LeaderBoardCategoryUserParams params = new LeaderBoardCategoryUserParams();
            params.setCategoryId(categoryId);
            params.setUserId(userId);
            new LeaderBoardCategoryUserRequest(params, callback).execute();
        }
    }


    /* For getCategoryUserEntities() */
    void requestSubCategoryLeaderBoard(final SubCategoryOffsetParams categoryOffsetParams,
                                               final Subscriber subscriber) {
        // Emits the whole sub category page as one list and completes; a missing payload or
        // request error ends with onError.
        new LeaderBoardSubCategoryRequest(categoryOffsetParams, new Callback<LeaderBoardResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardResponse response) {
                handleResponse(response);
            }

            public void handleResponse(@NonNull LeaderBoardResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("Retrieved category users list: " + response.getResponse());
                    subscriber.onNext(response.getResponse());
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Throwable("Something has went wrong: " + response.getErrorMessageCode()));
                }
            }

            @Override
            public void onError(IError error) {
                subscriber.onError(new Throwable("Something has went wrong: " + error.getErrorMessage()));
            }
        }).execute();
    }


    /* For getCategoryUserEntities() */
    void requestCategoryLeaderBoard(final CategoryOffsetParams categoryOffsetParams,
                                            final Subscriber subscriber) {
        // Same handling as the sub category page, for the category leaderboard.
        new LeaderBoardCategoryRequest(categoryOffsetParams, new Callback<LeaderBoardResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardResponse response) {
                handleResponse(response);
            }

            @Override
            public void onError(IError error) {
                subscriber.onError(new Throwable("Something has went wrong: " + error.getErrorMessage()));
            }

            public void handleResponse(@NonNull LeaderBoardResponse response) {
                if (response.getResponse() != null) {

                    logger.debug("Retrieved category users list: " + response.getResponse());
                    subscriber.onNext(response.getResponse());
                    subscriber.onCompleted();

                } else {
                    subscriber.onError(new Throwable("Something has went wrong: " + response.getErrorMessageCode()));
                }
            }
        }).execute();
    }


    /* For getMyCategoryPosition() */
    void requestMyCategoryLeaderBoard(LeaderBoardMyParams leaderBoardMyParams,
                                              final Subscriber subscriber) {
        // Shares createMyLeaderBoardCallback with the sub category variant, so both delay their
        // result until the user photo has loaded.
        new LeaderBoardCategoryMyRequest(leaderBoardMyParams, createMyLeaderBoardCallback(subscriber)).execute();
    }


    /* For getMySubCategoryPosition() */
    void requestMySubCategoryLeaderBoard(final LeaderBoardMyParams leaderBoardMyParams,
                                                 final Subscriber subscriber) {
        new LeaderBoardSubCategoryMyRequest(leaderBoardMyParams, createMyLeaderBoardCallback(subscriber)).execute();
    }


    /* For requestMyCategoryLeaderBoard() and requestMySubCategoryLeaderBoard() */
    public Callback<LeaderBoardMyResponse> createMyLeaderBoardCallback(final Subscriber<? super LeaderBoardMyResponse> subscriber) {
        // On a payload it emits nothing directly: it loads the profile photo and passes subscriber
        // and response to LeaderBoardMyAction.create as the load listener. A missing payload or
        // request error goes to onError.
        return new Callback<LeaderBoardMyResponse>() {
            @Override
            public void onSuccess(@NonNull LeaderBoardMyResponse response) {
                handleMyResponse(response);
            }

            public void handleMyResponse(@NonNull final LeaderBoardMyResponse response) {
                if (response.getResponse() != null) {
                    logger.debug("Retrieved my user: " + response.getResponse());
                    loadImage(response.getResponse().getProfile().getPhoto(), LeaderBoardMyAction.create(subscriber, response));
                } else {
                    String message = "Something has went wrong: " + response.getErrorMessageCode();
                    subscriber.onError(new Throwable(message));
                }
            }

            @Override
            public void onError(IError error) {
                subscriber.onError(new Throwable(error.getErrorMessage()));
            }
        };
    }






    /*
     * Initial Data Loading Observables
     */

    /**
     * Requests the total amount of positions in the global leaderboard.
     */
    private Observable<Integer> getGlobalUsersAmount() {
        // Observable.create defers the request until subscription, and every subscription sends a
        // new request.
        logger.debug("getUsersGlobalAmount()");
        int userId = 0;
        if (getCurrentUserProfile() != null) {
            userId = getCurrentUserProfile().getUserId();
        }

        UserParams userParams = new UserParams(userId);
        return Observable.create(subscriber -> requestGlobalUserPosition(userParams, subscriber));
    }


    /**
     * Loads a page of global leaderboard users starting at the given offset.
     */
    private Observable<List<LeaderBoardUserResponse>> getGlobalUserEntities(int amount) {
        logger.debug("getRawGlobalUserEntitiesObservable()");

        // Requests MAX_USERS_LIST_SIZE users starting at the given offset.
        OffsetParams offsetParams = new OffsetParams(amount, MAX_USERS_LIST_SIZE);
        return Observable.create(subscriber -> requestGlobalLeaderBoard(offsetParams, subscriber));
    }


    /**
     * Loads a page of sub category or category leaderboard users starting at the given offset.
     */
    private Observable<List<LeaderBoardUserResponse>> getCategoryUserEntities(int amount) {
        logger.debug("getRawCategoryUserEntitiesObservable()");

        if (hasSubCategory()) {
            // A positive sub category id takes precedence over the category id.
            SubCategoryOffsetParams subCategoryOffsetParams = new SubCategoryOffsetParams(amount, MAX_USERS_LIST_SIZE, subCategoryId);
            return Observable.create(subscriber -> requestSubCategoryLeaderBoard(subCategoryOffsetParams, subscriber));
        }
        CategoryOffsetParams categoryOffsetParams = new CategoryOffsetParams(amount, MAX_USERS_LIST_SIZE, categoryId);
        return Observable.create(subscriber -> requestCategoryLeaderBoard(categoryOffsetParams, subscriber));
    }




    /*
     * Initial data handling
     */

    void onInitialDataLoaded(RandomListsData randomListsData) {
        logger.debug("initial random challenge data loaded");

        // Categories are appended to whatever the list already holds.
        allCategoryItems.addAll(randomListsData.getCategoriesList());
        // With no users left after filtering, the view shows loading and no first user is added;
        // the params request still follows through onCompleted.
        if (allUsers.isEmpty()) {
            view.showLoading();
            return;
        }

        /* Add first user */
        visibleUsers.add(allUsers.get(0));
    }

    /**
     * The photo urls are dropped; that side of the zip only makes the result wait until the images
     * are loaded.
     */
    static RandomListsData createChallengeData(List categories, List photos) {
        return new RandomListsData(categories);
    }

    /**
     * One entry per profile in the same order, nulls included; ImagesOnSubscribe emits a null url
     * without loading anything.
     */
    static List extractPhotos(List<UserProfile> userProfiles) {
        List photos = new ArrayList();
        for (int i = 0; i < userProfiles.size(); i++) {
            UserProfile user = userProfiles.get(i);
            photos.add(user.getPhoto());
        }
        return photos;
    }

    /**
     * Receives the whole filtered list at once because it runs after toList.
     */
    void addRetrievedUsers(List<UserProfile> userProfiles) {
        logger.debug("userProfiles retrieved!");
        allUsers.addAll(userProfiles);
    }

    /**
     * Copies the level from the leaderboard entry onto its profile, so code holding only the
     * profile sees the level.
     */
    static void applyLevel(LeaderBoardUserResponse apiResponse) {
        UserProfile userProfile = apiResponse.getProfile();
        userProfile.setLevel(apiResponse.getLevel());
    }

    /**
     * Each call loads the stored profile through getCurrentUserProfile, which also writes
     * currentUserLevel onto it.
     */
    Boolean isNotCurrentUser(LeaderBoardUserResponse mappedUser) {
        return mappedUser.getProfile().getUserId() != getCurrentUserProfile().getUserId();
    }

    /**
     * Identity adapter so flatMapIterable can emit the list's users one by one.
     */
    static Iterable<LeaderBoardUserResponse> toIterable(List<LeaderBoardUserResponse> userResponses) {
        return userResponses;
    }

    /**
     * Requests the random challenge params once the initial data has been loaded.
     */
    final void reloadRandomChallenge() {
        // Unlike resetExcludedAndReload, this keeps the excluded user ids.
        requestRandomChallengeParams();
    }

    /*
     * Random Challenge Loading
     */


    private void requestRandomChallengeParams() {
        RandomChallengeParams localChallengeParams;
        // A category is sent only when both ids are non-null. For example, categoryId 5 with
        // subCategoryId 0 sends (5, null, excluded) and subCategoryId 7 sends (null, 7, excluded),
        // while categoryId 5 with a null subCategoryId sends only the excluded ids.
        if (categoryId != null && subCategoryId != null) {

            localChallengeParams = hasSubCategory() ? new RandomChallengeParams(null, subCategoryId, excludedUserIds)
                    : new RandomChallengeParams(categoryId, null, excludedUserIds);

        } else {
            localChallengeParams = new RandomChallengeParams(excludedUserIds);
        }

        logger.warn("Local random challenge params: " + localChallengeParams);
        // RandomChallengeCallback calls resetExcludedAndReload on failure, so this request repeats
        // until a payload arrives.
        new RandomChallengeParamsRequest(localChallengeParams, new RandomChallengeCallback(this)).execute();
    }


    /**
     * Clears the excluded user ids and requests new random challenge params.
     */
    final void resetExcludedAndReload() {
        // After a failure, previously received opponents may be offered again.
        excludedUserIds.clear();
        requestRandomChallengeParams();
    }


    /**
     * Shows the visible profiles and starts the blinking of categories and users.
     */
    final void startEmittingVisibleRandomData2() {
        logger.debug("startEmittingVisibleRandomData() called");
        view.hideContent();
        view.showProfiles(visibleUsers);
        // Outside category mode every category cycles endlessly. In category mode the passed
        // category item is selected once, and only if next has not been pressed.
        if (!categoryMode) {

            categoriesBlinkingSubscription =  createBlinkingCategoriesObservable(ROLLING_ITEM_SHOW_TIMEOUT)
                    .subscribe(this::displayCategoryItem, this::logGeneralError, this::onCategoriesDelayCompleted);
        } else if (!nextPressed) {
            categoriesBlinkingSubscription =  createRandomItemsObservable()
                    .subscribe(this::selectCategoryItem, this::logChosenItemError, this::onChosenCategoryItemCompleted);

        }


        // Users blink in both modes until stopRandomizer unsubscribes.
        usersBlinkingSubscription = createBlinkingUsersObservable(ROLLING_ITEM_SHOW_TIMEOUT)
                .subscribe(this::showRandomOpponent, this::logBlinkingError, this::onItemsEmittingCompleted);

        // Both subscriptions join the list so stopRandomizer or destroy can cancel them.
        subscriptions.add(categoriesBlinkingSubscription);
        subscriptions.add(usersBlinkingSubscription);
    }


    /**
     * Shows without storing; outside category mode chosenCategoryItem is set by
     * storeChosenCategoryItem instead.
     */
    final void displayCategoryItem(BaseCategoryItem chosenCategoryItem) {
        view.showCategory(chosenCategoryItem);
    }


    void logGeneralError(Throwable error) {
        logger.error("Something has gone wrong: " + error.getMessage());
    }


    final void onCategoriesDelayCompleted() {
        logger.debug("Everything went fine in CategoriesDelayObservable");
    }


    /**
     * Stores and shows the chosen category item.
     */
    final void selectCategoryItem(BaseCategoryItem currentItem) {
        // Stored so stopRandomizer can log it.
        chosenCategoryItem = currentItem;
        view.showCategory(chosenCategoryItem);
    }


    void logChosenItemError(Throwable error) {
        logger.error("Something has gone wrong in ChosenCategoryItemObservable: " + error.getMessage());
    }

    final void onChosenCategoryItemCompleted() {
        logger.debug("Everything went fine in ChosenCategoryItemObservable");
    }


    /**
     * Shows the given user as the only visible profile.
     */
    void showRandomOpponent(UserProfile randomizedUser) {

        // Each tick leaves exactly one profile in the list, the one the tick produced.
        visibleUsers.clear();
        visibleUsers.add(randomizedUser);
        view.showOffline();
    }


    void logBlinkingError(Throwable error) {
        logger.error("Something has gone wrong in blinkingRandomUsersSubscription: " + error.getMessage());
        error.printStackTrace();
        // Falls back to the loading state when the blinking fails.
        view.showLoading();
    }


    final void onItemsEmittingCompleted() {
        logger.debug("Items emitting process was completed, hurray");
    }




    /*
     * Randomization stopper
     */

    void onRandomizationFinished(Integer value) {
        // The level value is ignored here; setCurrentUserLevel already stored it.
        stopRandomizer();
    }


    void logRandomParamsError(Throwable error) {
        logger.error("Something has gone wrong in processRetrievedRandomChallengeParams(): " + error.getMessage());
        error.printStackTrace();
        // Stopping on error as well keeps the blinking from running on indefinitely.
        stopRandomizer();
    }


    final void onRandomizationCompleted() {
        logger.debug("Randomization was completed");
    }


    void onRandomizationTimeout(Long aLong) {
        // Category mode path: the plain timer's tick value is ignored.
        stopRandomizer();
    }


    /**
     * Stops the blinking and shows the chosen category item and the random opponent.
     */
    private void stopRandomizer() {

        logger.info("Stop randomizer called! chosenCategory: " + chosenCategoryItem + ", randomOpponentProfile: " + randomOpponentProfile);

        // Both blinks are cancelled first so no later tick overwrites the final state shown below.
        unsubscribeIfActive(categoriesBlinkingSubscription);
        unsubscribeIfActive(usersBlinkingSubscription);

        // Only outside category mode; in category mode selectCategoryItem already showed the
        // passed item.
        if (!categoryMode) {
            view.showCategory(chosenCategoryItem);
            logger.info("chosenCategory: " + chosenCategoryItem);
        }

        // contains uses equals, so an opponent already in the pool is not added twice and later
        // blinking includes it.
        if (!allUsers.contains(randomOpponentProfile)) {
            allUsers.add(randomOpponentProfile);
        }

        visibleUsers.clear();
        visibleUsers.add(randomOpponentProfile);

        view.showOffline();

        // Runs showPlayersPair on the main thread RETRY_TIMEOUT ms after the lone opponent
        // appears.
        new Handler(Looper.getMainLooper()).postDelayed(this::showPlayersPair, RETRY_TIMEOUT);
    }


    /**
     * Shows the current user together with the random opponent.
     */
    final void showPlayersPair() {

        visibleUsers.clear();
        // Current user first, opponent second, so showPage receives 2.
        visibleUsers.addAll(Arrays.asList(getCurrentUserProfile(), randomOpponentProfile));
        view.showPage(visibleUsers.size());
    }





    /*
     * Observables for categories blinking
     */

    private Observable<BaseCategoryItem> createRandomItemsObservable() {
        // Same test as hasSubCategory.
        if (subCategoryId != null && subCategoryId > 0) {
           return createRandomSubCategoryObservable();
        }
        return createRandomCategoryObservable();
    }


    /**
     * Sub category items matching the chosen ids, combined with a random sub category
     * whose ids are applied as the chosen ones.
     */
    private Observable<BaseCategoryItem> createRandomSubCategoryObservable() {

        // The random sub category is picked now, but applySubCategory runs only if switchIfEmpty
        // subscribes to the fallback, that is when no loaded item matches the current ids.
        final SubCategory randomSubCategory = CategoriesManagerInMemory.getInstance().getRandomSubCategory();

        Observable<SubCategory> getSubCategoryItem = Observable.just(randomSubCategory)
                .doOnSubscribe(() -> applySubCategory(randomSubCategory));
        // Unlike the category version there is no take(1), so every matching entry is emitted.
        return Observable.from(allCategoryItems)
                .filter(RandomChallengeLoadingPresenter::isSubCategory)
                .map(RandomChallengeLoadingPresenter::asSubCategory)
                .filter(this::isSameSubCategory)
                .switchIfEmpty(getSubCategoryItem).map(RandomChallengeLoadingPresenter::toBaseCategoryItem);
    }


    Boolean isSameSubCategory(SubCategory subCategory) {
        // Both the sub category id and its parent category id must match the current ones.
        return subCategory.getId().equals(subCategoryId) && subCategory.getCategoryId().equals(categoryId);
    }


    static SubCategory asSubCategory(BaseCategoryItem item) {
        // Only valid after isSubCategory has passed; any other item throws ClassCastException.
        return (SubCategory) item;
    }


    static Boolean isSubCategory(BaseCategoryItem item) {
        return item instanceof SubCategory;
    }


    /**
     * Category items matching the chosen id, combined with a random category
     * whose id is applied as the chosen one.
     */
    private Observable<BaseCategoryItem> createRandomCategoryObservable() {
        // Picked eagerly; applyCategory runs only when no loaded category matches categoryId and
        // the fallback is subscribed.
        final Category randomCategory = CategoriesManagerInMemory.getInstance().getRandomCategory();
        Observable<Category> getCategoryItem = Observable.just(randomCategory).doOnSubscribe(() -> applyCategory(randomCategory));

        // take(1) keeps only the first matching category, so at most one real item is emitted.
        return Observable.from(allCategoryItems)
                .filter(RandomChallengeLoadingPresenter::isCategory)
                .map(RandomChallengeLoadingPresenter::asCategory)
                .filter(this::isSameCategory).take(1)
                .switchIfEmpty(getCategoryItem)
                .map(RandomChallengeLoadingPresenter::toCategoryItem);
    }


    Boolean isSameCategory(Category category) {
        return category.getId().equals(categoryId);
    }


    static BaseCategoryItem toCategoryItem(Category category1) {
        return category1;
    }


    static BaseCategoryItem toBaseCategoryItem(SubCategory subCategory) {
        return subCategory;
    }


    static Category asCategory(BaseCategoryItem category1) {
        // Only valid after isCategory has passed; any other item throws ClassCastException.
        return (Category) category1;
    }


    static Boolean isCategory(BaseCategoryItem item) {
        return item instanceof Category;
    }


    void applyCategory(Category category) {
        categoryId = category.getId();
    }


    void applySubCategory(SubCategory subCategory) {
        // The parent category id is copied too, so the challenge uses the random sub category's
        // own category.
        subCategoryId = subCategory.getId();
        categoryId = subCategory.getCategoryId();
    }






    /*
     * Next button press
     */


    /**
     * Clears the chosen category and sub category ids if it's not category mode,
     * then requests new random challenge params.
     * */
    public void onNextPressed() {
        nextPressed = true;
        // In category mode the passed ids are kept for the next opponent.
        if (!categoryMode) {
            categoryId = null;
            subCategoryId = null;
        }

        // Reorders the cycling and the first match the selection finds.
        Collections.shuffle(allCategoryItems);
        view.showRetry();
        view.showComplete();

        // Needs at least one visible user: after showPlayersPair, [current user, opponent] becomes
        // [opponent]; on an empty list remove(0) throws IndexOutOfBoundsException.
        visibleUsers.remove(0);
        requestRandomChallengeParams();
    }






    /*
     * Challenge button press
     */


    /**
     * Creates a challenge against the random opponent in the chosen category.
     */
    public void onChallengePressed2() {
        logger.debug("onChallengePressed()");
        // Needs an opponent and a positive category id; with categoryId 0 or null the view shows
        // loading and no challenge is made.
        if (randomOpponentProfile == null || categoryId == null || categoryId <= 0) {
            view.showLoading();
            return;
        }

        logger.debug("Profile: " + randomOpponentProfile + ", category id: " + categoryId + ", subCategoryId: " + subCategoryId);
        // subCategoryId is passed as is, possibly null.
        ChallengeCreator.getInstance().createChallenge(randomOpponentProfile, categoryId, subCategoryId);
        view.showEmpty();
    }



    Observable<LeaderBoardMyResponse> getMyCategoryPosition(Integer categoryId) {
        LeaderBoardMyParams leaderBoardMyParams = new LeaderBoardMyParams();
        leaderBoardMyParams.setCategoryId(categoryId);
        // Deferred until subscription; the result arrives only after the user photo has loaded.
        return Observable.create(subscriber -> requestMyCategoryLeaderBoard(leaderBoardMyParams, subscriber));
    }


    private Observable<LeaderBoardMyResponse> getMySubCategoryPosition(Integer subCategoryId) {
        LeaderBoardMyParams leaderBoardMyParams = new LeaderBoardMyParams();
        leaderBoardMyParams.setSubCategoryId(subCategoryId);
        // Same as the category form, with the sub category id set instead.
        return Observable.create(subscriber -> requestMySubCategoryLeaderBoard(leaderBoardMyParams, subscriber));
    }


    private Observable<Long> createDelayObservable(long delay) {
        // Emits 0, 1, 2, ... once every delay milliseconds, the first after one delay.
        return Observable.interval(delay, TimeUnit.MILLISECONDS);
    }


    private Observable<BaseCategoryItem> createBlinkingCategoriesObservable(long abc) {
        // Zip pairs each category with a tick, so with [A, B, C] and 200 ms the view gets A at
        // 200, B at 400, C at 600 and A again at 800; repeat keeps the cycle going until
        // unsubscribed.
        return Observable.zip(
                Observable.from(allCategoryItems).repeat(),
                createDelayObservable(abc),
                RandomChallengeLoadingPresenter::keepItem).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static BaseCategoryItem keepItem(BaseCategoryItem o, Long aLong) {
        return o;
    }

    private Observable<UserProfile> createBlinkingUsersObservable(long d) {
        // Shuffles the shared pool in place, so each run blinks users in a new order.
        Collections.shuffle(allUsers);
        return Observable.zip(Observable.from(allUsers).repeat(), createDelayObservable(d),
                RandomChallengeLoadingPresenter::keepProfile).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static UserProfile keepProfile(UserProfile o, Long aLong) {
        return o;
    }



    /*
     * Called when the random challenge params and the opponent photo have been loaded
     */
    void applyRandomGameObject(RandomGameObject params) {

        // The opponent's id joins the excluded list for later requests; a null profile is not
        // excluded.
        randomOpponentProfile = params.getProfile();
        if (randomOpponentProfile != null) {
            logger.debug("exclude id: " + randomOpponentProfile.getUserId());
            excludedUserIds.add(randomOpponentProfile.getUserId());
        }

        // Outside category mode the ids come from the response. The selection finds the matching
        // item or applies a random fallback, stores it and fetches the current user's position
        // there. It reads the level, waits COMPLETED_TIMEOUT and stops the randomizer.
        if (!categoryMode) {
            categoryId = params.getCategoryId();
            subCategoryId = params.getSubCategoryId();
            randomizationSubscription = createRandomItemsObservable()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::storeChosenCategoryItem)
                    .flatMap(this::getItemObservable)
                    .map(LeaderBoardMyResponse::getResponse)
                    .map(userResponse -> userResponse.getLevel())
                    .doOnNext(this::setCurrentUserLevel)
                    .delay(COMPLETED_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(this::onRandomizationFinished, this::logRandomParamsError, this::onRandomizationCompleted);

        } else {
            // Category mode has no level lookup: a single timer calls onRandomizationTimeout after
            // COMPLETED_TIMEOUT.
            randomizationSubscription = Observable.timer(COMPLETED_TIMEOUT, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(this::onRandomizationTimeout);
        }

        // Kept so destroy can cancel a pending stop.
        subscriptions.add(randomizationSubscription);
    }


    final void storeChosenCategoryItem(BaseCategoryItem item) {
        chosenCategoryItem = item;
    }


    final Observable<LeaderBoardMyResponse> getItemObservable(BaseCategoryItem categoryItem) {
        // hasSubCategory is read when each item arrives, after any fallback has rewritten the ids,
        // and the item id is used as the sub category or category id accordingly.
        return hasSubCategory() ?
                getMySubCategoryPosition(categoryItem.getId()) :
                getMyCategoryPosition(categoryItem.getId());
    }


    /**
     * Stores the level received from the leaderboard
     */
    private void setCurrentUserLevel(Integer level) {
        currentUserLevel = level;
    }








    /*
     * General methods
     */

    private UserProfile getCurrentUserProfile() {
        // Loads the stored profile on every call and writes the latest level onto it, -1 until a
        // level is known.
        UserProfile profile = PreferencesController.get().loadProfile().getProfile();
        profile.setLevel(currentUserLevel);
        return profile;
    }


    public void destroy() {
        // Set before unsubscribing so image loads requested from callbacks still in flight are
        // skipped.
        stopped = true;
        unsubscribeAll(subscriptions);
    }


    private void unsubscribeAll(List<Subscription> subscriptions) {
        // Iterates a snapshot, so removals made by unsubscribeIfActive do not disturb the loop.
        for (Subscription s : subscriptions) {
            unsubscribeIfActive(s);
        }
    }


    private void unsubscribeIfActive(Subscription s) {
        // Null or already unsubscribed entries are skipped and stay in the list.
        if (s != null && !s.isUnsubscribed()) {
            s.unsubscribe();
            subscriptions.remove(s);
        }
    }



    // random start offset that still leaves room for a whole portion
    private int randomOffset(int allRetrievedUsers, int portion) {
        // With 150 positions and a portion of 20, listSize is 130 and the offset falls in 0 to
        // 129, so offset plus 20 stays within 150. With 15 or 20 positions listSize is not
        // positive and the offset stays 0, which also keeps nextInt from getting a bound below 1.
        int listSize = allRetrievedUsers - portion;
        int offset = 0;
        if (listSize > 0) {
            offset = new Random().nextInt(listSize);
        }
        return offset;
    }


    private boolean hasSubCategory() {
        // Null, zero or negative means no sub category.
        return subCategoryId != null && subCategoryId > 0;
    }


    void logPosition(Integer position) {
        logger.debug("position: " + position);
    }


    /**
     * The position here is the total count emitted by the position request, used as the upper
     * bound for the random offset.
     */
    Observable<List<LeaderBoardUserResponse>> loadUsersAtPosition(Integer position) {
        // generating the random start position
        int offset = randomOffset(position, MAX_USERS_LIST_SIZE);
        logger.debug("start offset to load users: " + offset);

        return categoryMode ? getCategoryUserEntities(offset) : getGlobalUserEntities(offset);

    }


    /**
     * Called once per loadImage on success and failure alike, but never after destroy.
     */
    interface ImageLoadListener {

        void onImageLoadFinished(String url);
    }
}
