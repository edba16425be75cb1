/*
 * Plain JUnit tests of the game model: Board moves, scoring, undo, power-up counts and game end,
 * then Config mode flags and the GameClock timer. Almost every board comes from builder(), so
 * tests can name exact tiles and colours. Listeners, undo and the clock are driven through the
 * same public calls a game screen would make.
 */
package com.jalvadex.trail.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The rules the game rests on. A MockRandom of zeros starts every board at (0, 0) with colour 10
 * and queues colour 10 next, so each move extends one trail.
 */
public class BoardTest {
    private static final int[] COLORS = {10, 20, 30};

    /**
     * Each call returns a fresh builder, so one test can add powerUps or gameLength without
     * affecting another; the first two arguments are 3 rows and 3 columns.
     */
    private static Config.ConfigBuilder builder() {
        return new Config.ConfigBuilder(3, 3, COLORS, 0).random(new MockRandom(Arrays.asList(0)));
    }

    @Test
    public void movesGoOnlyToFreeNeighbours() {
        Board board = new Board(builder().build());
        // (2, 2) is not next to the start at (0, 0), so the tap is ignored and the location stays
        // put.
        board.makeMove(board.getTile(2, 2));
        assertEquals(board.getTile(0, 0), board.getCurrentLocation());
        // Up from row 0 leaves the board, so makeMove returns false and nothing changes.
        assertFalse(board.makeMove(Board.DIRECTION_UP));
        assertTrue(board.makeMove(Board.DIRECTION_RIGHT));
        assertEquals(board.getTile(0, 1), board.getCurrentLocation());
        // Stepping back onto (0, 0), which the trail already holds, is refused as well.
        board.makeMove(board.getTile(0, 0));
        assertEquals(board.getTile(0, 1), board.getCurrentLocation());
    }

    @Test
    public void askingWhetherAColouredTileCanMoveLeavesItsColour() {
        Board board = new Board(builder().build());
        board.makeMove(Board.DIRECTION_DOWN);
        // canMakeANextMoveForTutorial must only ask: the tile keeps its colour 10 afterwards.
        assertTrue(board.canMakeANextMoveForTutorial(board.getTile(0, 0)));
        assertEquals(10, board.getTile(0, 0).getColor());
    }

    @Test
    public void aTrailOfThreeScoresAndClearsAndUndoRestoresIt() {
        // The first power-up count grants the single undo spent below.
        Board board = new Board(builder().powerUps(1, 0, 0).build());
        board.makeMove(Board.DIRECTION_RIGHT);
        assertEquals(0, board.getScore());
        // The trail (0,0), (0,1), (1,1) now holds three tiles of colour 10, so it scores 3 and
        // clears all three; two tiles alone scored nothing.
        board.makeMove(Board.DIRECTION_DOWN);
        assertEquals(3, board.getScore());
        assertEquals(3, board.getStats().getBiggestTrail());
        assertFalse(board.getTile(0, 0).isColored() || board.getTile(0, 1).isColored() || board.getTile(1, 1).isColored());

        // Undo restores the score, both colours and the location from before the last move, and a
        // second call returns false.
        assertTrue(board.undo());
        assertEquals(0, board.getScore());
        assertEquals(10, board.getTile(0, 0).getColor());
        assertEquals(10, board.getTile(0, 1).getColor());
        assertFalse(board.getTile(1, 1).isColored());
        assertEquals(board.getTile(0, 1), board.getCurrentLocation());
        assertFalse(board.undo());
    }

