/*
 * The text view used inside these widgets applies white text and a Font typeface taken from its
 * styled attribute. Callers can change the font later through setFontStyle. In the layout editor
 * preview it skips drawing its content.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.constants.Font;

public class GroupQuizzTextView extends AppCompatTextView {

    public GroupQuizzTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public GroupQuizzTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public GroupQuizzTextView(Context context) {
        super(context);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setTextColor(getResources().getColor(android.R.color.white));
        // Unlike the button and the edit text, this view skips the whole attribute read in edit
        // mode, so the preview only gets the white color.
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.GroupQuizzTextView, 0, 0);
            try {
                // An unset attribute yields 0, which selects the first Font constant. A value
                // outside Font's range throws, is caught, and leaves the current typeface.
                int typefaceId = typedArray.getInt(0, 0);
                if (!isInEditMode()) {
                    setTypeface(Font.values()[typefaceId].getTypeface());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
        }
    }

    public void setFontStyle(Font font) {
        setTypeface(font.getTypeface());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // In the editor preview super.onDraw is not called, so the text does not appear there.
        if (!isInEditMode()) {
            super.onDraw(canvas);
        }
    }

}
