/*
 * Adds spending of power ups, where each consume call reports whether a unit was used.
 */
package com.jalvadex.trail.bo;

public interface PowerUpsConsumable extends PowerUps {
    boolean consumeRandomiser();

    boolean consumeShuffle();

    boolean consumeUndo();

    boolean canConsumeRandomiser();

    boolean canConsumeShuffle();

    boolean canConsumeUndo();
}
