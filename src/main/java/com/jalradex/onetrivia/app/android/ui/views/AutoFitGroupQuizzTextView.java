/*
 * A text view that finds the largest text size at which its text fits the view. It runs a binary
 * search between 1 and 400 pixels, using an off-screen TextView as a measuring copy. Fitting runs
 * after the first layout, when both width and height change, and when text is set on a view that
 * already has a size. In single-line mode the search bounds width first and searches again on
 * height if the result is too tall; otherwise it bounds only height.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.constants.Font;

import java.util.ArrayList;
import java.util.List;

public class AutoFitGroupQuizzTextView extends GroupQuizzTextView {

    private final int minTextSize = 1;
    private final int maxTextSize = 400;
    /**
     * The search stops once the interval is at most half a pixel. From the starting range of 1 to
     * 400 that takes ten halvings, since 399 / 1024 is about 0.39.
     */
    private final float precision = 0.5f;
    private TextView measurer;
    private Paint paint;
    /**
     * Converts pixel sizes to sp: setTextSize in sp with size / scaledDensity renders at size
     * pixels.
     */
    private float scaledDensity;
    private boolean singleLine = false;

    public AutoFitGroupQuizzTextView(Context context) {
        this(context, null);
    }

    public AutoFitGroupQuizzTextView(Context context, AttributeSet attr) {
        super(context, attr);

        applyAttributes(context, attr);
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        measurer = new TextView(context);
        paint = new Paint();
        // Copies this view's paint so word widths are measured with the same typeface and
        // settings.
        paint.set(this.getPaint());

        // Runs once after the first layout pass. It passes zero as both old sizes, so the change
        // check in onSizeChanged passes for any nonzero size, then unregisters itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void autoFitText(String text, int width, int height) {
        float low = minTextSize;
        float high = maxTextSize;
        this.setMaxWidth(width);
        // Leaves 50 pixels of vertical slack plus the padding; for example, a 300-pixel-high view
        // with 10 padding at top and bottom gives 230.
        int actualHeight = height - 50 - this.getPaddingTop() - this.getPaddingBottom();
        int actualWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        measurer.setLayoutParams(new ViewGroup.LayoutParams(actualWidth, actualHeight));
        measurer.setMaxWidth(actualWidth);

        if (singleLine) {
            while (high - low > precision) {
                float size = (high + low) / 2;
                measurer.setTextSize(TypedValue.COMPLEX_UNIT_SP, size / scaledDensity);
                measurer.setText(text);
                // measure(0, 0) passes UNSPECIFIED specs, so the measurer reports the natural size
                // of the text at the trial size.
                measurer.measure(0, 0);
                // Text that is too wide lowers the upper bound to this size; otherwise the size
                // becomes the new lower bound, so low tracks the largest size found to fit.
                if (measurer.getMeasuredWidth() >= actualWidth) {
                    high = size;
                } else {
                    low = size;
                }
            }

            // A last measure of Height. Because sometimes resize the text
            // dependent on the width can
            // cause that it is too fat.
            measurer.measure(0, 0);
            if (measurer.getMeasuredHeight() > actualHeight) {

                // The width result becomes the ceiling for the height search, so the final size
                // can only shrink from it.
                high = low;
                low = minTextSize;
                while (high - low > precision) {
                    float size = (high + low) / 2;
                    measurer.setTextSize(TypedValue.COMPLEX_UNIT_SP, size / scaledDensity);
                    measurer.setText(text);
                    measurer.measure(0, 0);
                    if (measurer.getMeasuredHeight() >= actualHeight) {
                        high = size;
                    } else {
                        low = size;
                    }
                }
            }
        } else {
            // The measurer's max width makes the text wrap at actualWidth, so only height decides
            // the size here.
            while (high - low > precision) {
                float size = (high + low) / 2;
                measurer.setTextSize(TypedValue.COMPLEX_UNIT_SP, size / scaledDensity);
                measurer.setText(text);
                measurer.measure(0, 0);
                if (measurer.getMeasuredHeight() < actualHeight) {
                    low = size;
                } else {
                    high = size;
                }
            }
            paint.setTextSize(low);
            String[] splittedText = text.split(" ");
            List<String> wordmap = new ArrayList<>();
            for (String split : splittedText) {
                Log.i("tag", "Word: " + split);
                wordmap.add(split);
            }
            for (String word : wordmap) {
                float textwidth = paint.measureText(word);
                if (textwidth >= actualWidth) {
                    List<String> splitTemp = new ArrayList<>();
                }

            }
        }
        // low is applied because it is the largest size seen to fit; high is the smallest seen to
        // overflow.
        this.setTextSize(TypedValue.COMPLEX_UNIT_SP, low / scaledDensity);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Refits only when both dimensions differ from the old ones; a change in width alone keeps
        // the current size.
        if (w != oldw && h != oldh)
            autoFitText(getText().toString(), w, h);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        int width = getWidth();
        int height = getHeight();
        // Fits against the new text before storing it. Null or empty text, or a view not yet laid
        // out with zero width or height, skips fitting and keeps the current size.
        if (width > 0 && height > 0 && text != null && !text.equals(""))
            autoFitText(text.toString(), width, height);
        super.setText(text, type);
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        // Recorded so that autoFitText picks the width-first search.
        this.singleLine = singleLine;
        super.setSingleLine(singleLine);
    }

    /**
     * Forces white text, then reads the font index from the GroupQuizzTextView styleable and uses
     * it to pick a Font constant. Font lookup is skipped in the layout editor's edit mode. An
     * out-of-range index throws, and the catch prints the stack trace so construction continues.
     */
    private void applyAttributes(Context context, AttributeSet attributeSet) {
        setTextColor(getResources().getColor(android.R.color.white));
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet,
                R.styleable.GroupQuizzTextView, 0, 0);

        try {
            int fontValue = typedArray.getInt(0, 0);
            if (!isInEditMode()) {
                setTypeface(Font.values()[fontValue].getTypeface());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returns the typed array on every path, including after an exception.
            typedArray.recycle();
        }
    }
}
