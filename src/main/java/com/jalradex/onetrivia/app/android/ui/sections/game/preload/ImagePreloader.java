/*
 * Collects and preloads the images a match needs. cacheQuestionImages fills a per-question map
 * that callers read with getImagesByQuestion and empty with clearImages. preloadImages turns one
 * question's list into an Observable that completes once every image has been handled by
 * PicassoImageLoader. preloadMarketQuestion runs that for market answers and, 500 ms after
 * completion, posts a MarketResearchResourcesLoadedEvent; errors go through PreloadErrorAction,
 * which marks the game inactive. cacheGameResultImages starts loads for the category or
 * subcategory result images without waiting for them, and the single lazily created instance holds
 * the map shared by all callers.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.preload;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jalradex.onetrivia.app.android.managers.Container;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.category.helper.ICategoriesManipulationHelper;
import com.jalradex.onetrivia.app.android.managers.game.GameManager;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.Image;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.SubCategory;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketAnswer;
import com.jalradex.onetrivia.app.android.network.api.models.responses.market.MarketQuestion;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.Match;
import com.jalradex.onetrivia.app.android.network.api.models.responses.match.questions.MatchQuestion;
import com.jalradex.onetrivia.app.android.utils.bus.AppEventBus;
import com.jalradex.onetrivia.app.android.utils.bus.events.research.MarketResearchResourcesLoadedEvent;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.cache.helper.PicassoImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Preloads and caches images used by games.
 */

public class ImagePreloader {

    private static Logger LOG = Logger.getLogger(ImagePreloader.class);

    /**
     * Application context taken when the class is initialised, used for screen-size lookups and
     * image loads.
     */
    private static Context appContext = GroupQuizApplication.getContext();

    /**
     * Keyed by 1-based question number; getImagesByQuestion hands out this same map rather than a
     * copy.
     */
    private HashMap<Integer, List<Image>> imagesByQuestion = new HashMap<>();

    private static ImagePreloader instance;

    private ImagePreloader() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static ImagePreloader getInstance() {
        if (instance == null) {
            instance = new ImagePreloader();
        }
        return instance;
    }

    /**
     * Collects the images of each question of the match, keyed by question number starting at 1.
     *
     * @param match - game data.
     */
    public void cacheQuestionImages(Match match) {
        // An empty question list leaves the map as it was, so entries from an earlier match stay
        // until clearImages.
        if (!match.getQuestions().isEmpty()) {
            List<MatchQuestion> questions = new ArrayList<>(match.getQuestions());
            // Keys follow list order, so the first question is stored under 1.
            int questionCount = 1;
            for (MatchQuestion matchQuestion : questions) {
                List<Image> images = new ArrayList<>();
                // The question image comes first, followed by each answer image that has a
                // non-empty URL.
                if (matchQuestion.getQuestion().getImage() != null) {
                    images.add(matchQuestion.getQuestion().getImage());
                }
                for (int i = 0; i < matchQuestion.getMatchAnswers().size(); i++) {
                    if (matchQuestion.getMatchAnswers() != null
                            && matchQuestion.getMatchAnswers().get(i) != null
                            && matchQuestion.getMatchAnswers().get(i).getAnswer() != null
                            && matchQuestion.getMatchAnswers().get(i).getAnswer().getImage() != null
                            && !TextUtils.isEmpty(matchQuestion.getMatchAnswers().get(i).getAnswer().getImage().getImage())) {
                        images.add(matchQuestion.getMatchAnswers().get(i).getAnswer().getImage());
                    }
                }
                // put replaces any list already stored under that number. For example, a question
                // with an image and two of four answers with image URLs stores three images.
                imagesByQuestion.put(questionCount, images);
                questionCount++;
            }
        }
    }

    public HashMap<Integer, List<Image>> getImagesByQuestion() {
        return imagesByQuestion;
    }

    public void clearImages() {
        imagesByQuestion.clear();
    }

