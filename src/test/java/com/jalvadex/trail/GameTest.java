/*
 * Robolectric tests that drive GameActivity through GameSupport.start and check play on the board:
 * moving by tapping tile views, scoring three in a row, ending when boxed in, power-ups, the
 * countdown, game-over stats and sharing, the first-game tutorial, hints and rotation. Each test
 * taps real views found by tileView, then idles the main looper so posted work such as animations
 * and dialogs has run before asserting. Mode 0 has no undo button, mode 1 has the power-ups and
 * mode 2 runs the clock, as the assertions show.
 */
package com.jalvadex.trail;

import static com.jalvadex.trail.GameSupport.board;
import static com.jalvadex.trail.GameSupport.boxIn;
import static com.jalvadex.trail.GameSupport.assertPlaysItself;
import static com.jalvadex.trail.GameSupport.idle;
import static com.jalvadex.trail.GameSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.Tile;
import com.jalvadex.trail.view.BoardView;
import com.jalvadex.trail.view.adapter.ColorAdapter2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void normalGameMovesScoresAndEndsWhenBoxedIn() {
        // Passing true stores first_game3 as false, so no tutorial fragment covers the board.
        GameActivity game = start(0, true).get();
        Board board = board(game);
        assertEquals(6, board.getRows());
        assertEquals(6, board.getColumns());
        // The next-colours strip holds three colours at the start of a game.
        assertEquals(3, ((RecyclerView) game.findViewById(R.id.nextColors)).getAdapter().getItemCount());
        assertNull(game.findViewById(R.id.undo));

        // A tap on a tile that is not a neighbour does nothing; a tap on a free neighbour moves.
        Tile start = board.getCurrentLocation();
        // Adding three to both row and column modulo 6 gives a tile three steps away each way,
        // e.g. (1,4) gives (4,1), so it is not next to the start tile.
        Tile far = board.getTile((start.getRow() + 3) % 6, (start.getColumn() + 3) % 6);
        tileView(game, far).performClick();
        assertEquals(start, board.getCurrentLocation());
        Tile next = board.getUnoccupiedNeighbours(start).get(0);
        tileView(game, next).performClick();
        assertEquals(next, board.getCurrentLocation());

        // Three of one colour in a row clears and scores.
        int colour = board.getNextColors().getFirst();
        Tile target = board.getUnoccupiedNeighbours(next).get(0);
        // Painting the current tile and the start tile in the head of the next colours means the
        // move to target completes a trail start, next, target of one colour.
        board.getCurrentLocation().setColor(colour);
        board.getTile(start).setColor(colour);
        tileView(game, target).performClick();
        // The idle lets the clearing run before the score and the start tile are read.
        idle(500);
        assertEquals(3, board.getScore());
        assertEquals("Score: 3", ((TextView) game.findViewById(R.id.gameScore)).getText().toString());
        assertFalse(board.getTile(start).isColored());

        // boxIn leaves exactly one free neighbour; moving there leaves no move, so the game ends
        // and the share dialog appears.
        tileView(game, boxIn(board)).performClick();
        idle(100);
        assertTrue(board.isGameEnded());
        // The share dialog is a platform DialogFragment, so it is found through
        // getFragmentManager, not the support manager.
        assertNotNull(game.getFragmentManager().findFragmentByTag("shareDialog"));

        // An empty strip draws without its current-colour frame.
        RecyclerView strip = game.findViewById(R.id.nextColors);
        // A zero-item adapter gives the strip no first item; the check only needs draw to complete
        // without throwing.
        strip.setAdapter(new ColorAdapter2(game, new LinkedList<Integer>(), R.layout.v_color));
        idle(100);
        strip.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void powerUpsWorkOnceThenDisable() {
        GameActivity game = start(1, true).get();
        Board board = board(game);
        View undo = game.findViewById(R.id.undo);
        View shuffle = game.findViewById(R.id.shuffle);
        View random = game.findViewById(R.id.random);
        // Undo starts disabled as there is no move to take back, while shuffle and random are each
        // available once.
        assertFalse(undo.isEnabled());
        assertTrue(shuffle.isEnabled() && random.isEnabled());

        List<String> notified = new ArrayList<>();
        ((RecyclerView) game.findViewById(R.id.nextColors)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notified.add("insert " + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notified.add("remove " + positionStart);
            }
        });

        Tile start = board.getCurrentLocation();
        tileView(game, board.getUnoccupiedNeighbours(start).get(0)).performClick();
        assertTrue(undo.isEnabled());
        undo.performClick();
        assertEquals(start, board.getCurrentLocation());
        assertFalse(undo.isEnabled());
        // The strip of three drops its head and adds the new colour last; undo does the reverse.
        assertEquals(Arrays.asList("remove 0", "insert 2", "insert 0", "remove 3"), notified);

        shuffle.performClick();
        assertFalse(shuffle.isEnabled());
        random.performClick();
        assertFalse(random.isEnabled());
        // After one use each, the board itself reports no shuffle, randomise or undo left.
        assertFalse(board.canShuffle() || board.canRandomise() || board.canUndo());
    }

    @Test
    public void timeGameCountsDownFromTwoMinutesAndEndsAtZero() throws Exception {
        GameActivity game = start(2, true).get();
        assertNotNull(game.findViewById(R.id.undo));
        TextView clock = game.findViewById(R.id.txt_clock);
        // 1.5 s into a two-minute countdown the clock reads 1:58 or 1:59; the pattern 1:5[0-9]
        // leaves slack for a slow run.
        Thread.sleep(1500);
        idle(10);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches("1:5[0-9]"));

        // Calling onGameTimeOver directly ends the game without waiting for the countdown to reach
        // zero.
        board(game).onGameTimeOver();
        idle(100);
        assertTrue(board(game).isGameEnded());
        assertNotNull(game.getFragmentManager().findFragmentByTag("shareDialog"));
    }

    @Test
    public void gameOverSavesStatsSharesAndRestarts() {
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
        // A saved game stored beforehand; finishing a game must remove it.
        prefs.edit().putString("game_state", "old").apply();
        ActivityController<GameActivity> controller = start(0, true);
        GameActivity game = controller.get();
        Board board = board(game);
        tileView(game, boxIn(board)).performClick();
        idle(100);

        assertFalse(prefs.contains("game_state"));
        // No account is signed in here, so the score is flagged to be sent later; PlayGamesTest
        // shows the flag staying false when signed in.
        assertTrue(prefs.getBoolean("delayed_high_score", false));
        assertTrue(prefs.getString("global_stats", "").contains("\"numberOfGamesFinished\":1"));
        DialogFragment dialog = (DialogFragment) game.getFragmentManager().findFragmentByTag("shareDialog");
        View view = dialog.getView();
        assertEquals("Moves: 1", ((TextView) view.findViewById(R.id.numMoves)).getText().toString());
        // The game ended after one move without scoring, so the high score shown is 0.
        assertEquals("High score: 0", ((TextView) view.findViewById(R.id.highScore)).getText().toString());

        // Sharing writes a JPEG under the cache's images folder and offers it in a chooser through
        // a FileProvider content uri.
        view.findViewById(R.id.shareBtn).performClick();
        Intent chooser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        assertEquals("content://com.jalvadex.trail.fileprovider/shared_images/" + uri.getLastPathSegment(), uri.toString());
        assertTrue(new File(new File(game.getCacheDir(), "images"), uri.getLastPathSegment()).length() > 0);
        assertEquals("image/jpeg", game.getContentResolver().getType(uri));

        // New game replaces the board in place and keeps the activity open.
        view.findViewById(R.id.newGameBtn).performClick();
        idle(100);
        assertNotSame(board, board(game));
        assertFalse(board(game).isGameEnded());
        assertFalse(game.isFinishing());

        tileView(game, boxIn(board(game))).performClick();
        idle(100);
        ((DialogFragment) game.getFragmentManager().findFragmentByTag("shareDialog")).dismiss();
        idle(100);
        assertTrue(game.isFinishing());
    }

    @Test
    public void firstGameShowsTheTutorialUntilStartIsTapped() {
        // Passing false stores first_game3 as true, so the tutorial fragment is shown over the
        // game.
        GameActivity game = start(0, false).get();
        Fragment tutorial = game.getSupportFragmentManager().findFragmentByTag("tutorial");
        assertNotNull(tutorial);
        View startButton = tutorial.getView().findViewById(R.id.start_game);
        assertEquals(View.VISIBLE, startButton.getVisibility());
        BoardView demo = tutorial.getView().findViewById(R.id.board_view_score_horizontal);
        assertPlaysItself(demo, 1750);
        startButton.performClick();
        idle(500);
        assertNull(game.getSupportFragmentManager().findFragmentByTag("tutorial"));
        // Once removed, its demo stops.
        Board demoBoard = demo.getBoard();
        int moves = demoBoard.getStats().getNumberOfMoves();
        // 3500 ms is two demo ticks of 1750 ms, so a demo still running would have moved or
        // swapped its board.
        idle(3500);
        assertSame(demoBoard, demo.getBoard());
        assertEquals(moves, demoBoard.getStats().getNumberOfMoves());
        assertFalse(game.isFinishing());

        // start writes first_game3 as false here, so this second game opens without the tutorial.
        GameActivity second = start(0, true).get();
        assertNull(second.getSupportFragmentManager().findFragmentByTag("tutorial"));
    }

    @Test
    public void hintsPulseTheFreeTilesInTheNextColour() {
        GameActivity game = start(0, true).get();
        Board board = board(game);
        // Hint backgrounds are ColorDrawables of the resolved colour, so the resource id is turned
        // into its ARGB value to compare.
        int next = game.getResources().getColor(board.getNextColors().getFirst());
        for (Tile tile : board.getHintsMoves(board.getCurrentLocation())) {
            assertEquals(next, ((ColorDrawable) tileView(game, tile).getBackground()).getColor());
        }
        // Hints are switched off after the first game.
        GameActivity later = start(0, true).get();
        Board laterBoard = board(later);
        for (Tile tile : laterBoard.getUnoccupiedNeighbours(laterBoard.getCurrentLocation())) {
            assertNull(tileView(later, tile).getBackground());
        }
    }

    @Test
    public void rotationKeepsTheBoardAndItsPowerUps() {
        ActivityController<GameActivity> controller = start(1, true);
        Board board = board(controller.get());
        Tile next = board.getUnoccupiedNeighbours(board.getCurrentLocation()).get(0);
        tileView(controller.get(), next).performClick();
        controller.get().findViewById(R.id.shuffle).performClick();

        // recreate destroys and rebuilds the activity through its saved state, so the board is a
        // new object carrying the same position, colours and power-up use.
        controller.recreate();
        Board restored = board(controller.get());
        assertNotSame(board, restored);
        assertEquals(next, restored.getCurrentLocation());
        assertEquals(board.getNextColors(), restored.getNextColors());
        assertTrue(restored.canUndo());
        assertFalse(restored.canShuffle());
        assertTrue(controller.get().findViewById(R.id.undo).isEnabled());
        assertFalse(controller.get().findViewById(R.id.shuffle).isEnabled());
    }

    /**
     * Rows and tiles sit at odd child indices: row r is child 2r+1 of the board view and column c
     * is child 2c+1 of that row, e.g. tile (2,3) is child 5, then child 7.
     */
    static View tileView(GameActivity game, Tile tile) {
        View board = game.findViewById(R.id.boardView);
        return ((android.view.ViewGroup) ((android.view.ViewGroup) board).getChildAt(tile.getRow() * 2 + 1))
                .getChildAt(tile.getColumn() * 2 + 1);
    }
}
