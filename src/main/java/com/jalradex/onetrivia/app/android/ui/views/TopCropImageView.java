/*
 * Forces the MATRIX scale type and recomputes the image matrix whenever the frame or the drawable
 * changes, so the drawable is scaled and placed by hand.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * ImageView that scales its image like CENTER_CROP but keeps the top edge: the image fills the
 * view, is centered across, and whatever overflows is cut from the bottom.
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context) {
        super(context);
        // Only the MATRIX scale type makes ImageView use the matrix set in updateMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public TopCropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // This runs after super, so getWidth and getHeight already hold the new frame.
        updateMatrix();
        return changed;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    /**
     * Example: a 100x200 image in a 300x300 view is scaled by 3 to 300x600 and shows its top 300
     * rows.
     */
    private void updateMatrix() {
        Drawable drawable = getDrawable();
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // No matrix is set without a drawable, a laid-out size or an intrinsic size; a
        // ColorDrawable, for example, reports -1.
        if (drawable == null || viewWidth <= 0 || viewHeight <= 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int imageWidth = drawable.getIntrinsicWidth();
        int imageHeight = drawable.getIntrinsicHeight();
        // Taking the larger of the two ratios makes the image cover both sides of the view.
        float scale = Math.max((float) viewWidth / imageWidth, (float) viewHeight / imageHeight);

        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // Only x is shifted, to center the image horizontally. A 200x100 image in a 300x300 view
        // scales by 3 to 600x300 and moves by -150, cutting 150 px from each side. y stays 0 so
        // the top edge is kept.
        matrix.postTranslate((viewWidth - imageWidth * scale) / 2f, 0);
        setImageMatrix(matrix);
    }
}
