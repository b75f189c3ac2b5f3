/*
 * Static UI helpers. They build avatar URLs, falling back to the stored profile for the current
 * user, and rebuild colours through android.graphics.Color. They also hold a fixed table of
 * colour-resource palettes and take simple measurements of views. getAvatarUrl with ids reads the
 * saved login response from PreferencesController, and getColorWithAlpha resolves resources with
 * the application context. Nothing is cached, so each call reads afresh.
 */
package com.jalradex.onetrivia.app.android.utils.helpers;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.managers.PreferencesController;
import com.jalradex.onetrivia.app.android.network.api.models.responses.profile.UserLoginResponse;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small view helpers: avatar URLs, colours with alpha, the game's colour palettes and view
 * measures.
 */
public class AvatarUrlHelper {

    private AvatarUrlHelper() {
    }

    // region avatars

    /**
     * The URL of a profile photo as the server gives it; no photo gives an empty URL, which loads
     * nothing.
     */
    public static String getAvatarUrl(String photo) {
        // A null photo maps to an empty string, so callers never receive null.
        return photo != null ? photo : "";
    }

    public static String buildAvatarUrl(String photo) {
        return getAvatarUrl(photo);
    }

    /**
     * The current user's own row shows the photo of the stored profile, which is the newest one
     * after a change of photo; other users show the photo of the list.
     */
    public static String getAvatarUrl(String photo, int myId, int userId) {
        // Only the user's own row consults the stored profile. A missing stored response, profile
        // or photo falls back to the photo passed in.
        if (myId == userId) {
            // Loads the saved profile again on every call.
            UserLoginResponse stored = PreferencesController.get().loadProfile();
            if (stored != null && stored.getProfile() != null && stored.getProfile().getPhoto() != null) {
                return stored.getProfile().getPhoto();
            }
        }
        return getAvatarUrl(photo);
    }

    // endregion

    // region colours

    /**
     * The colour with its alpha replaced, 0 (transparent) to 255 (opaque).
     */
    public static int withAlpha(int color, int alpha) {
        // Keeps red, green and blue and replaces only the alpha. Example: 0xFF336699 with alpha
        // 128 gives 0x80336699.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static int getColorWithAlpha(int colorResId, int alpha) {
        // Resolves the resource with the application context, so no activity is needed.
        return withAlpha(ContextCompat.getColor(GroupQuizApplication.getContext(), colorResId), alpha);
    }

    /**
     * The game's seven palettes, keyed 1 to 7: a primary colour (the quiz background) and a
     * secondary one, as colour resources.
     */
    public static Map<Integer, List<Integer>> getColorPalettes() {
        // Builds a new map on every call, so one caller's changes never reach another. The lists
        // from Arrays.asList are fixed in size.
        Map<Integer, List<Integer>> palettes = new HashMap<>();
        palettes.put(1, Arrays.asList(R.color.colorPrimary, R.color.colorPrimaryDark));
        palettes.put(2, Arrays.asList(R.color.board_bg, R.color.colorPrimary));
        palettes.put(3, Arrays.asList(R.color.colorOneTriviaGrayDark, R.color.colorGreyDark));
        palettes.put(4, Arrays.asList(R.color.colorStoreGrey, R.color.colorOneTriviaGrayDark));
        palettes.put(5, Arrays.asList(R.color.colorMarketResearchBg, R.color.colorOneTriviaGrayDark));
        palettes.put(6, Arrays.asList(R.color.colorOneTriviaOrangeDark, R.color.colorPrimaryDark));
        palettes.put(7, Arrays.asList(R.color.colorGreyDark, R.color.colorBlack));
        return palettes;
    }

    // endregion

    // region measures

    /**
     * The width the view wants for its current content, measured without limits.
     */
    public static int measureWidth(View view) {
        // UNSPECIFIED sets no limit, so the width is what the content asks for. This call replaces
        // the view's measured size until its next layout.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    /**
     * How many rows of the given height (a dimension resource) the container shows at once.
     */
    public static int getVisibleItemsCount(View container, int itemHeightDimenResId) {
        int itemHeight = container.getResources().getDimensionPixelSize(itemHeightDimenResId);
        // Counts whole rows only, by integer division: a 500px container with 120px rows gives 4.
        // A zero row height returns 0 instead of dividing by zero, and a container not yet laid
        // out has height 0 and also gives 0.
        return itemHeight > 0 ? container.getHeight() / itemHeight : 0;
    }

    /**
     * The view's top edge in screen coordinates.
     */
    public static int getScreenY(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // getLocationOnScreen puts x at index 0 and y at index 1.
        return location[1];
    }

    public static boolean isNumeric(String text) {
        // The whole string must be an optional minus sign followed by at least one digit. "12" and
        // "-3" match, while "+3" and "1.5" do not. A match says nothing about whether the number
        // fits in an int.
        return text != null && text.matches("-?\\d+");
    }

    // endregion
}
