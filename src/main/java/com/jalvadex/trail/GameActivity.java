/*
 * Runs one game session: it builds a 6x6 Board, or restores one from Base64 JSON, then wires it to
 * a BoardView, a RecyclerView strip of upcoming colors, and optional power-up buttons and clock
 * that are inflated only for the game mode. onCreate must settle board and gameMode before
 * startGame registers the Board listener, which drives score text, achievements and, through
 * gameEnded, gameOver. gameOver submits the score, merges the game into global stats kept as JSON
 * in the "trail_prefs" preferences, and shows the game-over dialog. Leaving through back or up
 * stores the board in preferences and in the result intent, and also in a cloud snapshot when the
 * account is signed in and unexpired.
 */
package com.jalvadex.trail;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.Config;
import com.jalvadex.trail.bo.GameModeParcelable;
import com.jalvadex.trail.bo.GameStats;
import com.jalvadex.trail.bo.GlobalStats;
import com.jalvadex.trail.bo.PowerUps;
import com.jalvadex.trail.bo.PowerUpsConsumable;
import com.jalvadex.trail.bo.ShareStats;
import com.jalvadex.trail.bo.gson.PowerUpsDeserializer;
import com.jalvadex.trail.bo.gson.PowerUpsInstanceCreator;
import com.jalvadex.trail.fragment.GameOverDialogFragment;
import com.jalvadex.trail.fragment.TutorialFragment;
import com.jalvadex.trail.recyclerview.decorator.ArrowDividerItemDecoration;
import com.jalvadex.trail.recyclerview.decorator.CurrentTileItemDecoration;
import com.jalvadex.trail.view.BoardView;
import com.jalvadex.trail.view.adapter.ColorAdapter2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GameActivity extends BaseActivity {
    private static final String TAG = "GameActivity";
    private static final int COUNT_DOWN_INTERVAL = 1000;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * loadAd resets the counter to zero when it reaches a multiple of this value, so one reset
     * happens per four counted game starts.
     */
    private static final int AD_FREQ = 4;
    /**
     * The same tag is used to add the tutorial and later to find it, both in the dismiss listener
     * and in onBackPressed.
     */
    private static final String TUTORIAL_FRAGMENT_TAG = "tutorial";
    /**
     * undo, shuffle and random stay null unless the mode has power-ups, because their stub is
     * inflated only then; every use is guarded by isPowerUpsMode.
     */
    private ImageView random;
    private ImageView shuffle;
    private ImageView undo;
    private TextView gameScore;
    /**
     * Null unless the mode is timed, because the clock stub is inflated only in that case.
     */
    private TextView clock;
    private RecyclerView recyclerView;
    private ColorAdapter2 colorAdapter;
    /**
     * The board is replaced by createBoard when a new game starts, and startGame then registers a
     * fresh listener on the new instance.
     */
    private Board board;
    private BoardView boardView;
    private GameModeParcelable gameMode;
    private RelativeLayout gameContainer;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Used for the global stats JSON and for writing the board; restoreBoard builds its own Gson,
     * which registers deserializers rather than these instance creators for the two power-up
     * types.
     */
    private Gson gson = new GsonBuilder()
            .registerTypeAdapter(PowerUps.class, new PowerUpsInstanceCreator())
            .registerTypeAdapter(PowerUpsConsumable.class, new PowerUpsInstanceCreator())
            .create();
    /**
     * The default of 2 holds only when ads are disabled; otherwise initAds loads the stored
     * "ads_cpt" value, and saveAdsCpt writes it back.
     */
    private int adDisplayCpt = 2;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.ac_game);

        Toolbar toolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        boardView = findViewById(R.id.boardView);
        gameScore = findViewById(R.id.gameScore);
        gameContainer = findViewById(R.id.gameContainer);
        recyclerView = findViewById(R.id.nextColors);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Saved instance state, such as after a rotation, wins over the intent; the intent may
        // carry a saved game, and without one a new board is built.
        if (savedInstanceState != null) {
            gameMode = savedInstanceState.getParcelable("game_mode");
            board = restoreBoard(savedInstanceState.getString("game_state"));
        } else {
            // The launching intent must carry extras containing "game_mode", or this line throws.
            gameMode = getIntent().getExtras().getParcelable("game_mode");
            if (getIntent().getExtras().containsKey("game_state")) {
                board = restoreBoard(getIntent().getExtras().getString("game_state"));
            } else {
                createBoard();
            }
        }

        // gameMode is non-null from here on, and every mode check below depends on it.
        setTitle(gameMode.getTitleResId());

        if (gameMode.isPowerUpsMode()) {
            ViewStub powerUpsStub = findViewById(R.id.powerUpsStub);
            View powerUpsViews = powerUpsStub.inflate();
            undo = powerUpsViews.findViewById(R.id.undo);
            shuffle = powerUpsViews.findViewById(R.id.shuffle);
            random = powerUpsViews.findViewById(R.id.random);
        }
        if (gameMode.isTimeMode()) {
            ViewStub clockStub = findViewById(R.id.clockStub);
            View clockViews = clockStub.inflate();
            clock = clockViews.findViewById(R.id.txt_clock);
        }


        // Only created here; orientation, decorations and the link to recyclerView are set in
        // onPostCreate, once the current configuration is known.
        linearLayoutManager = new LinearLayoutManager(this);


        // Must run before startGame, which calls loadAd and so increments the counter this loads.
        initAds();

        startGame();


    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Portrait shows the upcoming colors as a horizontal strip and landscape as a vertical
        // column, and both decorations follow the same direction.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.addItemDecoration(new ArrowDividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
            recyclerView.addItemDecoration(new CurrentTileItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        } else {
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.addItemDecoration(new ArrowDividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.addItemDecoration(new CurrentTileItemDecoration(this, DividerItemDecoration.VERTICAL));
        }

        recyclerView.setLayoutManager(linearLayoutManager);
    }


    /**
     * With ads disabled the counter is never loaded and keeps its field default.
     */
    private void initAds() {
        if (((TrailApp) getApplication()).hasNoAds()) {
            return;
        }
        adDisplayCpt = getSharedPreferences("trail_prefs", MODE_PRIVATE).getInt("ads_cpt", 2);

    }

    /**
     * Counts game starts. Example: a stored value of 2 becomes 3, which is not a multiple of 4, so
     * the method returns; at the next start it becomes 4 and is reset to 0, so four more starts
     * pass before the next reset.
     */
    private void loadAd() {
        if (((TrailApp) getApplication()).hasNoAds()) {
            return;
        }

        adDisplayCpt++;
        if (adDisplayCpt % AD_FREQ != 0) {
            return;
        }
        adDisplayCpt = 0;
    }

    /**
     * Builds a 6-row, 6-column board from the shared color list with a transparent color;
     * submitScore only posts to the leaderboard for this 6x6 size.
     */
    private void createBoard() {

        Config.ConfigBuilder config = new Config.ConfigBuilder(6,
                6,
                Constants.colors,
                android.R.color.transparent);

        // Power-ups mode passes 1, 1, 1 to powerUps, and timed mode adds the default game length.
        if (gameMode.isPowerUpsMode()) {
            config = config.powerUps(1, 1, 1);
        }
        if (gameMode.isTimeMode()) {
            config.gameLength(Config.GAME_LENGTH_DEFAULT);
        }
        board = new Board(config.build());
    }

    /**
     * Each call sets up one game on the current board, both on first launch and after "new game"
     * in the game-over dialog, so board must already be set.
     */
    private void startGame() {


        boolean showHint = false;
        // Example: with hints enabled and "first_game" still true, this game shows hints, but the
        // hints preference is switched off and the flag cleared, so later games show none unless
        // the user turns hints back on. With the flag already cleared, hints stay on for every
        // game.
        if (PreferenceManager.getDefaultSharedPreferences(this).
                getBoolean(getString(R.string.preference_key_hints), false)) {

            if (getSharedPreferences("trail_prefs", MODE_PRIVATE).getBoolean("first_game", true)) {
                //Disabling hints when first game is played
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(getString(R.string.preference_key_hints), false).apply();
                getSharedPreferences("trail_prefs", MODE_PRIVATE).edit().putBoolean("first_game", false).apply();

            }

            showHint = true;

        }

        // The tutorial appears only while "first_game3" is unset, and the flag is cleared right
        // after the tutorial is shown.
        if (getSharedPreferences("trail_prefs", MODE_PRIVATE).getBoolean("first_game3", true)) {
            showTutorial();
            getSharedPreferences("trail_prefs", MODE_PRIVATE).edit().putBoolean("first_game3", false).apply();
        }

        // The view and adapter are bound to the current board before listeners attach, so the
        // first event already finds them in place.
        boardView.initBoard(board, showHint);
        colorAdapter = new ColorAdapter2(getBaseContext(), board.getNextColors(), R.layout.v_color);
        recyclerView.setAdapter(colorAdapter);

        // Callbacks are the only route from Board back to the UI: score text, the next-colors
        // animation, power-up enabling, achievements, and the end of the game.
        board.addOnGameEventListener(new Board.OnGameEventListenerAdapter() {
            @Override
            public void moveDone() {
                super.moveDone();
                // After each move the newest upcoming color is animated, the power-up buttons are
                // re-enabled from the board's remaining counts, and the 5000-moves achievement
                // gains one step.
                GameActivity.this.animateNextColors();
                enablePowerUps();
                incrementAchievement(getString(R.string.achievement_make_5000_moves), 1);
            }

            @Override
            public void scoreUpdated(int color, int size) {
                gameScore.setText(getString(R.string.score, GameActivity.this.board.getScore()));
                rewardTrailSizeAchievements();
                GameActivity.this.rewardScoreAchievements();
                super.scoreUpdated(color, size);
            }

            @Override
            public void gameClockTick(final int remainingTimeInSecs) {
                final int minutes = remainingTimeInSecs / 60;
                final int seconds = remainingTimeInSecs % 60;
                final String time = String.format("%d:%02d", minutes, seconds);
                GameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clock.setText(time);
                    }
                });


            }

            @Override
            public void gameEnded() {
                super.gameEnded();
                GameActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameActivity.this.gameOver();
                    }
                });
            }

            @Override
            public void moveUndoneNextColors(Integer newColor) {
                super.moveUndoneNextColors(newColor);
                colorAdapter.undo(newColor);
                gameScore.setText(getString(R.string.score, GameActivity.this.board.getScore()));
            }
        });

        if (gameMode.isPowerUpsMode()) {
            enablePowerUps();
            // Each handler applies its power-up, disables the button once the board reports no
            // uses left, and unlocks the "use a power-up" achievement on every click.
            undo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameActivity.this.board.undo();

                    if (!GameActivity.this.board.canUndo()) {
                        GameActivity.this.undo.setEnabled(false);
                    }


                    unlockAchievement(getString(R.string.achievement_use_a_power_up));

                }
            });

            shuffle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter is only refreshed when the board reports that the shuffle
                    // happened.
                    if (board.shuffle()) {

                        colorAdapter.shuffle(board.getNextColors());
                    }
                    if (!board.canShuffle()) {
                        GameActivity.this.shuffle.setEnabled(false);
                    }


                    unlockAchievement(getString(R.string.achievement_use_a_power_up));

                }
            });

            random.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same pattern as shuffle: the adapter is updated only when randomiser reports
                    // a change.
                    if (board.randomiser()) {

                        colorAdapter.random(board.getNextColors());
                    }
                    if (!board.canRandomise()) {
                        GameActivity.this.random.setEnabled(false);
                    }


                    unlockAchievement(getString(R.string.achievement_use_a_power_up));

                }
            });
        }
        if (gameMode.isTimeMode()) {
            // onResume also calls startGameClock, so the clock is started here for the first game
            // and again on every resume.
            board.startGameClock();
        }

        // A restored board may already have a score, so it is shown before the first move.
        gameScore.setText(getString(R.string.score, board.getScore()));
        sendEvent(getString(R.string.category_game),
                getString(R.string.action_play),
                getString(gameMode.getAnalyticsGameModeResId()));
        // The games-started event is counted only for a signed-in, unexpired account.
        if (!(mSignedInAccount == null || mSignedInAccount.isExpired())) {
            Games.getEventsClient(this, mSignedInAccount)
                    .increment(getString(R.string.event_number_of_games_started), 1);
        }
        // Counts this start toward the ad frequency, including games started from the game-over
        // dialog.
        loadAd();
    }


    /**
     * Adds the tutorial on top of the whole content area under TUTORIAL_FRAGMENT_TAG; its dismiss
     * listener finds it again by that tag and removes it with a fade.
     */
    private void showTutorial() {
        final Bundle bundle = new Bundle();
        bundle.putBoolean("show_tutorial_start", true);


        TutorialFragment.OnDismissTutorialListener dismissListener = new TutorialFragment.OnDismissTutorialListener() {
            @Override
            public void onDismissTutorial() {
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(TUTORIAL_FRAGMENT_TAG);
                fragmentTransaction.remove(fragment);

                fragmentTransaction.commit();

            }
        };


        TutorialFragment fragmentDialog = new TutorialFragment();
        fragmentDialog.setArguments(bundle);
        fragmentDialog.setOnDismissTutorialListener(dismissListener);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(android.R.id.content, fragmentDialog, TUTORIAL_FRAGMENT_TAG);

        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

        fragmentTransaction.commit();

    }


    /**
     * Called at start and after each move, so the buttons always reflect canUndo, canShuffle and
     * canRandomise; it does nothing outside power-ups mode.
     */
    private void enablePowerUps() {
        if (gameMode.isPowerUpsMode()) {
            undo.setEnabled(board.canUndo());
            shuffle.setEnabled(board.canShuffle());
            random.setEnabled(board.canRandomise());
        }
    }

    private void animateNextColors() {

        // Only the last entry of the next-colors list is animated, the color that a move has just
        // appended.
        colorAdapter.animateNewColors(board.getNextColors().getLast());
    }

    /**
     * Order matters: the clock stops first so no tick or second end arrives, the saved game is
     * deleted so a finished game cannot be resumed, and global stats are merged before the
     * high-score check reads them.
     */
    private void gameOver() {
        board.stopGameClock();
        gameScore.setText(getString(R.string.score, board.getScore()));
        boolean isOnline = submitScore();

        deleteSavedGame();


        GlobalStats globalStats = processGlobalStats(board.getStats());

        if (!isOnline) {
            // After merging, a highest score equal to this game's score means this game set or
            // tied the record; when offline, "delayed_high_score" is stored instead of a
            // submission.
            if (globalStats.getHighestScore() == board.getScore()) {
                Log.i(TAG, "New high score but unable to submit.");
                getSharedPreferences("trail_prefs", MODE_PRIVATE).edit()
                        .putBoolean("delayed_high_score", true).apply();
            }
        }

        // Only a path is reserved here; the image is written when the user taps share. A null
        // file, when the cache directory cannot be made, becomes an empty path.
        final File screenShotFile = getShareOutputMediaFile();

        GameOverDialogFragment fragment = new GameOverDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("share_stats", new ShareStats(globalStats, board.getStats()));
        if (screenShotFile == null) {
            bundle.putString("screen_shot_path", "");
        } else {

            bundle.putString("screen_shot_path", screenShotFile.getPath());
        }
        fragment.setArguments(bundle);
        // Dismiss closes the activity, share writes a full-window screenshot to the reserved file
        // and logs it, and new game builds a fresh board and runs startGame again in this same
        // activity.
        fragment.setOnGameOverEventListener(new GameOverDialogFragment.OnGameOverEventListener() {
            @Override
            public void onDismiss() {
                GameActivity.this.finish();
            }

            @Override
            public void onShare() {

                saveGameStateImage(screenShotFile, true);

                sendEvent(getString(R.string.category_settings),
                        getString(R.string.action_share_screenshot),
                        getString(GameActivity.this.gameMode.getAnalyticsGameModeResId()));
            }

            @Override
            public void onNewGame() {
                GameActivity.this.createBoard();
                startGame();
                boardView.refreshDrawableState();


            }
        });

        fragment.show(getFragmentManager(), "shareDialog");


        sendEvent(getString(R.string.category_game),
                getString(R.string.action_game_finished),
                getString(GameActivity.this.gameMode.getAnalyticsGameModeResId()));

        // Play Games events and achievements are sent only for a signed-in, unexpired account;
        // recordEvents and scoreAchievements rely on this check.
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            Games.getEventsClient(this, mSignedInAccount)
                    .increment(getString(R.string.event_number_of_games_played), 1);

            Games.getEventsClient(this, mSignedInAccount)
                    .increment(getString(R.string.event_number_of_moves_per_game), board.getStats().getNumberOfMoves());

            Games.getEventsClient(this, mSignedInAccount)
                    .increment(getString(R.string.event_number_of_moves), board.getStats().getNumberOfMoves());


            if (board.isBoardFilled()) {
                Games.getAchievementsClient(this, mSignedInAccount)
                        .unlock(getString(R.string.achievement_no_more_trail));

            }

            Games.getAchievementsClient(this, mSignedInAccount)
                    .increment(getString(R.string.achievement_play_10_games), 1);

            Games.getAchievementsClient(this, mSignedInAccount)
                    .increment(getString(R.string.achievement_play_50_games), 1);

            Games.getAchievementsClient(this, mSignedInAccount)
                    .increment(getString(R.string.achievement_play_100_games), 1);

            // The red tile count comes from the game stats, keyed by the holo_red_dark color
            // resource, and only a positive count is sent, since increment is called with that
            // many steps.
            int numberOfRemovedRedTile = board.getStats().getNumberOfRemovedTile(android.R.color.holo_red_dark);
            if (numberOfRemovedRedTile > 0) {
                Games.getAchievementsClient(this, mSignedInAccount)
                        .increment(getString(R.string.achievement_clear_1000_red_tiles),
                                numberOfRemovedRedTile);
            }

            // The threshold is 0, so this unlocks for any non-negative final score.
            scoreAchievements(0, getString(R.string.achievement_no_score));

            // Thresholds are independent, so each one met fires. Example: a score of 350
            // increments the 100, 200 and 300 events, and nothing higher.
            recordEvents(100, getString(R.string.event_reach_100_points_for_a_game));
            recordEvents(200, getString(R.string.event_reach_200_points_for_a_game));
            recordEvents(300, getString(R.string.event_reach_300_points_for_a_game));
            recordEvents(400, getString(R.string.event_reach_400_points_for_a_game));
            recordEvents(500, getString(R.string.event_reach_500_points_for_a_game));
            recordEvents(600, getString(R.string.event_reach_600_points_for_a_game));
            recordEvents(700, getString(R.string.event_reach_700_points_for_a_game));


        }
        displayInterstitial();
    }

    public void displayInterstitial() {
    }

    /**
     * Reads the score from the game stats rather than from board.getScore, and has no sign-in
     * check of its own; callers must hold a signed-in account.
     */
    private void recordEvents(int scoreToAchieve, String eventId) {
        if (board.getStats().getScore() >= scoreToAchieve) {
            Games.getEventsClient(this, mSignedInAccount).increment(eventId, 1);
        }

    }

    /**
     * Called on every score update; with 520 points both the 100 and the 500 achievements are
     * unlocked, again on each later update.
     */
    private void rewardScoreAchievements() {
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            scoreAchievements(100, getString(R.string.achievement_score_100_points));
            scoreAchievements(500, getString(R.string.achievement_score_500_points));
        }

    }

    private void incrementAchievement(String achievementId, int steps) {
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            Games.getAchievementsClient(this, mSignedInAccount)
                    .increment(achievementId, steps);
        }
    }

    private void unlockAchievement(String achievementId) {
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            Games.getAchievementsClient(this, mSignedInAccount)
                    .unlock(achievementId);

        }
    }

    /**
     * Has no account check itself, so it must only run where mSignedInAccount is known to be
     * non-null and unexpired.
     */
    private void scoreAchievements(int scoreToAchieve, String achievementId) {


        if (board.getScore() >= scoreToAchieve) {
            Games.getAchievementsClient(this, mSignedInAccount).unlock(achievementId);
        }
    }

    /**
     * Returns whether a signed-in account exists, not whether a score was posted: a board that is
     * not 6x6 still returns true without submitting. The submission is not awaited.
     */
    private boolean submitScore() {
        if (mSignedInAccount == null || mSignedInAccount.isExpired()) {
            return false;
        }

        if (board.getRows() == 6
                && board.getColumns() == 6) {
            Games.getLeaderboardsClient(this, mSignedInAccount)
                    .submitScore(
                            getString(gameMode.getLeaderBoardResId()),
                            board.getScore());
        }

        return true;

    }

    /**
     * Removes both halves of the resumable game: the "game_state" preference and the
     * gamestate.jpeg thumbnail. The log shows whether the file was actually deleted.
     */
    private void deleteSavedGame() {
        SharedPreferences sharedPreferences = getSharedPreferences("trail_prefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("game_state");

        editor.apply();

        File outputMediaFile = getOutputMediaFile("gamestate.jpeg");

        boolean delete = outputMediaFile.delete();
        Log.i(TAG, "Save game deleted: " + delete);

    }

    /**
     * Loads the stored totals, or starts fresh when none exist, folds in this game, writes the
     * JSON back with apply, and returns the merged totals for the dialog and the high-score check.
     */
    private GlobalStats processGlobalStats(GameStats gameStats) {
        GlobalStats globalStats = new GlobalStats();

        SharedPreferences sharedPref = getSharedPreferences("trail_prefs", MODE_PRIVATE);
        if (sharedPref.contains("global_stats")) {
            globalStats = gson.fromJson(sharedPref.getString("global_stats", ""), GlobalStats.class);

        }

        globalStats.processGameStats(gameStats);

        String json = gson.toJson(globalStats);

        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("global_stats", json);
        editor.apply();


        return globalStats;
    }

    private void rewardTrailSizeAchievements() {
        if (mSignedInAccount == null || mSignedInAccount.isExpired()) {
            return;
        }
        // Longer trails also unlock every shorter trail achievement
        switch (board.getTrailSize()) {

            case 9:
                Games.getAchievementsClient(this, mSignedInAccount)
                        .unlock(getString(R.string.achievement_trail_of_nine));
            case 8:
                Games.getAchievementsClient(this, mSignedInAccount)
                        .unlock(getString(R.string.achievement_trail_of_eight));
            case 7:
                Games.getAchievementsClient(this, mSignedInAccount)
                        .unlock(getString(R.string.achievement_trail_of_seven));
            case 6:
                Games.getAchievementsClient(this, mSignedInAccount)
                        .unlock(getString(R.string.achievement_trail_of_six));
            case 5:
                Games.getAchievementsClient(this, mSignedInAccount)
                        .unlock(getString(R.string.achievement_trail_of_five));
                break;

            // Trail sizes below 5 or above 9 unlock nothing.
            default:


        }
    }


    /**
     * The name uses day-month-year and a time to the second, so each finished game gets its own
     * file unless two games end within the same second.
     */
    private File getShareOutputMediaFile() {

        String timeStamp = new SimpleDateFormat("dd-MM-yyyy-HHmmss").format(new Date());
        String outputMediaFileName = "endgame_" + timeStamp + ".jpeg";
        return getOutputMediaFile(outputMediaFileName);

    }

    private void galleryAddPic(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns null only when the "images" cache subdirectory is missing and cannot be created; the
     * file itself is not created here.
     */
    private File getOutputMediaFile(String outputMediaFileName) {

        // Create a media file name

        File cacheDir = new File(getCacheDir(), "images");
        if (!cacheDir.exists() && !cacheDir.mkdirs()) {
            Log.d(TAG, "failed to create directory");
            return null;
        }

        return new File(cacheDir, outputMediaFileName);

    }

    @Override
    protected void onPause() {
        super.onPause();
        board.pauseGameClock();
    }

    @Override
    protected void onResume() {
        super.onResume();
        board.startGameClock();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the same keys that onCreate reads first, and also keeps the ad counter, because
        // the activity may be recreated.
        super.onSaveInstanceState(outState);
        outState.putString("game_state", saveBoardAsJson());
        outState.putParcelable("game_mode", gameMode);
        saveAdsCpt();
    }

    private String saveBoardAsJson() {
        // The board becomes Gson JSON, then Base64 with DEFAULT flags; restoreBoard reverses both
        // steps. Both sides use the platform default charset for the bytes.
        return Base64.encodeToString(gson.toJson(board).getBytes(), Base64.DEFAULT);
    }

    private Board restoreBoard(String json) {
        String decodedJson = new String(Base64.decode(json, Base64.DEFAULT));
        // A new Gson is built on each call, with PowerUpsDeserializer registered for both power-up
        // types so that the abstract-typed fields can be read back.
        Gson boardGson = new GsonBuilder().registerTypeAdapter(PowerUps.class, new PowerUpsDeserializer())
                .registerTypeAdapter(PowerUpsConsumable.class, new PowerUpsDeserializer())
                .create();
        return boardGson.fromJson(decodedJson, Board.class);
    }

    /**
     * Attaches a cover image of the board and a "6x6" description, commits and closes the
     * snapshot, and returns its string form.
     */
    private String writeSnapshot(Snapshot snapshotToWriteTo) {
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(getScreenShot())
                .setDescription("6x6")

                .build();

        Games.getSnapshotsClient(this, mSignedInAccount).commitAndClose(snapshotToWriteTo,
                metadataChange);
        return snapshotToWriteTo.toString();
    }

    private Bitmap getScreenShot() {

        // The cache is enabled only long enough to capture the board bitmap, then switched off
        // again.
        boardView.setDrawingCacheEnabled(true);


        Bitmap bitmap = boardView.getDrawingCache();


        boardView.setDrawingCacheEnabled(false);
        return bitmap;

    }

    /**
     * Reads the platform "status_bar_height" dimension, and returns 0 when that resource is not
     * found.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * With completeScreenShot the whole window is captured minus the status bar; otherwise only
     * the board. Either way the bitmap is written as JPEG at quality 90, and the finally block
     * closes the stream, recycles the bitmap and turns the drawing cache off.
     */
    private void saveGameStateImage(File fileToSaveImage, boolean completeScreenShot) {
        View drawingView;
        FileOutputStream fileOutputStream = null;
        Bitmap bitmap;
        if (completeScreenShot) {
            drawingView = gameContainer.getRootView();
            drawingView.setDrawingCacheEnabled(true);
            Bitmap windowBitmap = drawingView.getDrawingCache();

            // Crop the status bar out of the full screenshot
            bitmap = Bitmap.createBitmap(windowBitmap,
                    0, getStatusBarHeight(), windowBitmap.getWidth(), windowBitmap.getHeight() - getStatusBarHeight(), null, true);
        } else {
            drawingView = boardView;
            drawingView.setDrawingCacheEnabled(true);
            bitmap = this.boardView.getDrawingCache();
        }
        try {
            fileOutputStream = new FileOutputStream(fileToSaveImage);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.flush();
                fileOutputStream.close();

                bitmap.recycle();
            } catch (Throwable ignore) {
            }
            drawingView.setDrawingCacheEnabled(false);
        }

    }

    @Override
    public void onBackPressed() {
        saveGameState();
        saveAdsCpt();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TUTORIAL_FRAGMENT_TAG);
        // While the tutorial is showing, back just removes it and the game stays open.
        if (fragment != null && fragment.isAdded()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            fragmentTransaction.remove(fragment);

            fragmentTransaction.commit();
            return;
        }


        super.onBackPressed();
        overridePendingTransition(R.anim.scale_up, R.anim.scale_out);
    }

    private void saveAdsCpt() {
        getSharedPreferences("trail_prefs", MODE_PRIVATE).edit().putInt("ads_cpt", this.adDisplayCpt).apply();
    }

    /**
     * Saves one Base64 board string to three places: the "game_state" preference, the result
     * intent for the caller, and a cloud snapshot; the board thumbnail is written first.
     */
    private void saveGameState() {

        File gameStateImageFile = getOutputMediaFile("gamestate.jpeg");


        saveGameStateImage(gameStateImageFile, false);


        SharedPreferences sharedPreferences = getSharedPreferences("trail_prefs", MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        final String boardJson = saveBoardAsJson();
        edit.putString("game_state", boardJson);
        edit.apply();

        Intent resultIntent = new Intent();
        resultIntent.putExtra("game_state", boardJson);

        // The result must be set before finish for the caller to receive the board.
        setResult(RESULT_OK, resultIntent);

        // Signed in, the same board also goes into the saved game.
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            // The snapshot is opened with create set to true, so the first save creates
            // "snapshotTemp"; the bytes are written only after the open succeeds.
            Games.getSnapshotsClient(this, mSignedInAccount).open("snapshotTemp", true)
                    .addOnSuccessListener(new OnSuccessListener<Snapshot>() {
                        @Override
                        public void onSuccess(Snapshot snapshot) {
                            snapshot.writeBytes(boardJson.getBytes());
                            writeSnapshot(snapshot);
                        }
                    });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_games, menu);


        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                saveGameState();
                finish();
                overridePendingTransition(R.anim.scale_up, R.anim.scale_out);
                return true;

            case R.id.ic_leaderboard:
                openLeaderBoard();
                return true;
            case R.id.ic_achievement:
                openAchievements();
                return true;

            default:
                return false;
        }
    }


    /**
     * Opens the leaderboard for the current mode; when the intent cannot be fetched, the failure
     * listener is built with the alert_error text.
     */
    private void openLeaderBoard() {
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            Games.getLeaderboardsClient(this, mSignedInAccount)
                    .getLeaderboardIntent(getString(gameMode.getLeaderBoardResId()))
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            // Leaderboards and achievements use the same request code, REQUEST_ACHIEVEMENTS.
                            startActivityForResult(intent, HomeActivity.REQUEST_ACHIEVEMENTS);
                        }
                    }).addOnFailureListener(createFailureListener(
                    getString(R.string.alert_error)));
        }
    }

    private void openAchievements() {
        if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
            Games.getAchievementsClient(this, mSignedInAccount)
                    .getAchievementsIntent()
                    .addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, HomeActivity.REQUEST_ACHIEVEMENTS);
                        }
                    }).addOnFailureListener(createFailureListener(
                    getString(R.string.alert_error)));
        }
    }


    /**
     * Every event is logged under the single name "ga_event", with category, action and label
     * passed as string parameters.
     */
    private void sendEvent(String category, String action, String label) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("label", label);
        firebaseAnalytics.logEvent("ga_event", bundle);


    }


}
