/*
 * Wraps Glide behind static helpers that load images by URL or resource into views, into the
 * caches only, or to a file. Requests started from getApplicationContext() follow the application
 * lifecycle rather than an activity's, while loadResourceImage uses the caller's context instead.
 * Cache-only loads report back through an RxJava Observable or an ImageLoadCallback, while view
 * loads use request listeners to swap in fallback drawables, change the scale type or forward the
 * outcome. Listeners returning false leave Glide's own target and error handling in place;
 * returning true means the listener has already set the view itself.
 */
package com.jalradex.onetrivia.app.android.utils.cache.helper;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.StringSignature;
import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.preload.ImagesPreloadLauncher;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.CropTransformation;

import rx.Observable;

public class ImageLoader {

    private static final Logger logger = Logger.forClass(ImageLoader.class);

    private static int failureCount = 0;
    private static volatile int requestCount = 0;

    /**
     * Only starts the images preload launcher if it is not already running; the category list is
     * not passed on.
     */
    public static void preload(Context context, List<Category> categoryList) {
        ImagesPreloadLauncher.startIfNotRunning(context);
    }

    /**
     * Blocks until Glide has the image in its disk cache and returns that file. Glide's future
     * throws if get is called on the main thread, so this must run on a background thread.
     */
    public static File downloadImage(Context context, String url, int width, int height)
        throws InterruptedException, ExecutionException {
        // -1 on either side becomes Glide's SIZE_ORIGINAL, which asks for the source dimensions
        // instead of a fixed box.
        if (width == -1) width = Target.SIZE_ORIGINAL;
        if (height == -1) height = Target.SIZE_ORIGINAL;

        FutureTarget<File> future = Glide
                .with(context.getApplicationContext())
                .load(url).downloadOnly(width, height);
        return future.get();
    }


