package com.jalradex.onetrivia.app.android.managers;

import android.graphics.Bitmap;

import com.bumptech.glide.util.LruCache;

public class LruCacheManager {
    private static LruCacheManager instance = new LruCacheManager();
    private LruCache<String, Bitmap> memCache;

    private LruCacheManager() {
        // Glide's LruCache counts each entry as 1 unless getSize is overridden, so getSize
        // counts kilobytes and the cache holds a quarter of maxMemory.
        final int cacheSize = (int) (Runtime.getRuntime().maxMemory() / (1024 * 4));
        memCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int getSize(Bitmap item) {
                return item.getByteCount() / 1024;
            }
        };
    }

    public static LruCacheManager get() {
        return instance;
    }

    public LruCache<String, Bitmap> getMemCache() {
        return memCache;
    }
}
