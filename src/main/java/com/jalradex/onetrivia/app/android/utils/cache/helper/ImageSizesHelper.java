/*
 * Computes pixel sizes for images from the device screen dimensions and fixed dimension resources,
 * grouped by use: half width, content area, grid columns and game result images. Every value is
 * truncated to int.
 */
package com.jalradex.onetrivia.app.android.utils.cache.helper;

import android.content.Context;
import android.content.res.Resources;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.auth.LoginManager;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.ui.CategorySpanHelper;

public class ImageSizesHelper {

    public static class HalfWidthSizes {
        public static int getHalfWidth(Context context) {
            return getHalfScreenWidth(context);
        }

        public static int getHalfScreenWidth(Context context) {
            // Integer division truncates, e.g. a 1081 px screen gives 540.
            return DeviceUtils.getScreenWidth(context) / 2;
        }
    }

    public static class ContentWidthSizes {
        public static int getScreenWidth(Context context) {
            return DeviceUtils.getScreenWidth(context);
        }

        /**
         * Works from screen height, not width: subtracts dimen_64 and dimen_140, then dimen_160
         * for an authorized logged-in user or dimen_100 otherwise, so the result depends on login
         * state at call time.
         */
        public static int getContentWidth(Context context) {
            Resources resources = context.getResources();
            float contentHeight = DeviceUtils.getScreenHeight(context) - resources.getDimension(R.dimen.dimen_64) - resources.getDimension(R.dimen.dimen_140);
            if (LoginManager.getInstance().isUserLoggedInAsAuthorizedUser()) {
                contentHeight -= resources.getDimension(R.dimen.dimen_160);
            } else {
                contentHeight -= resources.getDimension(R.dimen.dimen_100);
            }
            return (int) contentHeight;
        }
    }

    public static class GridColumnSizes {
        public static int getDefaultColumnWidth(Context context) {
            return getColumnWidth(context);
        }

        public static int getColumnWidth(Context context) {
            // Splits screen width evenly by the wide span count with integer division, e.g. 1080
            // px over 3 spans gives 360; remainder pixels are dropped.
            return DeviceUtils.getScreenWidth(context) / CategorySpanHelper.getWideSpanCount();
        }
    }

    public static class GameResultImage {
        public enum GameResultsType {
            GUEST,
            USER_SOLO,
            USER_CHALLENGE,
            MARKET_RESEARCH
        }

        public static int getScreenWidth(Context context) {
            return DeviceUtils.getScreenWidth(context);
        }

        /**
         * Starts from screen height and subtracts the space other views take per type: GUEST
         * removes dimen_100 plus two dimen_94, USER_SOLO two dimen_94 plus dimen_120,
         * USER_CHALLENGE three dimen_94, while MARKET_RESEARCH keeps the full height.
         */
        public static int getResultImageWidth(Context context, GameResultsType gameResultsType) {
            float resultImageWidth = DeviceUtils.getScreenHeight(context);
            Resources res = context.getResources();
            switch (gameResultsType) {
                case GUEST:
                    resultImageWidth -= res.getDimension(R.dimen.dimen_100) + (res.getDimension(R.dimen.dimen_94) + res.getDimension(R.dimen.dimen_94));
                    break;
                case USER_SOLO:
                    resultImageWidth -= res.getDimension(R.dimen.dimen_94) + (res.getDimension(R.dimen.dimen_94) + res.getDimension(R.dimen.dimen_120));
                    break;
                case USER_CHALLENGE:
                    resultImageWidth -= res.getDimension(R.dimen.dimen_94) + (res.getDimension(R.dimen.dimen_94) + res.getDimension(R.dimen.dimen_94));
                    break;
                case MARKET_RESEARCH:
                    break;
            }
            return (int) resultImageWidth;
        }
    }
}