    @Test
    public void powerUpsAreSpentOnceAndNeverGoBelowZero() {
        Board board = new Board(builder().powerUps(0, 1, 1).build());
        // Each power-up call returns false once its count is zero, and the count does not go below
        // zero.
        assertTrue(board.shuffle());
        assertFalse(board.shuffle());
        assertTrue(board.randomiser());
        assertFalse(board.randomiser());
        // After the randomiser the queue of next colours still holds three entries.
        assertEquals(3, board.getNextColors().size());

        // A PowerUpsImpl built with only undo set has no shuffles, so consumeShuffle fails at
        // once.
        PowerUpsImpl powerUps = new PowerUpsImpl.PowerUpsBuilder().undo(1).build();
        assertTrue(powerUps.consumeUndo());
        assertFalse(powerUps.consumeUndo());
        assertEquals(0, powerUps.getUndo());
        assertFalse(powerUps.consumeShuffle());
        assertEquals(0, powerUps.getShuffle());
    }

    @Test
    public void theGameEndsOnceWhenBoxedInOrOutOfTime() {
        // One row of three cells: two moves right reach the last cell, which has no free
        // neighbour, and that ends the game.
        Board board = new Board(new Config.ConfigBuilder(1, 3, COLORS, 0)
                .random(new MockRandom(Arrays.asList(0, 0, 1, 2))).gameLength(60).build());
        AtomicInteger ended = new AtomicInteger();
        board.addOnGameEventListener(new Board.OnGameEventListenerAdapter() {
            @Override
            public void gameEnded() {
                ended.incrementAndGet();
            }
        });
        board.makeMove(Board.DIRECTION_RIGHT);
        assertFalse(board.isGameEnded());
        board.makeMove(Board.DIRECTION_RIGHT);
        assertTrue(board.isGameEnded());
        // A time-over after the game has already ended must not fire gameEnded again, so the count
        // stays 1.
        board.onGameTimeOver();
        assertEquals(1, ended.get());

        // The same counter is shared with the first board, so 2 means this board's time-over fired
        // gameEnded exactly once.
        Board timed = new Board(builder().gameLength(60).build());
        timed.addOnGameEventListener(new Board.OnGameEventListenerAdapter() {
            @Override
            public void gameEnded() {
                ended.incrementAndGet();
            }
        });
        timed.onGameTimeOver();
        assertTrue(timed.isGameEnded());
        assertEquals(0, timed.getGameTimeLeft());
        assertEquals(2, ended.get());
    }

    @Test
    public void configModeRules() {
        assertTrue(builder().build().isNormalMode());
        Config powerUps = builder().powerUps(1, 1, 1).build();
        assertTrue(powerUps.isPowerUpsMode() && !powerUps.isTimeMode());
        // Time and power-ups together give MODE_TIME_WITH_POWERUPS, and isPowerUpsMode is still
        // true for that mode.
        Config timed = builder().gameLength(120).powerUps(1, 1, 1).build();
        assertEquals(Config.MODE_TIME_WITH_POWERUPS, timed.getGameMode());
        assertTrue(timed.isPowerUpsMode());
        assertEquals(120, timed.getGameLength());
        // Without gameLength, the length stays GAME_LENGTH_INFINITE even when the other options
        // change.
        assertEquals(Config.GAME_LENGTH_INFINITE, builder().hasBlockingTile(false).build().getGameLength());
        // The board type reads rows, then "x", then columns.
        assertEquals("3x3", builder().build().getBoardType());
    }

    @Test
    public void gameClockCountsDownAndReportsTimeOver() throws Exception {
        CountDownLatch over = new CountDownLatch(1);
        AtomicInteger lastTick = new AtomicInteger(-1);
        // Counting down from 2, the last tick seen before time over is second 0.
        GameClock clock = new GameClock(2, new GameClock.GameClockListener() {
            @Override
            public void onGameTick(int second) {
                lastTick.set(second);
            }

            @Override
            public void onGameTimeOver() {
                over.countDown();
            }
        });
        clock.start();
        // The 5-second bound makes a clock that never ends fail the test instead of hanging it.
        assertTrue(over.await(5, TimeUnit.SECONDS));
        assertEquals(0, lastTick.get());

        GameClock paused = new GameClock(100);
        paused.start();
        Thread.sleep(500);
        // pause() returns the seconds left; half a second into a 100-second clock, no whole second
        // has been taken off yet.
        assertEquals(100, paused.pause());
    }
}
