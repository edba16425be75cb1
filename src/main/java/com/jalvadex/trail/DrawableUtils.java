/*
 * Loads a drawable resource onto an image view with a tint that depends on the view's state, so
 * one icon serves both looks.
 */
package com.jalvadex.trail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    /**
     * Puts the drawable on the view, tinted blue at rest and orange while the view is selected or
     * pressed.
     */
    public static void applyTinting(Context context, ImageView view, int drawableResId) {
        // mutate gives this view its own drawable state, so the tint does not reach other
        // drawables from the same resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableResId).mutate());
        int normal = ContextCompat.getColor(context, R.color.mtrl_blue_500);
        int active = ContextCompat.getColor(context, R.color.mtrl_orange_500);
        // State sets match in order and the empty set matches anything, so it must stay last.
        DrawableCompat.setTintList(drawable, new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{active, active, normal}));
        DrawableCompat.setTintMode(drawable, PorterDuff.Mode.MULTIPLY);
        view.setImageDrawable(drawable);
    }
}
