/*
 * Creates a white rectangular GradientDrawable with a coloured stroke, for use as an edit-field
 * background.
 */
package com.ralletix.lifedone.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableTool {

    public static Drawable createEditTextBorderDrawable(int borderColor, int borderWidth) {
        GradientDrawable borderDrawable = new GradientDrawable();
        borderDrawable.setShape(GradientDrawable.RECTANGLE);
        borderDrawable.setColor(Color.WHITE); // 设置背景色为白色
        borderDrawable.setStroke(borderWidth, borderColor); // 设置边框宽度和颜色
        // The radius and the stroke width are in pixels, not dp, so both look smaller on denser
        // screens.
        borderDrawable.setCornerRadius(5); // 设置圆角半径
        return borderDrawable;
    }

}
