/*
 * Captures one game's results, together with the all-time high score, in a Parcelable for passing
 * to another component. The constructor reads from GlobalStats and GameStats. writeToParcel and
 * readFromParcel move the fields in the same fixed order, with the heat map sent as its two sizes
 * followed by its cells row by row.
 */
package com.jalvadex.trail.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class ShareStats implements Parcelable {
    private int score;
    private int highScore;
    private int numberOfMoves;
    private int biggestTrail;
    private Map<Integer, Map<Integer, Integer>> trailSizePerColor;
    private Integer[][] heatMap;
    private Map<Integer, Integer> colorOccurences;

    public ShareStats(GlobalStats globalStats, GameStats gameStats) {
        this.highScore = globalStats.getHighestScore();
        this.score = gameStats.getScore();
        this.numberOfMoves = gameStats.getNumberOfMoves();
        this.biggestTrail = gameStats.getBiggestTrail();
        // This is the map GameStats holds, not a copy, whereas the heat map and color counts are
        // built fresh by their getters.
        this.trailSizePerColor = gameStats.getTrailSizePerColor();
        this.heatMap = gameStats.getHeatMap();
        this.colorOccurences = gameStats.getColorOccurences();
    }

    public int getScore() {
        return score;
    }

    public int getHighScore() {
        return highScore;
    }

    public int getNumberOfMoves() {
        return numberOfMoves;
    }

    public int getBiggestTrail() {
        return biggestTrail;
    }

    public Map<Integer, Map<Integer, Integer>> getTrailSizePerColor() {
        return trailSizePerColor;
    }

    public Integer[][] getHeatMap() {
        return heatMap;
    }

    public Map<Integer, Integer> getColorOccurences() {
        return colorOccurences;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(score);
        parcel.writeInt(highScore);
        parcel.writeInt(numberOfMoves);
        parcel.writeInt(biggestTrail);

        parcel.writeMap(colorOccurences);

        parcel.writeInt(heatMap.length);
        // Needs at least one row to read the width; a 2-by-3 map writes 2, 3, then six values,
        // first row first.
        parcel.writeInt(heatMap[0].length);
        for (Integer[] heatMapRow : heatMap) {
            for (Integer heatMapValue : heatMapRow) {
                // Each cell is unboxed, so a null cell would throw NullPointerException.
                parcel.writeInt(heatMapValue);
            }
        }

        parcel.writeMap(trailSizePerColor);
    }

    protected ShareStats(Parcel in) {
        readFromParcel(in);
    }

    protected void readFromParcel(Parcel in) {
        score = in.readInt();
        highScore = in.readInt();
        numberOfMoves = in.readInt();
        biggestTrail = in.readInt();

        colorOccurences = new HashMap<>();
        // Reads in exactly the order writeToParcel wrote; the class loader is passed for resolving
        // the map values.
        in.readMap(colorOccurences, getClass().getClassLoader());

        int height = in.readInt();
        int width = in.readInt();
        // Rebuilt from the two sizes written ahead of the cells.
        heatMap = new Integer[height][width];
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                heatMap[i][j] = in.readInt();
            }
        }

        trailSizePerColor = new HashMap<>();
        in.readMap(trailSizePerColor, getClass().getClassLoader());
    }


    public static final Creator<ShareStats> CREATOR = new Creator<ShareStats>() {
        public ShareStats createFromParcel(Parcel in) {
            return new ShareStats(in);
        }

        public ShareStats[] newArray(int size) {
            return new ShareStats[size];
        }
    };
}
