/*
 * Robolectric tests of the Play Games paths with a signed-in player: the Before step stores an
 * account so BaseActivity's silent sign-in succeeds, and the After step clears that account from
 * the process-wide cache so it cannot reach later tests. They check that each Play Games tap
 * starts the matching screen, that a finished game submits its score, event and achievements, that
 * a flagged high score is sent on connect, and that a saved-game snapshot picked from home becomes
 * the resumable game.
 */
package com.jalvadex.trail;

import static com.jalvadex.trail.GameSupport.board;
import static com.jalvadex.trail.GameSupport.boxIn;
import static com.jalvadex.trail.GameSupport.idle;
import static com.jalvadex.trail.GameSupport.logged;
import static com.jalvadex.trail.GameSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.Tile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

    @Before
    public void signIn() {
        GameSupport.signIn();
    }

    @After
    public void signOut() {
        GameSupport.signOut();
    }

    private static String screen(Activity activity) {
        // The idle lets the asynchronous Play Games task deliver its intent before it is read.
        idle(10);
        // Strips the package prefix, e.g. com.google.android.gms.games.SHOW_ACHIEVEMENTS gives
        // SHOW_ACHIEVEMENTS.
        return shadowOf(activity).getNextStartedActivityForResult().intent.getAction()
                .replace("com.google.android.gms.games.", "");
    }

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The idle lets the silent sign-in complete, so onConnected has run before any tap.
        idle(100);
        return home;
    }

    @Test
    public void eachPlayGamesTapStartsItsScreen() {
        HomeActivity home = home();
        home.findViewById(R.id.achievements).performClick();
        assertEquals("SHOW_ACHIEVEMENTS", screen(home));
        home.findViewById(R.id.savedGamesBtn).performClick();
        assertEquals("SHOW_SELECT_SNAPSHOT", screen(home));
        home.findViewById(R.id.leaderboardBtn).performClick();
        idle(500);
        home.getSupportFragmentManager().findFragmentById(R.id.content).getView()
                .findViewById(R.id.playGamesLeaderBoardBtn).performClick();
        assertEquals("SHOW_ALL_LEADERBOARDS", screen(home));

        GameActivity game = start(1, true).get();
        idle(100);
        // The menu handler is called directly with a RoboMenuItem, so no menu has to be inflated.
        game.onOptionsItemSelected(new RoboMenuItem(R.id.ic_leaderboard));
        idle(10);
        ShadowActivity.IntentForResult leaderboard = shadowOf(game).getNextStartedActivityForResult();
        // Mode 1 maps to the power-ups leaderboard id.
        assertEquals("leaderboard_highest_scores_6x6_power_ups", leaderboard.intent.getStringExtra("leaderboard_id"));
        game.onOptionsItemSelected(new RoboMenuItem(R.id.ic_achievement));
        assertEquals("SHOW_ACHIEVEMENTS", screen(game));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle(100);
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_fragment);
        // PreferenceFragment clicks go through performClick with the preference screen, which runs
        // the preference's click handling.
        fragment.findPreference(settings.getString(R.string.preference_key_google_play_games_settings))
                .performClick(fragment.getPreferenceScreen());
        idle(100);
        assertEquals("SHOW_SETTINGS", screen(settings));
    }

    @Test
    public void finishingAGameReportsScoreEventsAndAchievements() {
        // Mode 2 maps to the challenge leaderboard, as the submitScore line below shows.
        GameActivity game = start(2, true).get();
        idle(100);
        GameTest.tileView(game, boxIn(board(game))).performClick();
        idle(100);
        assertTrue(logged("PlayGames", "submitScore 0 to leaderboard_highest_scores_6x6_challenge"));
        assertTrue(logged("PlayGames", "event event_number_of_games_played by 1"));
        assertTrue(logged("PlayGames", "increment achievement_play_10_games by 1"));
        assertTrue(logged("PlayGames", "unlock achievement_no_score"));
        assertTrue(logged("FirebaseAnalytics", "category=game"));
        assertTrue(logged("FirebaseAnalytics", "action=game_finished"));
        assertTrue(logged("FirebaseAnalytics", "label=game_6x6_challenge"));
        SharedPreferences prefs = game.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
        // Signed in, the score is sent at once, so no delayed_high_score flag is left behind.
        assertFalse(prefs.getBoolean("delayed_high_score", false));
    }

    @Test
    public void delayedHighScoreIsSentOnConnect() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
        // Only highestScoreNormal is stored, and on connect only the plain 6x6 board receives 12;
        // the power-ups board is never named.
        prefs.edit().putBoolean("delayed_high_score", true)
                .putString("global_stats", "{\"highestScore\":12,\"highestScoreNormal\":12}").apply();
        home();
        assertTrue(logged("PlayGames", "submitScore 12 to leaderboard_highest_scores_6x6"));
        assertFalse(logged("PlayGames", "leaderboard_highest_scores_6x6_power_ups"));
        // The default of true means this passes only if the flag was stored as false after
        // sending.
        assertFalse(prefs.getBoolean("delayed_high_score", true));
    }

    @Test
    public void pickedSaveBecomesTheResumableGame() throws Exception {
        GameActivity game = start(0, true).get();
        idle(100);
        Board board = board(game);
        Tile next = board.getUnoccupiedNeighbours(board.getCurrentLocation()).get(0);
        GameTest.tileView(game, next).performClick();
        game.onBackPressed();
        idle(100);
        // Leaving a game also commits it to a snapshot named snapshotTemp with description 6x6.
        assertTrue(logged("PlayGames", "commitAndClose snapshotTemp (6x6)"));

        // Clearing the prefs leaves the snapshot as the only copy of the game.
        game.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).edit().clear().apply();
        HomeActivity home = home();
        View resume = home.findViewById(R.id.resumeBtn);
        assertEquals(View.GONE, resume.getVisibility());
        home.findViewById(R.id.savedGamesBtn).performClick();
        idle(10);
        Intent picker = shadowOf(home).getNextStartedActivityForResult().intent;
        // A picker result naming that snapshot, as the saved-games screen would return it.
        Intent picked = new Intent().putExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA,
                new SnapshotMetadata("snapshotTemp", "6x6"));
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, picked);
        // The load may finish on another thread, so the loop sleeps real time and drains the
        // looper, up to 200 rounds of 50 ms, about 10 s, until resume shows.
        for (int i = 0; i < 200 && resume.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle(10);
        }
        assertEquals(View.VISIBLE, resume.getVisibility());

        resume.performClick();
        idle(500);
        View section = home.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals("Score: 0", ((TextView) section.findViewById(R.id.score)).getText().toString());
        section.findViewById(R.id.resumeBtn).performClick();
        Intent resumed = shadowOf(home).getNextStartedActivityForResult().intent;
        // The game started from the snapshot lands on the tile reached before leaving.
        assertEquals(next, board(Robolectric.buildActivity(GameActivity.class, resumed).setup().get()).getCurrentLocation());
    }
}
