/*
 * Picasso-based loading that either warms Picasso's cache without a view or fills a view from the
 * cache only. Picasso callbacks carry no cause, so failures reach ImageLoadCallback as a generic
 * exception.
 */
package com.jalradex.onetrivia.app.android.utils.cache.helper;

import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class PicassoImageLoader {

    private static Logger logger = Logger.forClass(PicassoImageLoader.class);

    private static int failureCount = 0;
    private static volatile int requestCount = 0;

    /**
     * fetch downloads and resizes into Picasso's cache without displaying anything; a null
     * callback is allowed.
     */
    public static void loadImageSized(String url, int width, int height, final ImageLoadCallback callback) {
        Picasso.with(GroupQuizApplication.getContext()).
                load(url)
                .priority(Picasso.Priority.HIGH)
                .resize(width, height)
                .fetch(new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        if (callback != null) {
                            callback.onError(new Exception("Image loading exception"));
                        }
                    }
                });
    }

    /**
     * OFFLINE policy serves the image only from cache, so an image never fetched before fails
     * instead of going to the network. The callback must be non-null because both branches call it
     * unchecked.
     */
    public static void loadImageOffline(String url, ImageView imageView,
                                        int width, int height,
                                        final ImageLoadCallback callback) {
        Picasso.with(GroupQuizApplication.getContext()).
                load(url)
                .resize(width, height)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError() {
                        callback.onError(new Exception("Image loading exception"));
                    }
                });
    }

    /**
     * Resizes to a square of half the screen width, since both helpers return the same value, and
     * reads from cache only; success and failure are both ignored, so an uncached URL produces no
     * image and no report.
     */
    public static void loadThumbnail(String url, ImageView imageView) {
        Picasso.with(GroupQuizApplication.getContext()).
                load(url)
                .resize(ImageSizesHelper.HalfWidthSizes.getHalfScreenWidth(GroupQuizApplication.getContext()),
                        ImageSizesHelper.HalfWidthSizes.getHalfWidth(GroupQuizApplication.getContext()))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });
    }
}
