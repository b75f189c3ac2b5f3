/*
 * On every draw, clips its image to the view's bounds with only the top corners rounded; the
 * radius comes from a dimension resource.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jalradex.onetrivia.app.android.R;

/**
 * ImageView whose two top corners are rounded by dimen_6; the bottom corners stay square, so the
 * image joins the card content below it.
 */
public class RoundedTopCornersImageView extends AppCompatImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundedTopCornersImageView(Context context) {
        super(context);
    }

    public RoundedTopCornersImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedTopCornersImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // getDimension already returns pixels for the current density.
        float radius = getResources().getDimension(R.dimen.dimen_6);
        // The bounds follow the current size, so a resize is picked up on the next draw.
        bounds.set(0, 0, getWidth(), getHeight());
        // The path is reused, so it is reset before each draw adds its shape.
        clipPath.reset();
        // Pairs of x/y radii: top-left, top-right, bottom-right, bottom-left.
        clipPath.addRoundRect(bounds, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);

        // Saving and restoring keeps the clip from reaching anything drawn on this canvas after
        // the image.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
