/*
 * Draws a row of dots, one per page of a ViewPager's adapter, and highlights the current page.
 * setViewPager registers this view as a page-change listener and registers an adapter-change
 * listener. An adapter change asks for a new layout, and a page selection stores the index in
 * currentPage and redraws. onMeasure and onDraw both space dot centres three radii apart, so the
 * two must change together.
 */
package com.jalradex.onetrivia.app.android.ui.views.view_pager_indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.jalradex.onetrivia.app.android.R;

/**
 * One dot per page of a ViewPager, in a centered row; the current page's dot is white, the others
 * half transparent. It follows the pager as pages are selected.
 */
public class CirclePageIndicator extends View implements PagerIndicatorPageListener {

    /**
     * Paint for the unselected dots. Its colour is set in init, which every constructor calls.
     */
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * A new adapter can change the page count and so the width onMeasure wants, which is why this
     * asks for a layout and not only a redraw.
     */
    private final ViewPager.OnAdapterChangeListener adapterChangeListener =
            (pager, oldAdapter, newAdapter) -> requestLayout();
    private ViewPager viewPager;
    /**
     * Index of the highlighted dot. Only setViewPager and onPageSelected change it.
     */
    private int currentPage;

    public CirclePageIndicator(Context context) {
        super(context);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        pagePaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhiteSemiTransparent));
        selectedPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
    }

    /**
     * Replaces any pager set before. The dots count the pages of the pager's adapter as it is at
     * each drawing, so an adapter set later is picked up too.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the previous pager first, so its page events no longer move these dots.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(adapterChangeListener);
        }
        viewPager = pager;
        // The pager must not be null, since it is used right away here.
        viewPager.addOnPageChangeListener(this);
        viewPager.addOnAdapterChangeListener(adapterChangeListener);
        // Starts on the page already shown, because no onPageSelected arrives for it.
        currentPage = viewPager.getCurrentItem();
        // The new pager may have a different page count, so the width is measured again.
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        // No pager or no adapter counts as zero pages. That measures as padding only and draws
        // nothing.
        return viewPager != null && viewPager.getAdapter() != null ? viewPager.getAdapter().getCount() : 0;
    }

    private float getRadius() {
        return getResources().getDimension(R.dimen.dimen_4);
    }

    //region Drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float radius = getRadius();
        int count = getPageCount();
        // Dot centers are three radii apart: 3 pages with a 4px radius need 8 + 2 * 12 = 32px.
        int width = (int) Math.ceil(count > 0 ? 2 * radius + (count - 1) * 3 * radius : 0)
                + getPaddingLeft() + getPaddingRight();
        // Height fits one dot diameter: a 4px radius gives 8px plus vertical padding.
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float radius = getRadius();
        // Same row width as onMeasure, so the row is centred in whatever width the view was given.
        float rowWidth = 2 * radius + (count - 1) * 3 * radius;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Moves to the centre of the first dot. Example: width 40, no padding, 3 dots of radius 4
        // gives (40 - 32) / 2 + 4 = 8, so the centres fall at 8, 20 and 32.
        float startX = getPaddingLeft() + (contentWidth - rowWidth) / 2 + radius;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int page = 0; page < count; page++) {
            // A currentPage outside 0 to count - 1 leaves every dot unselected.
            canvas.drawCircle(startX + page * 3 * radius, centerY, radius,
                    page == currentPage ? selectedPaint : pagePaint);
        }
    }

    //endregion

    //region PagerIndicatorPageListener

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A redraw is enough here, because selecting a page does not change the count.
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //endregion
}
