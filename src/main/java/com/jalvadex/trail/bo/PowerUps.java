/*
 * Read-only counts of the three power-up kinds still available.
 */
package com.jalvadex.trail.bo;

public interface PowerUps {
    int getShuffle();

    int getUndo();

    int getRandomiser();
}
