/*
 * An EditText set up like the button: white text plus a typeface chosen from Font by the index
 * stored in the GroupQuizzTextView attribute.
 */
package com.jalradex.onetrivia.app.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;

import com.jalradex.onetrivia.app.android.R;
import com.jalradex.onetrivia.app.android.utils.constants.Font;

public class GroupQuizzEditText extends EditText {

    public GroupQuizzEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(context, attrs);
    }

    public GroupQuizzEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public GroupQuizzEditText(Context context) {
        // Without attributes nothing is applied, so the color and typeface stay at their defaults.
        super(context);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setTextColor(getResources().getColor(android.R.color.white));
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.GroupQuizzTextView, 0, 0);
        try {
            int typefaceId = typedArray.getInt(0, 0);
            // isInEditMode is true in the layout editor preview; there the typeface is left alone
            // and only the white color applies.
            if (!isInEditMode()) {
                setTypeface(Font.values()[typefaceId].getTypeface());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Recycling in finally returns the TypedArray even when the lookup throws.
            typedArray.recycle();
        }
    }
}
