/*
 * Each draw builds the clip path from the current size, draws the image inside that path, then
 * strokes a border on an inset copy of the same shape. Setters only store a value and invalidate,
 * so changes appear on the next draw.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * ImageView clipped to an oval or to a rectangle with rounded corners, with an optional border
 * drawn along the clip. The border is transparent until a color is set; its width defaults to 2dp.
 * Radius and width are in pixels.
 */
public class RoundedImageView extends AppCompatImageView {

    /**
     * The path and rectangle are reused on every draw instead of being allocated per frame; the
     * border drawing reuses them after the clip is restored.
     */
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private boolean oval;
    /**
     * Defaults to 0, which gives square corners in rectangle mode; it is ignored when oval is
     * true.
     */
    private float cornerRadius;
    private float borderWidth;

    public RoundedImageView(Context context) {
        super(context);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 2dp converted to pixels, for example 6 px at density 3.
        borderWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    //region Setters

    /**
     * true clips to the oval inscribed in the view, false to the rounded rectangle.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        invalidate();
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setBorderWidth(float width) {
        borderWidth = width;
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    //endregion

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        addShape(clipPath, bounds, cornerRadius);

        // Saving and restoring limits the clip to the image, so the border is drawn without it.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);

        if (borderWidth > 0 && borderPaint.getColor() != Color.TRANSPARENT) {
            // The stroke is centered on its path, so the path is inset by half the width to keep
            // the whole border inside the clip.
            float half = borderWidth / 2;
            bounds.inset(half, half);
            borderPaint.setStrokeWidth(borderWidth);
            // Example: a 6 px width in a 100x100 view gives a rectangle from 3 to 97 and a radius
            // of 10 − 3 = 7. Math.max keeps the radius from going below 0 when it is smaller than
            // half the width.
            addShape(clipPath, bounds, Math.max(0, cornerRadius - half));
            canvas.drawPath(clipPath, borderPaint);
        }
    }

    private void addShape(Path path, RectF rect, float radius) {
        // The path is reset first, or each draw would append another shape to the old one.
        path.reset();
        if (oval) {
            path.addOval(rect, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        }
    }
}