    /**
     * Preloads the images of the current question into the image cache. Completes once every
     * image has been processed.
     *
     * @param images         - list of images for current question
     * @param questionNumber - number of the current question
     */
    public rx.Observable<Void> preloadImages(final List<Image> images, final int questionNumber) {
        // Nothing runs until subscription. A null list signals an error, an empty list completes
        // at once, and otherwise a counter sized to the list completes the subscriber when it
        // reaches zero.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(final Subscriber<? super Void> subscriber) {
                LOG.debug("Images for Question # " + questionNumber);
                if (images == null) {
                    subscriber.onError(new Throwable("No images for question found"));
                    LOG.error("Could not retrieve data for question!");
                } else {

                    if (!images.isEmpty()) {
                        LOG.debug("Loaded images: " + images.toString());
                        ImageCacheCounter counter = new ImageCacheCounter(images.size(), new ImageCacheCounter.ImageCacheCallback() {
                            @Override
                            public void onSuccess() {
                                subscriber.onCompleted();
                            }

                            @Override
                            public void onError() {
                                subscriber.onError(new Throwable("Could not download some images"));
                            }
                        });
                        for (Image image : images) {
                            // A null entry counts as done at once so the count can still reach
                            // zero; with three entries and one null, two loads must finish before
                            // completion.
                            if (image != null) {
                                counter.cacheImage(image.getImage());
                            } else {
                                counter.onImageCached();
                            }
                        }
                    } else if (images.isEmpty()) {
                        LOG.info("No images for current question: " + questionNumber);
                        subscriber.onCompleted();
                    }
                }
            }
        });
    }

    /**
     * Counts down outstanding loads and calls onSuccess when the count reaches zero.
     */
    private static class ImageCacheCounter {
        private int remaining;
        private ImageCacheCounter.ImageCacheCallback callback;

        public ImageCacheCounter(int count, ImageCacheCounter.ImageCacheCallback callback) {
            this.remaining = count;
            this.callback = callback;
        }

        /**
         * A null or empty URL calls onError without loading or counting down. A failed download
         * still counts as cached, so only a missing URL produces an error.
         */
        public void cacheImage(String imageUrl) {
            if (imageUrl == null || imageUrl.isEmpty()) {
                callback.onError();
            } else {
                // Each image is requested at half the screen width in both dimensions.
                PicassoImageLoader.loadImageSized(imageUrl,
                        ImageSizesHelper.HalfWidthSizes.getHalfScreenWidth(appContext),
                        ImageSizesHelper.HalfWidthSizes.getHalfScreenWidth(appContext),
                        new ImageLoadCallback() {
                            @Override
                            public void onSuccess() {
                                onImageCached();
                            }

                            @Override
                            public void onError(Exception e) {
                                onImageCached();
                            }
                        });
            }
        }

        /**
         * Synchronized so that decrements coming from load callbacks and from the subscribing
         * thread are not lost.
         */
        private synchronized void onImageCached() {
            remaining--;
            LOG.debug("Images to cache count = " + remaining);
            // Fires only on the step that brings the count to exactly zero.
            if (remaining == 0 && callback != null) {
                LOG.debug("Images to cache left = 0");
                callback.onSuccess();
                LOG.info(">>> Images caching END TIME: " + System.currentTimeMillis());
            }
        }

        public interface ImageCacheCallback {
            void onSuccess();

            void onError();
        }
    }

    /**
     * Preloads images for market questions
     *
     * @param marketQuestion     - current question;
     * @param isActiveUsersState - flag passed on with the loaded event.
     */
    public void preloadMarketQuestion(final MarketQuestion marketQuestion, final boolean isActiveUsersState) {
        // Without answers nothing is loaded and no event is posted.
        List<MarketAnswer> marketAnswers = marketQuestion.getAnswers();
        if (marketAnswers != null && !marketAnswers.isEmpty()) {
            List<Image> answerImages = new ArrayList<>();
            for (MarketAnswer marketAnswer : marketAnswers) {
                // Every answer's image is added, even a null one, which the counter treats as
                // already done.
                answerImages.add(marketAnswer.getImage());
            }
            // The number 1 only labels the log lines. Loading starts on a new thread and callbacks
            // arrive on the main thread; the completion action is what posts the event, because no
            // items are ever emitted.
            preloadImages(answerImages, 1)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            PreloadSuccessAction.getInstance(),
                            PreloadErrorAction.getInstance(),
                            new Action0() {
                                @Override
                                public void call() {
                                    onMarketImagesLoaded(marketQuestion, isActiveUsersState);
                                }
                            }
                    );
        } else {
            LOG.debug("No market answers available");
        }
    }

    /**
     * Receives onNext items; preloadImages never emits any, so there is nothing to do.
     */
    static void onImagesLoaded(Void results) {
    }

    /**
     * Any failed market preload marks the game inactive.
     */
    static void onPreloadError(Throwable e) {
        // Called, when preload failed.
        GameManager.get().setGameActive(false);
        LOG.debug("Could not load question for market research");
    }

    static void onMarketImagesLoaded(final MarketQuestion marketQuestion, final boolean isActiveUsersState) {
        LOG.debug("Images for market question loaded");
        // The Handler binds to the calling thread's looper, which is the main thread via
        // observeOn, so the event is posted there after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postMarketResearchEvent(marketQuestion, isActiveUsersState);
            }
        }, 500);
    }

    static void postMarketResearchEvent(MarketQuestion marketQuestion, boolean isActiveUsersState) {
        AppEventBus.getInstance().post(new MarketResearchResourcesLoadedEvent(marketQuestion, isActiveUsersState));
    }


    /**
     * Precaches images for game result screen (Custom categories and subcategories might have
     * specific winner's / loser's / header images, so those images might take some time to load).
     *
     * @param match - current match data.
     */
    public void cacheGameResultImages(Match match, ImageSizesHelper.GameResultImage.GameResultsType winnerResultsType) {
        // A category id takes precedence over a subcategory id; with neither, the method returns
        // without loading anything.
        List<Image> images = new ArrayList<>();
        ICategoriesManipulationHelper manipHelper = Container.getInstance().getCategoriesManipulationHelper();
        if (match.getCategoryId() != null) {
            Category category = manipHelper.getCategoryById(match.getCategoryId().intValue());
            LOG.debug("Current category: " + category.toString());
            if (category.getImage() != null) {
                images.add(category.getImage());
            }
            if (category.getWinnerImage() != null) {
                images.add(category.getWinnerImage());
            }
            if (category.getLoserImage() != null) {
                images.add(category.getLoserImage());
            }
            LOG.debug("Images for category: " + images.toString());
        } else if (match.getSubCategoryId() != null) {
            SubCategory subcategory = manipHelper.getSubCategoryById(match.getSubCategoryId().intValue());
            LOG.debug("Current subcategory: " + subcategory.toString());
            if (subcategory.getImage() != null) {
                images.add(subcategory.getImage());
            }
            if (subcategory.getWinnerImage() != null) {
                images.add(subcategory.getWinnerImage());
            }
            if (subcategory.getLoserImage() != null) {
                images.add(subcategory.getLoserImage());
            }
            LOG.debug("Images for subcategory: " + images.toString());
        } else return;
        if (!images.isEmpty()) {
            for (Image image : images) {
                // Each load has a null callback, so the cache is warmed at the result-screen sizes
                // for the given results type without waiting.
                ImageLoader.loadImageWithCallback(appContext, image.getImage(),
                        ImageSizesHelper.GameResultImage.getScreenWidth(appContext),
                        ImageSizesHelper.GameResultImage.getResultImageWidth(appContext, winnerResultsType), null);
            }
        }
    }

}
