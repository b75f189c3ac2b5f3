/*
 * Works out grid column spans for the category list: how many columns the grid has on a phone or a
 * tablet, and how many columns each adapter item takes. The per-item span depends on the item's
 * view type and, for category cells, on whether the item sits in a partly filled last row. Each
 * method asks DeviceUtils.isTablet again with the application context on every call, so nothing is
 * cached between calls.
 */
package com.jalradex.onetrivia.app.android.utils.helpers.ui;

import com.jalradex.onetrivia.app.android.managers.GroupQuizApplication;
import com.jalradex.onetrivia.app.android.ui.adapters.CategoriesRecyclerViewListAdapter;
import com.jalradex.onetrivia.app.android.utils.helpers.DeviceUtils;
import com.jalradex.onetrivia.app.android.utils.helpers.logging.Logger;

public class CategorySpanHelper {
    private static Logger logger = Logger.getLogger(CategorySpanHelper.class);

    /**
     * spanCount = 2 (phone)
     * spanCount = 6 (tablet)
     */
    public static int getSpanCount() {
        return DeviceUtils.isTablet(GroupQuizApplication.getContext()) ? 6 : 2;
    }

    public static int getWideSpanCount() {
        // On a tablet this is 6 / 2 = 3 columns. On a phone it is 2, the same as the full span
        // count.
        return DeviceUtils.isTablet(GroupQuizApplication.getContext()) ? 6 / getSpanDivisor() : 2;
    }

    public static int getSpanDivisor() {
        return DeviceUtils.isTablet(GroupQuizApplication.getContext()) ? 2 : 1;
    }

    public static int getItemSpanSize(CategoriesRecyclerViewListAdapter adapter, int position) {
        boolean isTablet = DeviceUtils.isTablet(GroupQuizApplication.getContext());

        int spanSize = 1;
        // Despite its name, count holds the item's view type, not a number of items.
        int count = adapter.getItemViewType(position);

        if (isTablet) {
            switch (count) {
                // View types 0 and 4 always take a full row, which is all 6 columns on a tablet
                // and both columns on a phone.
                case 0:
                case 4:
                    spanSize = 6;
                    break;

                case 1:
                case 2:
                case 3:
                    // Categories go three to a row; a single leftover one fills the last row,
                    // two leftover ones share it
                    int lastPosition = adapter.getItemCount() - 1;
                    // Leftover categories are found by their position among all adapter items, so
                    // this only works while the categories are the last items in the adapter.
                    int preLastPosition = lastPosition - 1;

                    // Example: with 7 categories, 7 % 3 = 1, so the last item spans all 6 columns.
                    // With 8 categories, 8 % 3 = 2, so each of the last two spans 3 columns. Every
                    // other category spans 2 columns, which puts three in a row.
                    int rest3 = adapter.getCategoryCount() % 3;

                    if (rest3 == 1 && position == lastPosition)
                        spanSize = 6;
                    else if (rest3 == 2 && (position == lastPosition || position == preLastPosition))
                        spanSize = 3;
                    else spanSize = 2;
                    break;

                // Any view type not listed takes one column on either device.
                default:
                    spanSize = 1;
                    break;
            }
        } else {
            switch (count) {
                case 0:
                case 4:
                    spanSize = 2;
                    break;

                case 1:
                case 2:
                case 3:
                    // Categories go two to a row; a single leftover one fills the last row
                    int lastPosition = adapter.getItemCount() - 1;
                    int rest2 = adapter.getCategoryCount() % 2;
                    // Example: with 5 categories, 5 % 2 = 1, so the last item spans both columns
                    // and the others take one column each.
                    spanSize = (rest2 == 1 && position == lastPosition) ? 2 : 1;
                    break;

                default:
                    spanSize = 1;
            }
        }
        return spanSize;
    }
}
