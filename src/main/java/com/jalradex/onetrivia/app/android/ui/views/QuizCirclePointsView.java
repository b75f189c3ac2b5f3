/*
 * Inflates a circle image and a text view into this frame. Callers can place both in one corner,
 * colour the ring, switch between the filled and ring-only looks, and style the text. Each setter
 * touches only its own child, so they can be called in any order after construction.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;

/**
 * A points badge: a circle (points_image_view) whose ring takes the result color, with the points
 * text (points_text_view) on top of it. The player's own badge gets a filled circle, an opponent's
 * or a solo badge only the ring.
 */
public class QuizCirclePointsView extends FrameLayout {

    /**
     * The corner of this view that the badge sits in, next to the answer it belongs to.
     */
    public enum PointType {
        /**
         * Each constant combines one vertical and one horizontal gravity flag, which setPointType
         * applies unchanged to both children.
         */
        TOP_LEFT(Gravity.TOP | Gravity.LEFT),
        TOP_RIGHT(Gravity.TOP | Gravity.RIGHT),
        BOTTOM_LEFT(Gravity.BOTTOM | Gravity.LEFT),
        BOTTOM_RIGHT(Gravity.BOTTOM | Gravity.RIGHT);

        private final int gravity;

        PointType(int gravity) {
            this.gravity = gravity;
        }
    }

    private RoundedImageView circleView;
    private TextView textView;

    public QuizCirclePointsView(Context context) {
        super(context);
        setUpViews();
    }

    public QuizCirclePointsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpViews();
    }

    public QuizCirclePointsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpViews();
    }

    private void setUpViews() {
        inflate(getContext(), R.layout.view_quiz_circle_points, this);
        circleView = (RoundedImageView) findViewById(R.id.points_image_view);
        textView = (TextView) findViewById(R.id.points_text_view);
        // The circle is forced to an oval here, and no method in this class switches it back, so
        // the badge is always round.
        circleView.setOval(true);
    }

    //region Badge

    public void setPointType(PointType pointType) {
        ((LayoutParams) circleView.getLayoutParams()).gravity = pointType.gravity;
        ((LayoutParams) textView.getLayoutParams()).gravity = pointType.gravity;
        // Changing gravity on the existing FrameLayout params does not trigger a layout by itself,
        // so this request is needed for the new corner to show.
        requestLayout();
    }

    /**
     * Shows the circle with its ring in color (a color value, e.g. Color.GREEN for a right answer).
     */
    public void setRoundButtonConfig(int color) {
        // RoundedImageView's border starts transparent, so the ring stays invisible until this
        // call sets a colour; the circle is also made visible here.
        circleView.setBorderColor(color);
        circleView.setVisibility(VISIBLE);
    }

    /**
     * The player's own badge: the circle is filled.
     */
    public void showAsMine() {
        circleView.setImageResource(R.drawable.points_bg);
    }

    /**
     * An opponent's badge: the ring only.
     */
    public void showAsOpponent() {
        // Removing the drawable leaves only the border that RoundedImageView strokes along its
        // clip.
        circleView.setImageDrawable(null);
    }

    public void showWithoutAnimation() {
        // Full opacity is restored first, undoing any alpha set earlier on this view.
        setAlpha(1.0f);
        setVisibility(VISIBLE);
    }

    //endregion

    //region Text

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextVisibility(int visibility) {
        textView.setVisibility(visibility);
    }

    //endregion
}
