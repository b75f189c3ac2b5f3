/*
 * Downloads every category's images through ImageLoader on the IntentService worker thread.
 * onHandleIntent gets the category list from CategoriesManagerInMemory and runs three passes in a
 * fixed order: grid-sized images, then content-width images from the same source, then each
 * category's winner and loser images. The catch wraps all three passes. So an ExecutionException
 * or InterruptedException from any download ends the whole preload, and the remaining images are
 * skipped.
 */
package com.jalradex.onetrivia.app.android.utils.cache.preload;

import android.app.IntentService;
import android.content.Intent;

import com.jalradex.onetrivia.app.android.managers.category.CategoriesManagerInMemory;
import com.jalradex.onetrivia.app.android.network.api.models.requests_params.categories.categoryitem.Category;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageLoader;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;

import java.util.List;
import java.util.concurrent.ExecutionException;

public class ImagesPreloadService extends IntentService {

    public ImagesPreloadService() {
        // The name given to IntentService becomes the name of its worker thread.
        super("game_results_image_loader_service");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        List<Category> categories = CategoriesManagerInMemory.getInstance().loadCategories();
        try {

            preloadGridImages(categories);

            preloadContentImages(categories);

            preloadWinnerLoserImages(categories);

        } catch (ExecutionException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    private void preloadGridImages(List<Category> categories) throws InterruptedException, ExecutionException {
        // Grid images are requested at the current column width, with the default column width as
        // the second size argument.
        int columnSize = ImageSizesHelper.GridColumnSizes.getColumnWidth(this);
        int defaultSize = ImageSizesHelper.GridColumnSizes.getDefaultColumnWidth(this);

        for (Category c : categories) {
            ImageLoader.downloadImage(this, c.getImage().getImage(), columnSize, defaultSize);
        }
    }

    private void preloadContentImages(List<Category> categories) throws InterruptedException, ExecutionException {
        int screenWidth = ImageSizesHelper.ContentWidthSizes.getScreenWidth(this);
        // Each category image is fetched a second time here, sized to the screen width with the
        // content width as the second argument.
        int defaultSize = ImageSizesHelper.ContentWidthSizes.getContentWidth(this);

        for (Category c : categories) {
            ImageLoader.downloadImage(this, c.getImage().getImage(), screenWidth, defaultSize);
        }
    }

    private void preloadWinnerLoserImages(List<Category> categories) throws InterruptedException, ExecutionException {
        for (Category c : categories) {
            // Winner and loser images are requested with -1 for both sizes, unlike the sized
            // passes above.
            ImageLoader.downloadImage(this, c.getWinnerImage().getImage(), -1, -1);
            ImageLoader.downloadImage(this, c.getLoserImage().getImage(), -1, -1);
        }
    }
}
