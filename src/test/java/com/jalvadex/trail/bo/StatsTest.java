/*
 * Robolectric tests of the statistics classes: GameStats for one game, GlobalStats folding many
 * games together by mode and board type, and a Parcel round trip for ShareStats and
 * GameModeParcelable. game() builds a game with two recorded tiles, (0,0) in colour 10 and (0,1)
 * in colour 20, a given score and colour-10 trails of the given sizes. board() gives a builder
 * with the given rows, 3 columns and two colours. Robolectric supplies a working Parcel.
 */
package com.jalvadex.trail.bo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.jalvadex.trail.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * The two recorded tiles count as a single move, so getNumberOfMoves is 1 for every game built
     * here.
     */
    private static GameStats game(Config.ConfigBuilder builder, int score, int... trailSizes) {
        GameStats stats = new GameStats(builder.build());
        stats.recordMove(new Tile(0, 0, 10, 0));
        stats.recordMove(new Tile(0, 1, 20, 0));
        stats.incrementScore(score);
        for (int size : trailSizes) {
            stats.recordTrailSizePerColor(size, 10);
        }
        return stats;
    }

    private static Config.ConfigBuilder board(int rows) {
        return new Config.ConfigBuilder(rows, 3, new int[]{10, 20}, 0);
    }

    @Test
    public void globalStatsFoldInEachFinishedGame() {
        GameStats normal = game(board(3), 5, 3, 3, 5);
        // Trails of 3, 3 and 5 in colour 10 remove 11 tiles; colour 20 reports 0 rather than null.
        assertEquals(Integer.valueOf(11), normal.getNumberOfRemovedTile(10));
        assertEquals(Integer.valueOf(0), normal.getNumberOfRemovedTile(20));
        assertEquals(5, normal.getBiggestTrail());
        assertEquals(1, normal.getNumberOfMoves());

        GlobalStats global = new GlobalStats();
        // Four games: normal 3x3 scoring 5, power-ups scoring 9, timed scoring 2 and normal 4x3
        // scoring 1. That gives a best of 9 overall, a normal best of 5 and two normal games
        // finished.
        global.processGameStats(normal);
        global.processGameStats(game(board(3).powerUps(1, 1, 1), 9));
        global.processGameStats(game(board(3).gameLength(60), 2));
        global.processGameStats(game(board(4), 1));

        assertEquals(9, global.getHighestScore());
        assertEquals(5, global.getHighestScoreNormal());
        assertEquals(9, global.getHighestScorePowerUps());
        assertEquals(2, global.getHighestScoreChallenge());
        assertEquals(4, global.getNumberOfGamesFinished());
        assertEquals(2, global.getNumberOfGamesFinishedNormal());
        // Each game has one move, so the total is 4.
        assertEquals(4, global.getTotalNumberOfMoves());
        assertEquals(5, global.getBiggestTrail());
        // Row 0 counts visits per column; the three 3x3 games each visit (0,0) and (0,1), giving
        // [3, 3, 0], and the one 4x3 game gives [1, 1, 0]. A board type that was never played
        // gives null.
        assertArrayEquals(new Integer[]{3, 3, 0}, global.getHeatMap("3x3")[0]);
        assertArrayEquals(new Integer[]{1, 1, 0}, global.getHeatMap("4x3")[0]);
        assertNull(global.getHeatMap("6x6"));
    }

    @Test
    public void shareStatsAndGameModeSurviveAParcel() {
        GlobalStats global = new GlobalStats();
        GameStats stats = game(board(3), 7, 3);
        global.processGameStats(stats);
        Parcel parcel = Parcel.obtain();
        // Both objects go into one Parcel and are read back in the same order after rewinding to
        // position 0.
        parcel.writeParcelable(new ShareStats(global, stats), 0);
        GameModeParcelable mode = new GameModeParcelable(2);
        mode.setTitleResId(R.string.app_name);
        parcel.writeParcelable(mode, 0);
        parcel.setDataPosition(0);

        ShareStats share = parcel.readParcelable(ShareStats.class.getClassLoader());
        assertEquals(7, share.getHighScore());
        assertEquals(7, share.getScore());
        assertEquals(1, share.getNumberOfMoves());
        assertEquals(3, share.getBiggestTrail());
        // ShareStats carries this game's own heat map: one visit each at (0,0) and (0,1).
        assertArrayEquals(new Integer[]{1, 1, 0}, share.getHeatMap()[0]);
        assertEquals(Integer.valueOf(1), share.getColorOccurences().get(20));
        // Trail sizes are kept per colour and then per size, so colour 10 has one trail of size 3.
        assertEquals(Integer.valueOf(1), share.getTrailSizePerColor().get(10).get(3));

        GameModeParcelable read = parcel.readParcelable(GameModeParcelable.class.getClassLoader());
        assertEquals(2, read.getGameMode());
        assertEquals(R.string.app_name, read.getTitleResId());
        // The leaderboard id was never set, so it follows from mode 2 alone, which also reads as
        // timed with power-ups.
        assertEquals(R.string.leaderboard_highest_scores_6x6_challenge, read.getLeaderBoardResId());
        assertEquals(Arrays.asList(true, true), Arrays.asList(read.isTimeMode(), read.isPowerUpsMode()));
        parcel.recycle();
    }
}
