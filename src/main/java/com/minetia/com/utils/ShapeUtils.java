package com.minetia.com.utils;

import android.graphics.drawable.GradientDrawable;

public class ShapeUtils {

    /**
     * A rounded rectangle of the colour: filled when fill, else outlined with a line of
     * strokeWidth px (at least 1).
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color, boolean fill, int strokeWidth) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        if (fill) {
            drawable.setColor(color);
        } else {
            drawable.setStroke(Math.max(strokeWidth, 1), color);
        }
        return drawable;
    }
}
