/*
 * Abstract GridLayout base for answer grids. Subclasses supply the index listener, and loadImage
 * fetches answer images through the offline Picasso loader, sized to half the screen width. Each
 * successful load is counted in loadedCount, and the running count is reported to the listener. On
 * the fourth success the supplied background view turns white. The clickability, interactivity and
 * reset hooks do nothing here and are left for subclasses to override.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.answer;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.listeners.IndexListener;
import com.jalradex.onetrivia.app.android.utils.cache.ImageLoadCallback;
import com.jalradex.onetrivia.app.android.utils.cache.helper.ImageSizesHelper;
import com.jalradex.onetrivia.app.android.utils.cache.helper.PicassoImageLoader;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public abstract class BaseAnswerGrid extends GridLayout {

    private static Logger log = Logger.getLogger(BaseAnswerGrid.class);

    /**
     * Number of images loaded so far. This class only ever increments it, so it counts across
     * every loadImage call on this grid.
     */
    protected int loadedCount = 0;

    public BaseAnswerGrid(Context context) {
        super(context);
    }

    public abstract IndexListener getCallback();
    public abstract void setCallback(IndexListener callback);


    @Override
    public void setClickable(boolean clickable) {
    }

    public void setInteractive(boolean state) {
    }

    public void onReset() {
    }

    /**
     * Does nothing when imageUrl is null. getCallback is called directly on the success path, so a
     * listener must be set before an image can finish loading. Errors are only logged and leave
     * the count unchanged.
     */
    public void loadImage(final ImageView view, final String imageUrl, final View backgroundView) {
        if (imageUrl != null) {
            PicassoImageLoader.loadImageOffline(imageUrl,
                    view,
                    ImageSizesHelper.HalfWidthSizes.getHalfScreenWidth(getContext()),
                    ImageSizesHelper.HalfWidthSizes.getHalfWidth(getContext()),
                    new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            loadedCount++;
                            log.debug("Answer image is loaded from cache successfully!, imageURL: "
                                    + imageUrl);
                            getCallback().onIndexChosen(loadedCount);
                            // Example: after four successful loads loadedCount is 4 and the
                            // background turns white. A fifth success would pass 5 to the listener
                            // and leave the background as it is.
                            if (loadedCount == 4) {
                                backgroundView.setBackgroundColor(
                                        ContextCompat.getColor(getContext(), R.color.colorWhite));
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            log.error("Could not fetch image");
                        }
                    });
        }
    }
}
