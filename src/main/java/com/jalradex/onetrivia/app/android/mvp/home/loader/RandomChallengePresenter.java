/*
 * Drives a random-challenge screen: it loads a flat list of categories and subcategories together
 * with a list of online user profiles, hands both to the view with per-list slide delays, then
 * asks the server for a random category and opponent and turns them into adapter positions for the
 * view to land on. The category lists, opponent lists, chosen ids, opponent profile and the
 * visible-window counters reported by the view are the shared state. Each position is an index
 * into the loaded lists plus a centring offset built from those counters, so the lists and
 * counters should be in place before loadRandomChallengeParams runs. After landing,
 * highlightMatchingItems marks the chosen items and launchChallenge passes the opponent and ids to
 * ChallengeCreator.
 */
package com.jalradex.onetrivia.app.android.mvp.home.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.mvp.base.BasePresenter;
import com.jalradex.onetrivia.app.android.network.api.core.callbacks.Callback;
import com.jalradex.onetrivia.app.android.network.api.models.error.IError;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.BaseCategoryItem;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.random.RandomChallengeParams;
import com.jalradex.onetrivia.app.android.network.api.models.responses.challenge.UserOnlineEntity;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserProfile;
import com.jalradex.onetrivia.app.android.network.api.models.responses.random.RandomChallengeResponse;
import com.jalradex.onetrivia.app.android.network.api.models.responses.random.RandomGameObject;
import com.jalradex.onetrivia.app.android.network.api.models.responses.users.GlobalUsersResponse;
import com.jalradex.onetrivia.app.android.network.api.requests.random.RandomChallengeParamsRequest;
import com.jalradex.onetrivia.app.android.network.api.requests.users.GlobalUsersParams;
import com.jalradex.onetrivia.app.android.network.api.requests.users.PostGlobalUsersRequest;
import com.jalradex.onetrivia.app.android.ui.sections.lobby.ChallengeCreator;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class RandomChallengePresenter extends BasePresenter<LeaderboardView> {
    /**
     * Kept alongside the base presenter's copy; every callback below calls this field directly.
     */
    private LeaderboardView view;

    // Game params
    private Integer categoryId;
    /**
     * Together with categoryId, either fixed by the four-argument constructor or filled from the
     * server response. A null or non-positive subCategoryId makes randomIndexObservable search
     * categories instead of subcategories.
     */
    private Integer subCategoryId;
    /**
     * Grows by one opponent id per applyRandomParams call and is sent with the next request only
     * when both ids are set.
     */
    private List<Integer> userIds;

    /**
     * Kept odd by its setter, so half of it, rounded down, is the distance from the last visible
     * slot to the centre slot.
     */
    private int usersVisibleOnScreenCount;
    /**
     * The first index is only logged; only the last index feeds the centring offset.
     */
    private int firstVisibleUserIndex;
    private int lastVisibleUserIndex;

    /**
     * Same odd rule and centring role as the user counters, applied to the category list.
     */
    private int categoriesVisibleOnScreenCount;
    private int firstVisibleCategoryIndex;
    private int lastVisibleCategoryIndex;

    /**
     * The list the view actually shows. It is copied from randomOpponents only while empty, so
     * opponents inserted by userIndexObservable survive later refreshes.
     */
    private List<UserProfile> allRandomOpponents;
    /**
     * Profiles from the latest global-users load, replaced wholesale by applyPageState.
     */
    private List<UserProfile> randomOpponents;
    /**
     * Mixed Category and SubCategory items; their list positions are the base of every category
     * position sent to the view.
     */
    private List<BaseCategoryItem> categories;
    /**
     * Null until a random-params response arrives; launchChallenge refuses to continue without it.
     */
    private UserProfile randomOpponentProfile;

    // State variables
    private boolean started;
    /**
     * True only through the four-argument constructor. Then server ids do not replace the given
     * ones and category highlights are not cleared on refresh.
     */
    private boolean categoryPreset;
    /**
     * Counts reports of state 0; reset to zero by beginChallenge so the thresholds in onCheckState
     * apply afresh.
     */
    private int checkStateCount = 0;
    /**
     * Both sizes are captured when the lists load, before any opponent is inserted, and are added
     * to list indexes so a target lies one full list length further on.
     */
    private int randomUsersCount;
    private int categoriesCount;

    // Subscriptions
    private Subscription categoriesSubscription;
    /**
     * Both subscriptions are released in detachView2.
     */
    private Subscription detailsSubscription;

    // Touch interceptor
    private RecyclerView.OnItemTouchListener touchInterceptor = new RecyclerView.OnItemTouchListener() {
        // Returning true claims every touch for the RecyclerView, so a list using this listener
        // passes no touches to its items; the other two callbacks do nothing.
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean b) {

        }
    };

    /**
     * Lists start empty rather than null, so clearHighlights, contains and copying work before any
     * data arrives.
     */
    public RandomChallengePresenter(Context context, @Nullable LeaderboardView view) {
        super(context, view);
        this.view = view;

        usersVisibleOnScreenCount = 0;
        allRandomOpponents = new ArrayList<>();
        randomOpponents = new ArrayList<>();
        categories = new ArrayList<>();
        userIds = new ArrayList<>();
    }

    /**
     * Creates new RandomChallengePresenter instance which is referenced by Category
     * */
    public RandomChallengePresenter(Context context, @Nullable LeaderboardView view, Integer categoryId, Integer subCategoryId) {
        // Runs the two-argument constructor first so the lists exist before the preset ids are
        // stored.
        this(context, view);

        this.categoryId = categoryId;
        this.subCategoryId = subCategoryId;

        categoryPreset = true;

        logger.debug("Passed categoryId: " + categoryId + ", subCategoryId: " + subCategoryId);
    }

    /**
     * Wraps the callback-based users request in an Observable that emits one list and completes,
     * or fails with the server error text.
     */
    private Observable<List<UserOnlineEntity>> fetchGlobalUsers() {
        final GlobalUsersParams params = new GlobalUsersParams(0, 50);

        return Observable.create(new Observable.OnSubscribe<List<UserOnlineEntity>>() {
            @Override
            public void call(Subscriber<? super List<UserOnlineEntity>> subscriber) {
                // The request is built and executed inside call, so each subscription sends its
                // own request.
                new PostGlobalUsersRequest(params, new Callback<GlobalUsersResponse>() {
                    @Override
                    public void onSuccess(@NonNull GlobalUsersResponse response) {
                        // A response without a body is treated as a failure and routed to onError.
                        if (response.getResponse() != null) {
                            logger.debug("Retrieved global users list: " + response.getResponse());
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
        });

    }

    /**
     * Once started, the lists already loaded are reused: old highlights are cleared and the data
     * is shown again. Before that, categories and users are loaded and combined first.
     */
    public void updateView() {
        if(started) {
            clearHighlights(true, !categoryPreset);

            if(!categoryPreset) { view.showContent(); }
            view.onFinish2();
            // Copy only while empty, so opponents inserted earlier are kept.
            if(allRandomOpponents == null || allRandomOpponents.isEmpty()) {
                allRandomOpponents = new ArrayList<>(randomOpponents);
            }
            view.showData(
                    allRandomOpponents,
                    calculateDelay(allRandomOpponents),
                    categories,
                    calculateDelay(categories),
                    categoryPreset,
                    started
            );
        } else {
            // Observable.just evaluates its argument when the stream is built, so the categories
            // list is read on the calling thread; zip emits only after the users request also
            // delivers its list.
            Observable<RandomListsData> stream =
                    Observable.zip(
                            Observable.just(CategoriesManagerInMemory.getInstance().loadCategoriesFlatList()),
                            fetchGlobalUsers()
                                    .concatMapIterable(list -> list)
                                    .map(UserOnlineEntity::getProfile)
                                    .toList(),
                            RandomChallengePresenter::createPageState
                    );

            // The request runs on a new thread and results come back on the main thread, because
            // every handler touches the view.
            stream = stream
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());

            // The lists are stored on each emission and shown only on completion; an error is just
            // logged, so the view gets no data.
            categoriesSubscription = stream.subscribe(
                    this::applyPageState,
                    this::logError,
                    this::pushViewState
            );
        }
    }

    /**
     * Argument order follows zip (categories first, then users), while RandomListsData takes
     * opponents first.
     */
    static RandomListsData createPageState(final List<BaseCategoryItem> items,
                                           final List<UserProfile> opponents) {
        return new RandomListsData(opponents, items);
    }

    /**
     * The sizes taken here become the offsets used later by getSubCategoryIndex, getCategoryIndex
     * and getShiftedUserIndex.
     */
    void applyPageState(RandomListsData listsData) {
        categories = listsData.getCategoriesList();
        categoriesCount = categories.size();
        randomOpponents = listsData.getOpponentsList();
        randomUsersCount = randomOpponents.size();
    }

    void logError(Throwable throwable) {
        logger.error(throwable.getMessage());
    }

    /**
     * Same display step as the started branch of updateView, without clearing highlights.
     */
    final void pushViewState() {
        if(allRandomOpponents == null || allRandomOpponents.isEmpty()) {
            allRandomOpponents = new ArrayList<>(randomOpponents);
        }

        view.showData(
                allRandomOpponents,
                calculateDelay(allRandomOpponents),
                categories,
                calculateDelay(categories),
                categoryPreset,
                started
        );
    }

    /**
     * Computes only the category position and scrolls the view to it.
     */
    public void loadRandomPositions() {
        randomIndexObservable()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::notifyIndex);
    }

    void notifyIndex(Integer integer) {
        view.showPage(integer);
    }

    /**
     * Only state 0 is counted. Loading is hidden when the count reaches exactly 4, or exactly 2
     * once started with a preset category; later reports do not hide it again.
     */
    public void onCheckState(int state) {
        logger.debug("checkState {" + state + "}");
        if (state == 0) checkStateCount++;
        if (checkStateCount == 4 || (started && categoryPreset && checkStateCount == 2))
            view.hideLoading();
    }

    /**
     * Resets the highlight flag on every user and/or category item before a new spin.
     */
    private void clearHighlights(boolean clearUsers, boolean clearCategories) {
        if(clearUsers) {
            for (UserProfile profile : allRandomOpponents) {
                profile.setHighlighted(false);
            }
        }

        if(clearCategories) {
            for (BaseCategoryItem baseCategoryItem : categories) {
                baseCategoryItem.setHighlighted(false);
            }
        }
    }

    /**
     * Total slide delay for the given list, 2500 ms per element
     * */
    private <T> long calculateDelay(List<T> elements) {
        // A null list gives 0. Otherwise, for 12 items, 12 * 2500 - 1 = 29999; an empty list gives
        // -1.
        if(elements == null) return 0;
        return (elements.size() * 2500) - 1;
    }

    /**
     * The ids and previous opponent ids are sent only when both ids are set; otherwise default
     * params are used. A network error is only logged, and the view is not told.
     */
    public void loadRandomChallengeParams() {
        RandomChallengeParams params;
        if (categoryId != null && subCategoryId != null) {
            params = new RandomChallengeParams(categoryId, subCategoryId, userIds);
        } else {
            params = new RandomChallengeParams();
        }

        logger.info("Local random challenge params: " + params);

        new RandomChallengeParamsRequest(params, new Callback<RandomChallengeResponse>() {
            @Override
            public void onSuccess(@NonNull RandomChallengeResponse response) {
                if (response.getResponse() == null) {
                    logger.info(
                            "Something has gone wrong: " + response.getErrorMessageCode() + ", " +
                                    response.getMessage());
                    view.showNoResults();
                } else {
                    logger.info("Retrieved random params with success: " + response.getResponse());
                    applyRandomParams(response.getResponse());
                }
            }

            @Override
            public void onError(IError error) {
                logger.error("Something has definitely gone wrong: " + error.getErrorMessage());
            }
        }).execute();
    }

    /**
     * Preset ids are kept; otherwise the server's ids replace them. The category and user
     * positions are then computed together, and the view is updated only for pairs where both
     * exist.
     */
    private void applyRandomParams(RandomGameObject randomGame) {
        if (!categoryPreset) {
            categoryId = randomGame.getCategoryId();
            subCategoryId = randomGame.getSubCategoryId();
        }

        randomOpponentProfile = randomGame.getProfile();
        // Recording the opponent's id makes later requests carry every opponent drawn so far.
        if (randomOpponentProfile != null) userIds.add(randomOpponentProfile.getUserId());

        detailsSubscription =
                Observable.zip(
                        randomIndexObservable(),
                        userIndexObservable(),
                        RandomIndexes::new
                )
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onRandomIndexesLoaded,
                                throwable -> onRandomIndexesError(throwable)
                        );
    }

    /**
     * Both positions arrive together, so the view moves both lists in one call.
     */
    void onRandomIndexesLoaded(RandomIndexes indexes) {
        logger.debug("Random indexes were retrieved!");
        view.onFinish2();
        view.showPageRange(indexes.getCategoryIndex(), indexes.getUserIndex(), categoryPreset, started);
    }

    /**
     * Reached when either position stream fails, such as when no opponent profile is available.
     */
    private void onRandomIndexesError(Throwable throwable) {
        logger.error("Could not define random details positions");
        view.showNoResults();
    }

    /**
     * Emits the adapter index of the category or sub-category to land on
     * */
    private Observable<Integer> randomIndexObservable() {
        logger.debug("subCategoryId = " + subCategoryId + ", categories visible on screen count: " + categoriesVisibleOnScreenCount + ", getCategorySnappedIndexOffset(): " + getCategorySnappedIndexOffset2());
        // A positive subCategoryId searches subcategories; null or zero falls back to top-level
        // categories.
        return subCategoryId != null && subCategoryId > 0 ?
                subCategoryObservable()
                        .doOnNext(subCategory -> logSubCategory(subCategory))
                        .map(this::getSubCategoryIndex) :
                categoryObservable().map(this::getCategoryIndex);
    }

    private void logSubCategory(SubCategory subCategory) {
        logger.error("Retrieved subcategory: " + subCategory);
    }

    /**
     * Example: item at index 3 of 20 items, last visible category index 6, visible count 5. The
     * offset is 6 - 5/2 = 4, giving 3 + 4 + 20 = 27. An item missing from the list contributes -1.
     */
    private Integer getSubCategoryIndex(SubCategory subCategory) {
        return categories.indexOf(subCategory) + getCategorySnappedIndexOffset2() + categoriesCount;
    }

    /**
     * Same formula as getSubCategoryIndex, applied to a top-level category.
     */
    private Integer getCategoryIndex(Category category) {
        return categories.indexOf(category) + getCategorySnappedIndexOffset2() + categoriesCount;
    }

    /**
     * Emits the sub-category matching the current ids,
     * or a random sub-category when none matches
     * */
    private Observable<SubCategory> subCategoryObservable() {
        // A random fallback is drawn on every call, even when a match is later found.
        final SubCategory randomSubCategory = CategoriesManagerInMemory.getInstance().getRandomSubCategory();

        // Emits every subcategory matching both ids. If none matches, it emits the random fallback
        // and, on subscription, adopts the fallback's ids so the stored ids describe what is
        // shown.
        return Observable.from(categories)
                .filter(item -> isSubCategory(item))
                .map(item -> asSubCategory(item))
                .doOnNext(subCategory -> logSubCategoryItem(subCategory))
                .filter(subCategory -> matchesSubCategory(subCategory))
                .doOnNext(subCategory -> logFilteredSubCategory(subCategory))
                .switchIfEmpty(Observable.just(randomSubCategory)
                        .doOnSubscribe(() -> selectSubCategory(randomSubCategory))
                )
                .defaultIfEmpty(
                        CategoriesManagerInMemory.getInstance()
                                .getRandomSubCategory()
                );
    }

    static Boolean isSubCategory(BaseCategoryItem item) {
        return item instanceof SubCategory;
    }

    /**
     * Used only after the isSubCategory filter, so it only ever receives SubCategory items.
     */
    static SubCategory asSubCategory(BaseCategoryItem item) {
        return (SubCategory) item;
    }

    private void logSubCategoryItem(SubCategory subCategory) {
        logger.debug("Retrieved subCategory item: " + subCategory + ", my category id: " + categoryId + ", my subcategory id: " + subCategoryId);
    }

    /**
     * Both the subcategory id and its parent category id must match the stored ids.
     */
    private Boolean matchesSubCategory(SubCategory subCategory) {
        return subCategory.getId().equals(subCategoryId) && subCategory.getCategoryId().equals(categoryId);
    }

    private void logFilteredSubCategory(SubCategory subCategory) {
        logger.debug("filtered subCategory: " + subCategory);
    }

    /**
     * Runs whether or not the category is preset, replacing preset ids when nothing matched.
     */
    private void selectSubCategory(SubCategory subCategory) {
        subCategoryId = subCategory.getId();
        categoryId = subCategory.getCategoryId();
    }

    /**
     * Emits the first category whose id matches; otherwise emits the random fallback and adopts
     * its id.
     */
    private Observable<Category> categoryObservable() {
        Category randomCategory = CategoriesManagerInMemory.getInstance()
                .getRandomCategory();
        return Observable.from(categories)
                .filter(RandomChallengePresenter::isCategory)
                .map(RandomChallengePresenter::asCategory)
                .filter(this::matchesCategory)
                .take(1)
                .switchIfEmpty(Observable.just(randomCategory).doOnSubscribe(() -> selectCategory(randomCategory)));
    }

    static Boolean isCategory(BaseCategoryItem item) {
        return item instanceof Category;
    }

    static Category asCategory(BaseCategoryItem item) {
        return (Category) item;
    }

    /**
     * A null categoryId matches nothing, which forces the random fallback.
     */
    Boolean matchesCategory(Category category) {
        return category.getId().equals(categoryId);
    }

    void selectCategory(Category category) {
        categoryId = category.getId();
    }

    /**
     * Emits the adapter index of the random opponent,
     * inserting the profile into the list first when it is missing
     * */
    private Observable<Integer> userIndexObservable() {
        // A missing profile makes this stream fail, which fails the combined stream in
        // applyRandomParams.
        if (randomOpponentProfile == null) {
            return Observable.error(new Throwable("No random opponent profile"));
        }
        boolean gotcha = false;
        if(!allRandomOpponents.contains(randomOpponentProfile)) {
            logger.debug("!allRandomOpponentsDuplicated.contains(randomOpponentProfile) // Index of missing user: " + allRandomOpponents.indexOf(randomOpponentProfile));
            gotcha = true;
            // The opponent is inserted right after the originally loaded users. With 50 loaded,
            // the first insert lands at 50, and a later one at 50 pushes the earlier one to 51.
            int insertionIndex = randomUsersCount;
            allRandomOpponents.add(insertionIndex, randomOpponentProfile);

            // Refreshes the view because the opponent list just changed.
            view.onFinish2();
        }

        // An inserted opponent uses its index plus the centring offset. An opponent already
        // present is shifted by one list length as well. Example: found at 7 with 50 users, last
        // visible 4 and visible count 3: 7 + 50 + (4 - 1) = 60.
        return gotcha ?
                Observable.from(allRandomOpponents)
                        .filter(this::matchesRandomOpponent)
                        .map(this::getUserIndex)
                :
                Observable.from(allRandomOpponents)
                        .filter(this::matchesOpponentById)
                        .map(this::getShiftedUserIndex);
    }

    Boolean matchesRandomOpponent(UserProfile userProfile) {
        return userProfile.getUserId() == randomOpponentProfile.getUserId();
    }

    /**
     * Position for the insertion path: index in the displayed list plus the centring offset.
     */
    Integer getUserIndex(UserProfile userProfile) {
        return allRandomOpponents.indexOf(userProfile) + getUserSnappedIndexOffset2();
    }

    Boolean matchesOpponentById(UserProfile userProfile) {
        return userProfile.getUserId() == randomOpponentProfile.getUserId();
    }

    /**
     * indexOf returns the first equal profile, even if several entries share the id.
     */
    Integer getShiftedUserIndex(UserProfile userProfile) {
        return allRandomOpponents.indexOf(userProfile) + randomUsersCount + getUserSnappedIndexOffset2();
    }

    /**
     * Marks at most two opponent entries and two category items. It reads randomOpponentProfile,
     * so it should only run after random params have been applied.
     */
    public void highlightMatchingItems() {
        logger.debug("highlightSpecificItems called");

        Observable.from(allRandomOpponents)
                .filter(this::matchesOpponentByProfile)
                .take(2)
                .subscribe(this::highlightProfile);

        Observable.from(categories)
                .filter(this::matchesCategoryItem)
                .take(2)
                .subscribe(this::highlightItem);
    }

    Boolean matchesOpponentByProfile(UserProfile userProfile) {
        return userProfile.getUserId() == randomOpponentProfile.getUserId();
    }

    void highlightProfile(UserProfile userProfile) {
        userProfile.setHighlighted(true);
        view.onFinish2();
    }

    /**
     * Compares ids only, so a category or a subcategory whose id equals categoryId can be marked.
     */
    Boolean matchesCategoryItem(BaseCategoryItem categoryItem) {
        return categoryItem.getId().equals(categoryId);
    }

    /**
     * Each marked item triggers a content refresh.
     */
    void highlightItem(BaseCategoryItem item) {
        item.setHighlighted(true);
        view.showContent();
    }

    /**
     * Marks the spin as started so the next updateView reuses the loaded lists, and restarts the
     * state counting for onCheckState.
     */
    public void beginChallenge() {
        started = true;
        checkStateCount = 0;
        view.setRefreshing(categoryPreset);
    }

    /**
     * Requires an opponent and a positive category id; subCategoryId may be null and is passed
     * through as is.
     */
    public void launchChallenge() {
        logger.debug("onChallengePressed()");
        if(randomOpponentProfile == null || categoryId == null || categoryId <= 0) {
            view.showNoResults();
            return;
        }

        logger.debug("Profile: " + randomOpponentProfile + ", category id: " + categoryId + ", subCategoryId: " + subCategoryId);
        ChallengeCreator.getInstance().createChallenge(randomOpponentProfile, categoryId, subCategoryId);

        view.showEmpty();
    }

    /**
     * Drops the touch listener and stops both streams, so pending results are not delivered after
     * detaching.
     */
    @Override
    public void detachView2(boolean retainInstance) {
        super.detachView2(retainInstance);

        touchInterceptor = null;
        if (categoriesSubscription != null) categoriesSubscription.unsubscribe();
        if (detailsSubscription != null) detailsSubscription.unsubscribe();
    }

    public void setFirstVisibleUserIndex(int firstVisibleUserIndex) {
        this.firstVisibleUserIndex = firstVisibleUserIndex;
    }

    public void setLastVisibleUserIndex(int lastVisibleUserIndex) {
        this.lastVisibleUserIndex = lastVisibleUserIndex;
    }

    /**
     * Even counts are lowered to odd ones: 6 becomes 5 and 4 becomes 3, so the list has a single
     * centre slot. Zero becomes -1.
     */
    public void setUsersVisibleOnScreenCount2(int usersVisibleOnScreenCount) {
        logger.debug("setUsersVisibleOnScreenCount(" + usersVisibleOnScreenCount + ")");

        this.usersVisibleOnScreenCount = usersVisibleOnScreenCount % 2 == 0 ?
                usersVisibleOnScreenCount - 1 :
                usersVisibleOnScreenCount;
    }

    public int getUsersVisibleOnScreenCount() {
        return usersVisibleOnScreenCount;
    }

    public void setFirstVisibleCategoryIndex(int firstVisibleCategoryIndex) {
        this.firstVisibleCategoryIndex = firstVisibleCategoryIndex;
    }

    public void setLastVisibleCategoryIndex(int lastVisibleCategoryIndex) {
        this.lastVisibleCategoryIndex = lastVisibleCategoryIndex;
    }

    public int getCategoriesVisibleOnScreenCount() {
        return categoriesVisibleOnScreenCount;
    }

    /**
     * Same even-to-odd rule as setUsersVisibleOnScreenCount2; 8 becomes 7.
     */
    public void setCategoriesVisibleOnScreenCount(int categoriesVisibleOnScreenCount) {
        this.categoriesVisibleOnScreenCount = categoriesVisibleOnScreenCount % 2 == 0 ?
                categoriesVisibleOnScreenCount - 1 :
                categoriesVisibleOnScreenCount;
    }

    /**
     * Integer division already rounds down. Example: last visible 9 and count 5 give 9 - 2 = 7,
     * the middle of slots 5 to 9.
     */
    private int getUserSnappedIndexOffset2() {
        logger.debug(
                "firstVisibleUserIndex = " +
                        firstVisibleUserIndex +
                        ", lastVisibleUserIndex = " +
                        lastVisibleUserIndex +
                        ", " +
                        "(int) Math.floor(usersVisibleOnScreenCount / 2) = " +
                        (int) Math.floor(usersVisibleOnScreenCount / 2)
        );

        logger.debug(
                "getUserSnappedIndexOffset() {" +
                        (lastVisibleUserIndex - (int) Math.floor(usersVisibleOnScreenCount / 2)) +
                        "}"
        );
        return lastVisibleUserIndex - (int) Math.floor(usersVisibleOnScreenCount / 2);
    }

    /**
     * Same centring rule for categories: with last visible 6 and count 5, the offset is 6 - 2 = 4.
     */
    private int getCategorySnappedIndexOffset2() {
        logger.debug(
                "firstVisibleCategoryIndex = " +
                        firstVisibleCategoryIndex +
                        ", lastVisibleCategoryIndex = " +
                        lastVisibleCategoryIndex +
                        ", " +
                        "(int) Math.ceil(categoriesVisibleOnScreenCount / 2) = " +
                        (int) Math.floor(categoriesVisibleOnScreenCount / 2)
        );
        logger.debug(
                "getCategorySnappedIndexOffset() {" +
                           (lastVisibleCategoryIndex - (int) Math.floor(categoriesVisibleOnScreenCount / 2)) +
                           "}"
        );
        logger.debug("categoriesVisibleOnScreenCount = " + categoriesVisibleOnScreenCount);

        return lastVisibleCategoryIndex - (int) Math.floor(categoriesVisibleOnScreenCount / 2);
    }
}
