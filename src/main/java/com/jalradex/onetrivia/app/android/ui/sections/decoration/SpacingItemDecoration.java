/*
 * Computes per-item spacing for a RecyclerView using a linear or grid layout manager. Every side
 * starts at half the spacing, so two neighbouring items add up to the full spacing between them.
 * Edges at the top, start and end of the list are then zeroed, and items in the last row get the
 * full spacing below. getItemOffsets reads the orientation and span count lazily from the layout
 * manager, then gathers the item's position, span size and span index. applyOffsets uses them with
 * the isAt* checks, which swap their roles for horizontal lists. Items with view type 0 get their
 * own fixed offsets.
 */
package com.jalradex.onetrivia.app.android.ui.sections.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once in pixels from the dimension resource, so later resource changes do not update it.
     */
    private int spacing;
    private int halfSpacing;

    //-1 for reinitialize from recyclerView
    private int orientation = -1;
    private int spanCount = -1;

    public SpacingItemDecoration(Context context, @DimenRes int dimenId) {
        spacing = context.getResources().getDimensionPixelSize(dimenId);
        // Integer division: a 15px spacing gives 7px halves.
        halfSpacing = spacing /2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Both values are cached after the first call. A layout manager swapped in later is not
        // picked up, except that a span count still at -1 is resolved again on each call.
        if (orientation == -1) orientation = getOrientation2(parent);
        if (spanCount == -1) spanCount = resolveSpanCount(parent);

        // Total adapter item count, used by the last-row checks below.
        int childCount = parent.getLayoutManager().getItemCount();
        int childIndex = parent.getChildAdapterPosition(view);
        int itemSpanSize = getSpanSize2(parent, childIndex);
        int spanIndex = getSpanIndex2(parent, childIndex);

        /**
         * Apply padding for each view
         */

        if (spanCount < 1) return;

        // Runs only when a usable span count exists. Other layout managers, such as a staggered
        // grid, get no offsets from this method.
        applyOffsets(outRect, parent, childCount, childIndex, itemSpanSize, spanIndex, view);

    }

    /**
     * Determine the amount of space by which an item should be offset
     * @param outRect Rect to receive the output.
     * @param parent  RecyclerView this ItemDecoration is decorating
     * @param view    The child view to decorate
     */
    protected void applyOffsets(Rect outRect, RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex, View view) {
        // Half-spacing on every side means two adjacent items sum to one full spacing.
        outRect.top = halfSpacing;
        outRect.bottom = halfSpacing;
        outRect.left = halfSpacing;
        outRect.right = halfSpacing;

        if (isAtTop(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.top = 0;
        }

        if (isAtStart(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.left = 0;
        }

        if (isAtEnd(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.right = 0;
        }

        // The last row gets the full spacing below, not half, so the list ends with a complete
        // gap.
        if (isAtBottom(parent, childCount, childIndex, itemSpanSize, spanIndex)) {
            outRect.bottom = spacing;
        }

        //TODO hack
        if (isHeaderItem(parent, view)) {
            // Runs last, so for view type 0 it replaces every value set above.
            outRect.top = -1;
            outRect.bottom = -1;
            outRect.left = -1;
            outRect.right = -1;
        }
    }

    /**
     * A GridLayoutManager is also a LinearLayoutManager, so the first branch covers it. Anything
     * else is treated as vertical.
     */
    protected int getOrientation2(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            return llm.getOrientation();
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            return glm.getOrientation();
        }

        return LinearLayout.VERTICAL;
    }

    /**
     * Returns -1 for any manager that is neither grid nor linear, which disables the offsets in
     * getItemOffsets.
     */
    protected int resolveSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            return glm.getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }

        return -1;
    }

    /**
     * Only a grid's SpanSizeLookup can make an item wider than one span. Linear and staggered
     * items count as size 1.
     */
    protected int getSpanSize2(RecyclerView parent, int childIndex) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            return glm.getSpanSizeLookup().getSpanSize(childIndex);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 1;
        }

        return -1;
    }

    protected int getSpanIndex2(RecyclerView parent, int childIndex) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) layoutManager;
            return glm.getSpanSizeLookup().getSpanIndex(childIndex, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Assumes items fill the spans in turn: with 3 spans, item 4 gets span index 1.
            return childIndex % spanCount;
        } else if (layoutManager instanceof LinearLayoutManager) {
            return 0;
        }

        return -1;
    }

    /**
     * In a vertical list the start edge is the first column. In a horizontal list it is the first
     * row along the scroll axis, so the first-row test is used instead.
     */
    protected boolean isAtStart(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
        if (orientation == LinearLayout.VERTICAL) {
            return spanIndex == 0;
        } else {
            // START
            return childIndex == 0 || isInFirstRow(childIndex < spanCount, parent, childIndex);

        }
    }

    /**
     * For a vertical grid with 3 spans, an item at span index 2 with size 1 ends at span 3, so it
     * is at the end.
     */
    protected boolean isAtEnd(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
        if (orientation == LinearLayout.VERTICAL) {
            return (spanIndex + itemSpanSize) == spanCount; // END
        } else {
            return isInLastRow(childIndex >= childCount - spanCount, parent, childCount, childIndex, spanIndex);
        }
    }

    /**
     * Mirrors isAtStart with the roles swapped. With 3 spans and all sizes 1, items 0, 1 and 2 are
     * at the top and item 3 is not.
     */
    protected boolean isAtTop(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
        if (orientation == LinearLayout.VERTICAL) {
            // START
            return childIndex == 0 || isInFirstRow(childIndex < spanCount, parent, childIndex);
        } else {
            return spanIndex == 0;
        }
    }

    /**
     * Mirrors isAtEnd with the roles swapped, using the last-row test for vertical lists.
     */
    protected boolean isAtBottom(RecyclerView parent, int childCount, int childIndex, int itemSpanSize, int spanIndex) {
        if (orientation == LinearLayout.VERTICAL) {
            return isInLastRow(childIndex >= childCount - spanCount, parent, childCount, childIndex, spanIndex);  // END
        } else {
            return spanIndex + itemSpanSize == spanCount;
        }
    }

    /**
     * Compares the holder's view type with 0 to pick out header rows.
     */
    private boolean isHeaderItem(RecyclerView rv, View view) {
        return rv.getChildViewHolder(view).getItemViewType() == 0;
    }

    /**
     * The item is in the first row when it is among the first spanCount positions and the span
     * sizes of items 0 to childIndex fit in one row. With 3 spans and sizes [2,1,1], item 2 sums
     * to 4, so it falls into the second row.
     */
    protected boolean isInFirstRow(boolean isInFirstSpans, RecyclerView parent, int childIndex) {
        int itemSizeSummary = 0;
        if (isInFirstSpans) {
            for (int i = childIndex; i >= 0; i--) {
                itemSizeSummary += getSpanSize2(parent, i);
            }
        }
        return isInFirstSpans && itemSizeSummary <= spanCount;
    }

    /**
     * The item is in the last row when the span sizes from it to the end fit in the spans left
     * from its span index. With 7 items, 3 spans and all sizes 1, item 6 sums to 1 ≤ 3. Item 5 at
     * span index 2 sums to 2 > 1, so it is not in the last row.
     */
    protected boolean isInLastRow(boolean isInLastSpans, RecyclerView parent, int childCount, int childIndex, int spanIndex) {
        int itemSizeSummary = 0;
        if (isInLastSpans) {
            for (int i = childIndex; i < childCount; i++) {
                itemSizeSummary += getSpanSize2(parent, i);
            }
        }
        return isInLastSpans && itemSizeSummary <= spanCount - spanIndex;
    }

}
