/*
 * Counts the shuffle, undo and randomiser power ups left in a game, next to the total each started
 * with. The consume methods spend one unit after passing the matching canConsume check. The nested
 * builder gathers counts, optionally from another PowerUps, and creates an instance that starts
 * full.
 */
package com.jalvadex.trail.bo;

public class PowerUpsImpl implements PowerUpsConsumable {

    private int shuffle;
    private int undo;
    private int randomiser;
    private int totalShuffle;
    private int totalUndo;
    private int totalRandomiser;

    /**
     * Takes counts in the order undo, shuffle, randomiser: first the remaining counts, then the
     * totals, so current and total can differ.
     */
    public PowerUpsImpl(int undo, int shuffle, int randomiser, int totalUndo, int totalShuffle, int totalRandomiser) {
        this.totalShuffle = totalShuffle;
        this.totalUndo = totalUndo;
        this.totalRandomiser = totalRandomiser;
        this.shuffle = shuffle;
        this.undo = undo;
        this.randomiser = randomiser;
    }

    private PowerUpsImpl(PowerUpsBuilder builder) {
        // A built instance starts with each total equal to its count, so nothing counts as used
        // yet.
        this.totalShuffle = builder.shuffle;
        this.totalUndo = builder.undo;
        this.totalRandomiser = builder.randomiser;
        this.shuffle = builder.shuffle;
        this.undo = builder.undo;
        this.randomiser = builder.randomiser;
    }

    public boolean consumeUndo() {
        // Decrements only when at least one is left, so consuming never takes a count below zero;
        // a count of 0 returns false and changes nothing.
        if(canConsumeUndo()) {
            undo--;
            return true;
        }

        return false;
    }

    public boolean consumeShuffle() {
        if(canConsumeShuffle()) {
            shuffle--;
            return true;
        }

        return false;
    }

    public boolean consumeRandomiser() {
        if(canConsumeRandomiser()) {
            randomiser--;
            return true;
        }

        return false;
    }

    public int getTotalShuffle() {
        return totalShuffle;
    }

    public int getTotalUndo() {
        return totalUndo;
    }

    public int getTotalRandomiser() {
        return totalRandomiser;
    }

    public int getRandomiser() {
        return randomiser;
    }

    public int getUndo() {
        return undo;
    }

    public int getShuffle() {
        return shuffle;
    }

    public boolean canConsumeShuffle() {
        return shuffle > 0;
    }

    public boolean canConsumeUndo() {
        return undo > 0;
    }

    public boolean canConsumeRandomiser() {
        return randomiser > 0;
    }

    public static class PowerUpsBuilder implements Builder<PowerUpsImpl> {
        private int shuffle;
        private int undo;
        private int randomiser;

        public PowerUpsBuilder shuffle(int shuffle) {
            this.shuffle = shuffle;
            return this;
        }

        public PowerUpsBuilder undo(int undo) {
            this.undo = undo;
            return this;
        }

        public PowerUpsBuilder randomiser(int randomiser) {
            this.randomiser = randomiser;
            return this;
        }

        /**
         * Copies only the current counts, not totals, so the built instance treats those remaining
         * counts as its new totals; null leaves the builder as it was.
         */
        public PowerUpsBuilder copy(PowerUps powerUps) {
            if(powerUps == null) {
                return this;
            }
            this.shuffle = powerUps.getShuffle();
            this.undo = powerUps.getUndo();
            this.randomiser = powerUps.getRandomiser();
            return this;
        }

        public PowerUpsImpl build() {
            return new PowerUpsImpl(this);
        }

    }
}
