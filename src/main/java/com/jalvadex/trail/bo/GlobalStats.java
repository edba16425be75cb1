/*
 * Accumulates results across games. processGameStats folds one finished GameStats into the running
 * totals: best scores per mode and overall, the largest trail, summed moves and play time,
 * finished-game counts per mode, and a heat map summed per board type. Each private updater it
 * calls touches its own fields, so their order doesn't change the outcome.
 */
package com.jalvadex.trail.bo;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps track of all the combined stats, for every game that has been played.
 */
public class GlobalStats {

    private int highestScore;
    private int highestScoreNormal;
    private int highestScorePowerUps;
    private int highestScoreChallenge;
    private long totalNumberOfMoves;
    private int biggestTrail;
    private int numberOfGamesPlayed;
    private int numberOfGamesFinished;
    private int numberOfGamesFinishedNormal;
    private int numberOfGamesFinishedPowerUps;
    private int numberOfGamesFinishedChallenge;
    private long timeSpentPlaying;
    /**
     * Board type to summed per-cell move counts; see accumulateHeatMap.
     */
    private Map<String, Integer[][]> heatMaps;


    public GlobalStats() {
        this.highestScore = 0;
        this.highestScoreNormal = 0;
        this.highestScorePowerUps = 0;
        this.highestScoreChallenge = 0;
        this.totalNumberOfMoves = 0;
        this.biggestTrail = 0;
        this.numberOfGamesPlayed = 0;
        this.numberOfGamesFinished = 0;
        this.numberOfGamesFinishedNormal = 0;
        this.numberOfGamesFinishedPowerUps = 0;
        this.numberOfGamesFinishedChallenge = 0;
        this.heatMaps = new HashMap<>();
    }

    public void processGameStats(GameStats gameStats) {
        setHighestScore(gameStats);
        setBiggestTrail(gameStats.getBiggestTrail());
        accumulateNumberOfMoves(gameStats.getNumberOfMoves());
        increaseTimeSpentPlaying(gameStats.getTime());
        increaseGamesFinished(gameStats.getGameConfig().getGameMode());
        accumulateHeatMap(gameStats.getGameConfig(), gameStats.getHeatMap());
    }

    public int getHighestScoreNormal() {
        return highestScoreNormal;
    }

    public int getHighestScorePowerUps() {
        return highestScorePowerUps;
    }

    public int getHighestScoreChallenge() {
        return highestScoreChallenge;
    }

    public int getHighestScore() {
        return highestScore;
    }

    // game modes: 0 normal, 1 power ups, 2 challenge
    private void setHighestScore(GameStats gameStats) {

        // A mode not matched here leaves every per-mode best unchanged, yet the score can still
        // raise the overall best below.
        switch (gameStats.getGameConfig().getGameMode()) {
            case Config.MODE_NORMAL:
                if (highestScoreNormal < gameStats.getScore()) {
                    highestScoreNormal = gameStats.getScore();
                }
                break;
            case Config.MODE_POWERUPS:
                if (highestScorePowerUps < gameStats.getScore()) {
                    highestScorePowerUps = gameStats.getScore();
                }
                break;
            case Config.MODE_TIME_WITH_POWERUPS:
                if (highestScoreChallenge < gameStats.getScore()) {
                    highestScoreChallenge = gameStats.getScore();
                }
                break;
            default:
                break;
        }

        // keep track of the highest score achieved overall
        if (highestScore < gameStats.getScore()) {
            highestScore = gameStats.getScore();
        }
    }

    /**
     * Looks up by the config's board type, the same key accumulateHeatMap stores under.
     */
    public Integer[][] getHeatMap(Config config) {
        return getHeatMap(config.getBoardType());
    }

    public Integer[][] getHeatMap(String boardType) {
        // Returns the accumulated array itself, not a copy, or null when no game on that board
        // type has been processed.
        if (heatMaps.containsKey(boardType)) {
            return heatMaps.get(boardType);
        }

        return null;
    }

    private void accumulateHeatMap(Config gameConfig, Integer[][] heatMap) {
        // Maps are summed cell by cell over the config's rows and columns, so every game on one
        // board type must give a heat map of the same size.
        if (heatMaps.containsKey(gameConfig.getBoardType())) {
            Integer[][] accumulatedHeatMap = heatMaps.get(gameConfig.getBoardType());
            for (int i = 0; i < gameConfig.getRows(); i++) {
                for (int j = 0; j < gameConfig.getColumns(); j++) {
                    accumulatedHeatMap[i][j] += heatMap[i][j];
                }
            }
        } else {
            // The first map for a board type is stored as given, and later games add into that
            // same array.
            heatMaps.put(gameConfig.getBoardType(), heatMap);
        }
    }


    public int getBiggestTrail() {
        return biggestTrail;
    }

    private void setBiggestTrail(int biggestTrail) {
        // Keeps the maximum; a smaller or equal trail leaves it as is.
        if (this.biggestTrail < biggestTrail) {
            this.biggestTrail = biggestTrail;
        }
    }

    public long getTotalNumberOfMoves() {
        return totalNumberOfMoves;
    }

    private void accumulateNumberOfMoves(int numberOfMoves) {
        this.totalNumberOfMoves += numberOfMoves;
    }

    public int getNumberOfGamesPlayed() {
        return numberOfGamesPlayed;
    }

    public int getNumberOfGamesFinished() {
        return numberOfGamesFinished;
    }

    private void increaseGamesPlayed() {
        numberOfGamesPlayed++;
    }

    private void increaseGamesFinished(int gameMode) {
        // The total rises for every mode, but the per-mode counters rise only for the three known
        // modes, so the total can exceed their sum.
        numberOfGamesFinished++;

        switch (gameMode) {
            case Config.MODE_NORMAL:
                numberOfGamesFinishedNormal++;
                break;
            case Config.MODE_POWERUPS:
                numberOfGamesFinishedPowerUps++;
                break;
            case Config.MODE_TIME_WITH_POWERUPS:
                numberOfGamesFinishedChallenge++;
                break;
            default:
                break;
        }
    }

    public int getNumberOfGamesFinishedNormal() {
        return numberOfGamesFinishedNormal;
    }

    public int getNumberOfGamesFinishedPowerUps() {
        return numberOfGamesFinishedPowerUps;
    }

    public int getNumberOfGamesFinishedChallenge() {
        return numberOfGamesFinishedChallenge;
    }

    public long getTimeSpentPlaying() {
        return timeSpentPlaying;
    }

    public long increaseTimeSpentPlaying(long newTs) {
        // Returns the new total; a total of 120 plus 30 returns 150.
        timeSpentPlaying += newTs;
        return timeSpentPlaying;
    }
}
