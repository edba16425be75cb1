package com.jalvadex.trail;

/**
 * Tile colours, as colour resource ids. GameActivity counts removed red tiles by
 * android.R.color.holo_red_dark.
 */
public class Constants {
    public static final int[] colors = {
            android.R.color.holo_red_dark,
            R.color.mtrl_blue_500,
            R.color.mtrl_green_500,
            R.color.mtrl_orange_500,
            android.R.color.holo_purple
    };
}
