/*
 * A Button that starts with white text and takes its typeface from the font attribute declared for
 * GroupQuizzTextView, read as an index into the Font enum.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.constants.Font;

public class GroupQuizzButton extends Button {

    public GroupQuizzButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public GroupQuizzButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public GroupQuizzButton(Context context) {
        // This constructor skips applyAttributes, so the text keeps the default color and
        // typeface.
        super(context);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setTextColor(getResources().getColor(android.R.color.white));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupQuizzTextView, 0, 0);
        try {
            // Attribute 0 of the styleable is read as an int that defaults to 0, so an unset
            // attribute picks the first Font constant. An index past the end throws, is caught
            // below, and leaves the default typeface.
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
