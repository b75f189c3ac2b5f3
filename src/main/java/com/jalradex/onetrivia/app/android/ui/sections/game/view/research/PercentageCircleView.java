/*
 * Shows a percentage as a label over a round image that can be enlarged. initView, which every
 * constructor runs, inflates the layout, binds both children and styles the image as a
 * white-bordered oval at the dimen_55 size. setPercentageValue writes the label, and expandCircle
 * enlarges the image to dimen_80.
 */
package com.jalradex.onetrivia.app.android.ui.sections.game.view.research;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.ui.views.GroupQuizzTextView;
import com.jalradex.onetrivia.app.android.ui.views.RoundedImageView;

public class PercentageCircleView extends RelativeLayout {

    @Bind(R.id.percentage_view)
    RoundedImageView percentageView;
    @Bind(R.id.percentage_value_text_view)
    GroupQuizzTextView percentageValueTextView;

    public PercentageCircleView(Context context) {
        super(context);

        initView();
    }

    public PercentageCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PercentageCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.percentage_circle_view, this);
        ButterKnife.bind(this);

        setClickable(false);

        percentageView.setOval(true);
        percentageView.setScaleType(ImageView.ScaleType.FIT_XY);
        percentageView.setImageResource(R.drawable.points_bg);
        percentageView.setCornerRadius(6.0f);
        percentageView.setBorderWidth(4.0f);
        percentageView.setBorderColor(Color.WHITE);

        // The image's existing layout params are edited in place and then set again so the new
        // size takes effect.
        ViewGroup.LayoutParams layoutParams = percentageView.getLayoutParams();
        // getDimension returns pixels as a float, and the cast drops the fraction, so 82.5 becomes
        // 82. Height and width use the same dimension, so the oval stays a circle.
        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.dimen_55);
        layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.dimen_55);
        percentageView.setLayoutParams(layoutParams);
    }

    public void setPercentageValue(int percentageValue) {
        // For example, 75 becomes "75%". The value is not clamped, so -5 shows as "-5%".
        percentageValueTextView.setText(String.valueOf(percentageValue) + "%");
    }

    public void expandCircle() {
        ViewGroup.LayoutParams layoutParams = percentageView.getLayoutParams();
        // Both sides change to the same dimension at once, with no animation, so the circle stays
        // round.
        layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.dimen_80);
        layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.dimen_80);
        percentageView.setLayoutParams(layoutParams);
    }

}
