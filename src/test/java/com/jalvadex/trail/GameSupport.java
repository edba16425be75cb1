package com.jalvadex.trail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.GameModeParcelable;
import com.jalvadex.trail.bo.Tile;
import com.jalvadex.trail.view.BoardView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashSet;

/**
 * Helpers shared by the tests: start a game as PlayFragment does, reach its board, box it in,
 * watch a board play itself, look for a log line, sign in to Play Games.
 */
final class GameSupport {
    private GameSupport() {
    }

    static ActivityController<GameActivity> start(int mode, boolean tutorialSeen) {
        RuntimeEnvironment.getApplication().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("first_game3", !tutorialSeen).apply();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("game_mode", new GameModeParcelable(mode));
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    static Board board(GameActivity game) {
        return ((BoardView) game.findViewById(R.id.boardView)).getBoard();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A self-playing board either moves or is replaced each tick. The clock may stand anywhere in
     * that cycle (Robolectric's frames move it on while an animation runs), so within three ticks
     * one must be a move on the same board.
     */
    static void assertPlaysItself(BoardView view, long tickMillis) {
        for (int tick = 0; tick < 3; tick++) {
            Board board = view.getBoard();
            int moves = board.getStats().getNumberOfMoves();
            idle(tickMillis);
            if (view.getBoard() == board && board.getStats().getNumberOfMoves() > moves) {
                return;
            }
        }
        throw new AssertionError("the board made no move in three ticks");
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    /**
     * Colours every tile but one free neighbour of the current tile with a colour that never
     * comes next, and returns that neighbour: moving there ends the game without scoring.
     */
    static Tile boxIn(Board board) {
        Tile last = board.getUnoccupiedNeighbours(board.getCurrentLocation()).get(0);
        for (Tile tile : board.getTilesAsList()) {
            if (!tile.isColored() && !tile.equals(last)) {
                tile.setColor(R.color.light_gray);
            }
        }
        return last;
    }

    /**
     * Stores an unexpired Play Games account, so the next silent sign-in succeeds. The sign-in
     * store (zbn) caches it for the process, so signOut clears it there.
     */
    static void signIn() {
        HashSet<Scope> scopes = new HashSet<>(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopes());
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", null, "player@example.com", "Player",
                null, null, null, System.currentTimeMillis() / 1000 + 3600, "player", scopes);
        zbn.zbc(RuntimeEnvironment.getApplication()).zbe(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
    }

    static void signOut() {
        zbn.zbc(RuntimeEnvironment.getApplication()).zbd();
    }
}
