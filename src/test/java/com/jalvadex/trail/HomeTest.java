/*
 * Robolectric tests of HomeActivity with no Play Games account: its buttons open sections in the
 * R.id.content container and back closes them, play buttons start GameActivity for a result
 * carrying the chosen mode, and a returned game makes the resume button appear. The resume flow is
 * followed round trip, from leaving a game to rebuilding it from the intent the resume section
 * starts. The stats section reads global_stats from trail_prefs, Play Games taps start nothing,
 * and the no-ads button only logs.
 */
package com.jalvadex.trail;

import static com.jalvadex.trail.GameSupport.board;
import static com.jalvadex.trail.GameSupport.idle;
import static com.jalvadex.trail.GameSupport.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.GameModeParcelable;
import com.jalvadex.trail.bo.GlobalStats;
import com.jalvadex.trail.bo.Tile;
import com.jalvadex.trail.fragment.PlayFragment;
import com.jalvadex.trail.fragment.ResumeFragment;
import com.jalvadex.trail.fragment.StatsFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity home() {
        // setup runs create, start and resume, so the silent sign-in is attempted; no account is
        // stored here, so it fails.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Fragment section(HomeActivity home) {
        // Sections are support fragments in R.id.content; null means no section is open.
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void playSectionSlidesInAndBackClosesIt() {
        HomeActivity home = home();
        View play = home.findViewById(R.id.playBtn);
        play.performClick();
        // The idle lets the fragment transaction and the button's slide animation finish.
        idle(500);
        assertTrue(section(home) instanceof PlayFragment);
        assertTrue(play.isSelected());
        // While its section is open the play button is shifted left, to a negative translation.
        assertTrue(play.getTranslationX() < 0);

        section(home).getView().findViewById(R.id.playPowerups).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The request code lets onActivityResult match the returning game; playPowerups starts
        // mode 1.
        assertEquals(HomeActivity.REQUEST_TRAIL_GAME, started.requestCode);
        assertEquals(1, ((GameModeParcelable) started.intent.getParcelableExtra("game_mode")).getGameMode());

        home.onBackPressed();
        idle(500);
        assertNull(section(home));
        // Back closes the section and slides the button home to 0 without finishing the activity.
        assertEquals(0f, play.getTranslationX(), 0.01f);
        assertFalse(home.isFinishing());
    }

    @Test
    public void leavingAGameSavesItAndResumeRestoresTheBoard() {
        HomeActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.resumeBtn).getVisibility());
        // With no saved game, the resume section's button starts nothing.
        home.findViewById(R.id.resumeBtn).performClick();
        idle(500);
        section(home).getView().findViewById(R.id.resumeBtn).performClick();
        // Null means no activity was started, since there is no saved game to resume.
        assertNull(shadowOf(home).getNextStartedActivityForResult());
        home.onBackPressed();
        idle(500);

        home.findViewById(R.id.playBtn).performClick();
        idle(500);
        section(home).getView().findViewById(R.id.playNormal).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();

        // The game is built from the very intent home started, so the chosen mode reaches it.
        GameActivity game = Robolectric.buildActivity(GameActivity.class, started.intent).setup().get();
        game.onBackPressed(); // closes the tutorial shown on the first game
        idle(100);
        assertFalse(game.isFinishing());
        Board board = board(game);
        Tile next = board.getUnoccupiedNeighbours(board.getCurrentLocation()).get(0);
        GameTest.tileView(game, next).performClick();
        // Back after a move finishes the game; the saved state must match in the result intent and
        // in trail_prefs.
        game.onBackPressed();
        assertTrue(game.isFinishing());
        Intent result = shadowOf(game).getResultIntent();
        assertEquals(result.getStringExtra("game_state"),
                home.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).getString("game_state", ""));

        // Handing the result back to home makes the resume button visible.
        shadowOf(home).receiveResult(started.intent, GameActivity.RESULT_OK, result);
        View resume = home.findViewById(R.id.resumeBtn);
        assertEquals(View.VISIBLE, resume.getVisibility());
        resume.performClick();
        idle(500);
        assertTrue(section(home) instanceof ResumeFragment);
        // The saved game made one move without scoring, so its score reads 0.
        assertEquals("Score: 0", ((TextView) section(home).getView().findViewById(R.id.score)).getText().toString());

        section(home).getView().findViewById(R.id.resumeBtn).performClick();
        Intent resumed = shadowOf(home).getNextStartedActivityForResult().intent;
        GameActivity again = Robolectric.buildActivity(GameActivity.class, resumed).setup().get();
        // The rebuilt game keeps the tile, the single move and mode 0 of the game that was left.
        assertEquals(next, board(again).getCurrentLocation());
        assertEquals(1, board(again).getStats().getNumberOfMoves());
        assertEquals(0, board(again).getGameMode());
    }

    @Test
    public void statsShowTheGlobalStats() {
        // Gson round trip: the JSON is read into GlobalStats and written back, so the stored
        // string uses the field names GlobalStats keeps.
        GlobalStats stats = new Gson().fromJson("{\"highestScore\":42,\"totalNumberOfMoves\":120,"
                + "\"numberOfGamesFinished\":3,\"biggestTrail\":7}", GlobalStats.class);
        RuntimeEnvironment.getApplication().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).edit()
                .putString("global_stats", new Gson().toJson(stats)).apply();
        HomeActivity home = home();
        home.findViewById(R.id.leaderboardBtn).performClick();
        idle(500);
        assertTrue(section(home) instanceof StatsFragment);
        View view = section(home).getView();
        assertEquals("High score: 42", ((TextView) view.findViewById(R.id.highScore)).getText().toString());
        assertEquals("Moves: 120", ((TextView) view.findViewById(R.id.numMoves)).getText().toString());
        assertEquals("Games finished: 3", ((TextView) view.findViewById(R.id.numGames)).getText().toString());
        assertEquals("Biggest trail: 7", ((TextView) view.findViewById(R.id.biggestTrail)).getText().toString());
    }

    @Test
    public void signedOutPlayGamesTapsDoNothing() {
        HomeActivity home = home();
        // The idle lets the failing silent sign-in finish, so the taps below meet a signed-out
        // activity.
        idle(100);
        home.findViewById(R.id.achievements).performClick();
        home.findViewById(R.id.savedGamesBtn).performClick();
        home.findViewById(R.id.leaderboardBtn).performClick();
        idle(500);
        section(home).getView().findViewById(R.id.playGamesLeaderBoardBtn).performClick();
        // No Play Games screen starts, and achievements is not left selected.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.findViewById(R.id.achievements).isSelected());
    }

    @Test
    public void noAdsButtonLogsThePurchaseStartAndStaysUnpaid() {
        HomeActivity home = home();
        home.findViewById(R.id.purchase_no_ads).performClick();
        // The purchase flow here only logs its start; hasNoAds stays false.
        assertTrue(logged("HomeActivity", "launching purchase flow: no ads"));
        assertFalse(((TrailApp) home.getApplication()).hasNoAds());
    }
}