    /**
     * Returns a cold Observable: nothing loads until subscription, and each subscription starts
     * its own high-priority preload into the caches. Failure emits a Throwable carrying only the
     * original message, losing type and stack trace. RESULT caching stores the decoded output at
     * this width and height, so a later request of another size may fetch again.
     */
    public static Observable<String> loadImageAsync(Context context, String url, int width, int height) {
        return Observable.create(subscriber -> {
            RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    subscriber.onError(new Throwable(e.getMessage()));
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    // onNext runs before onCompleted, so each subscriber gets exactly one item,
                    // the URL itself, never the drawable.
                    subscriber.onNext(url);
                    subscriber.onCompleted();
                    return false;
                }
            };

            Glide.with(context.getApplicationContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .listener(listener)
                    .priority(Priority.HIGH)
                    .preload(width, height);
        });
    }

    /**
     * Same preload as loadImageAsync but reports through the callback; a null callback is allowed
     * and the load still runs.
     */
    public static void loadImageWithCallback(Context context, String url, int width, int height, final ImageLoadCallback callback) {
        RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.onError(e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return false;
            }
        };

        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .listener(listener)
                .priority(Priority.HIGH)
                .preload(width, height);
    }

    /**
     * ALL keeps both the original download and the sized result on disk, so other sizes of the
     * same URL can be decoded without refetching.
     */
    public static void loadImageInto(Context context, String url, ImageView destView) {
        Glide.with(context.getApplicationContext())
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(destView);
    }

    /**
     * The view's measured size wins over the passed size on each axis that is nonzero; before
     * layout both read 0 and the arguments are used. For example, a 540 px wide view with width
     * 300 passed loads at 540.
     */
    public static void loadImageResized(Context context, String imageUrl,
                                        ImageView destView, int width, int height, int placeholder) {
        if (destView.getWidth() != 0)
            width = destView.getWidth();
        if (destView.getHeight() != 0)
            height = destView.getHeight();
        RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                return false;
            }
        };

        // The placeholder resource is resolved with the caller's context and shown until the image
        // arrives; the listener leaves all results to Glide.
        Glide.with(context.getApplicationContext())
                .load(imageUrl)
                .listener(listener)
                .override(width, height)
                .placeholder(ContextCompat.getDrawable(context, placeholder))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(destView);
    }

    /**
     * Shows the vertical gradient drawable while loading and decodes at exactly width by height.
     */
    public static void loadGradientImage(Context context, ImageView imageView, String url, int width, int height) {
        Glide.with(context.getApplicationContext()).load(url)
                .placeholder(ContextCompat.getDrawable(context, R.drawable.bg_vertical_gradient))
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Uses the caller's context rather than the application one, so Glide ties this request to
     * that context's lifecycle.
     */
    public static void loadResourceImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * The placeholder argument serves only as the error drawable; nothing is shown while the image
     * loads.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context.getApplicationContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * A fresh random signature gives every call a new cache key, so neither memory nor disk cache
     * can satisfy it and the URL is fetched each time.
     */
    public static void loadImageNoCache(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context.getApplicationContext()).load(url)
                .signature(new StringSignature(UUID.randomUUID().toString()))
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Crops to a circle; the request context comes from GroupQuizApplication while resources and
     * the transformation use the passed context.
     */
    public static void loadCircularImage(final Context context, final String url, final ImageView imageView,
                                          int errorImage, int placeholder) {
        Glide.with(GroupQuizApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // Returning true marks the failure as handled, so Glide does not apply
                        // errorImage; the circular profile placeholder drawn here takes its place.
                        showPlaceholder();
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // A null resource gets the same circular fallback instead of an empty
                        // view.
                        if (resource == null) {
                            showPlaceholder();
                            return true;
                        }
                        return false;
                    }

                    private void showPlaceholder() {
                        // Decodes the bitmap from resources on each call, outside Glide's caches
                        // and transformations, and rounds it with setCircular.
                        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                                context.getResources(),
                                BitmapFactory.decodeResource(context.getResources(),
                                        R.drawable.profile_placeholder));
                        drawable.setCircular(true);
                        imageView.setImageDrawable(drawable);
                    }
                })
                .centerCrop()
                .placeholder(placeholder)
                .error(errorImage)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(imageView);
    }

    /**
     * On a null resource the default image and its border colour are set directly; exceptions
     * return false so Glide shows errorImage.
     */
    public static void loadRoundedImage(Context context, final String url, final RoundedImageView imageView,
                                        int errorImage, int defaultImage, int defaultImageColor) {
        Glide.with(GroupQuizApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (resource == null) {
                            imageView.setImageResource(defaultImage);
                            imageView.setBorderColor(defaultImageColor);
                            return true;
                        }
                        return false;
                    }

                })
                .placeholder(defaultImage)
                .error(errorImage)
                .centerCrop()
                .into(imageView);
    }


    /**
     * Forwards both outcomes to callback, which must be non-null because it is called unchecked;
     * Glide still fills the view as usual.
     */
    public static void loadImageWithListener(Context context, final String url, final ImageView imageView,
                                             final ImageLoadCallback callback) {
        Glide.with(GroupQuizApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        callback.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        callback.onSuccess();
                        return false;
                    }

                })
                .into(imageView);
    }

    /**
     * Loads normally, then switches the view to CENTER_CROP when the width-scaled image would
     * leave vertical gaps; the scale type is never set back, so a reused view keeps it.
     */
    public static void loadCenterCropImage(Context context, final String url, final ImageView imageView) {
        Glide.with(GroupQuizApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        int bitmapHeight = resource.getIntrinsicHeight();
                        int bitmapWidth = resource.getIntrinsicWidth();
                        // Float division: a 1080 px view over a 500 px bitmap gives 2.16, and a
                        // view narrower than the bitmap gives a fraction below 1. A zero intrinsic
                        // width gives infinity or NaN, so the comparison below does not crop.
                        float propScaleFactor = (float) imageView.getWidth() / bitmapWidth;

                        // crop when the width-scaled image would not fill the view's height
                        if (bitmapHeight * propScaleFactor < imageView.getHeight()) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                        return false;
                    }

                })
                .into(imageView);
    }

    /**
     * Failure reports to callback and lets Glide show defaultImage as the error drawable. A null
     * resource sets defaultImage directly and returns without calling callback, so the caller
     * hears nothing in that case.
     */
    public static void loadImageWithFallback(String url, final ImageView imageView, final int defaultImage,
                                             final ImageLoadCallback callback) {
        Glide.with(GroupQuizApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        callback.onError(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (resource == null) {
                            imageView.setImageResource(defaultImage);
                            return true;
                        }
                        callback.onSuccess();
                        return false;
                    }

                })
                .error(defaultImage)
                .into(imageView);
    }

    /**
     * Decodes at width by height and crops to the same size, with cropType choosing which part of
     * the image is kept.
     */
    public static void loadCroppedImage(Context context, String url, ImageView imageView, int width, int height,
                                        CropTransformation.CropType cropType) {
        Glide.with(GroupQuizApplication.getContext()).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .override(width, height)
                .bitmapTransform(new CropTransformation(context, width, height, cropType))
                .into(imageView);
    }
}
