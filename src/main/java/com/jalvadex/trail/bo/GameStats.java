/*
 * Records what happens during one game so that totals can be computed when it ends. recordMove
 * keeps copies of chosen tiles, which feed the per-color counts, the per-cell heat map and the
 * move count. recordTrailSizePerColor builds a count of trail sizes for each color and tracks the
 * largest one. The score is changed in place by incrementScore and decreaseScore, and the
 * power-ups state is stored once.
 */
package com.jalvadex.trail.bo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the stats of only one game, the current playing session.
 */
public class GameStats {

    private Config gameConfig;
    private final List<Tile> moveHistory;
    private Map<Integer, Map<Integer, Integer>> trailSizePerColor;
    private int biggestTrail;
    private PowerUps powerUpsState;
    private long time;
    private int score;

    public GameStats(Config gameConfig) {
        this.gameConfig = gameConfig;
        moveHistory = new ArrayList<>();
        trailSizePerColor = new HashMap<>();
        biggestTrail = 0;
        time = 0;
        score = 0;
    }

    public void recordPowerUpsState(PowerUps powerUps) {
        // Only a non-null earlier value blocks the call, so after a first call with null a second
        // call still succeeds.
        if (this.powerUpsState != null) {
            throw new InternalError("Cannot call this method twice! It is supposed to save the state of the power ups at the end of the game");
        }

        this.powerUpsState = powerUps;
    }

    public void recordMove(Tile tile) {
        // Stores a copy, so later color changes on the board tile don't alter the history.
        moveHistory.add(new Tile(tile));
    }

    public void incrementScore(int incValue) {
        score += incValue;
    }

    public void decreaseScore(int value) {
        score -= value;
    }

    public void recordTrailSizePerColor(int trailSize, int color) {

        //keep track of biggest trail Size
        if (trailSize > biggestTrail) {
            biggestTrail = trailSize;
        }

        // The inner map is trail size to how many times that size was removed in this color; sizes
        // 3, 3 and 4 for one color give {3=2, 4=1}.
        Map<Integer, Integer> trailSizeOccurence;
        if (trailSizePerColor.containsKey(color)) {

            trailSizeOccurence = trailSizePerColor.get(color);

        } else {
            trailSizeOccurence = new HashMap<>();
            trailSizePerColor.put(color, trailSizeOccurence);
        }

        if (trailSizeOccurence.containsKey(trailSize)) {
            int occ = trailSizeOccurence.get(trailSize);
            trailSizeOccurence.put(trailSize, ++occ);

        } else {
            trailSizeOccurence.put(trailSize, 1);

        }
    }

    public Map<Integer, Integer> getColorOccurences() {
        Map<Integer, Integer> colorOccurences = new HashMap<>();

        for (Tile tile : moveHistory) {
            int color = tile.getColor();
            if (colorOccurences.containsKey(color)) {
                int occ = colorOccurences.get(color);
                colorOccurences.put(color, ++occ);
            } else {
                colorOccurences.put(color, 1);
            }
        }

        return colorOccurences;
    }

    public Integer[][] getHeatMap() {
        // Integer cells start as null, so they are set to 0 before counting, or the increment
        // below would fail on unboxing.
        Integer[][] heatMap = new Integer[gameConfig.getRows()][gameConfig.getColumns()];
        for (int i = 0; i < gameConfig.getRows(); i++) {
            for (int j = 0; j < gameConfig.getColumns(); j++) {
                heatMap[i][j] = 0;
            }
        }
        for (Tile tile : moveHistory) {
            // A tile whose row or column lies outside the configured board size throws
            // ArrayIndexOutOfBoundsException here.
            heatMap[tile.getRow()][tile.getColumn()]++;
        }
        return heatMap;
    }

    // TODO make the methods below return a copy/deep copy

    public Map<Integer, Map<Integer, Integer>> getTrailSizePerColor() {
        return trailSizePerColor;
    }

    public Map<Integer, Integer> getTrailSize(Integer color) {
        return trailSizePerColor.get(color);
    }

    public Integer getNumberOfRemovedTile(Integer color) {
        if (!trailSizePerColor.containsKey(color)) {
            return 0;
        }

        Integer totalRemoved = 0;
        Map<Integer, Integer> trailSizes = trailSizePerColor.get(color);
        // Sums size times count; with {3=2, 4=1} this gives 3*2 + 4*1 = 10 tiles.
        for (Integer amount : trailSizes.keySet()) {
            Integer times = trailSizes.get(amount);
            totalRemoved += amount * times;
        }

        return totalRemoved;
    }

    public int getBiggestTrail() {
        return biggestTrail;
    }

    public int getNumberOfMoves() {
        // The first recorded tile is not counted as a move, so with no tiles recorded this returns
        // -1.
        return moveHistory.size() - 1;
    }

    public int getScore() {
        return score;
    }

    public long getTime() {
        return time;
    }

    public Config getGameConfig() {
        return gameConfig;
    }
}
