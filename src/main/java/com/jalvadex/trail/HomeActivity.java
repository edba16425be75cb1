/*
 * Runs the home screen: a 3x3 demo board that a timed robot loop keeps playing, a column of
 * section buttons that slide left to open a fragment in the content area, and Play Games entry
 * points for achievements, leaderboards and saved-game snapshots. Button clicks go through
 * enterSection, which records sectionActive and isSideMenu, slides the buttons by translationX and
 * swaps fragments; back presses and animateSectionExit reverse the slide. Whether the resume
 * button shows follows a game-state string from preferences, from the game activity's result or
 * from a loaded snapshot, each passed to toggleResumeGameButton. When Play Games connects, high
 * scores flagged as delayed in preferences are submitted.
 */
package com.jalvadex.trail;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.Config;
import com.jalvadex.trail.bo.GlobalStats;
import com.jalvadex.trail.fragment.PlayFragment;
import com.jalvadex.trail.fragment.ResumeFragment;
import com.jalvadex.trail.fragment.StatsFragment;
import com.jalvadex.trail.view.BoardView;

import java.util.Arrays;
import java.util.concurrent.ExecutionException;

/**
 * Implements PlayGamesInterface so other components can ask it to open the leaderboards;
 * mSignedInAccount, createFailureListener and onConnected are inherited from BaseActivity.
 */
public class HomeActivity extends BaseActivity implements PlayGamesInterface {

    private static final String TAG = "HomeActivity";
    static final String SKU_NO_ADS = "no_ads";
    /**
     * Values held in sectionActive; SECTION_NONE means no section is open, and it is the only
     * value not written to the saved instance state.
     */
    private static final int SECTION_NONE = 0;
    private static final int SECTION_PLAY = 1;
    private static final int SECTION_RESUME = 2;
    private static final int SECTION_LEADER_BOARD = 3;
    private static final int SECTION_ACHIEVEMENTS = 4;

    /**
     * Request codes for startActivityForResult; of these, only REQUEST_SAVED_GAMES and
     * REQUEST_TRAIL_GAME get result handling in onActivityResult.
     */
    public static final int REQUEST_SAVED_GAMES = 2754;
    public static final int REQUEST_LEADERBOARD = 2154;
    public static final int REQUEST_TRAIL_GAME = 4242;
    public static final int REQUEST_IN_APP_PREMIUM = 10001;
    public static final int REQUEST_ACHIEVEMENTS = 3154;

    private ImageView playBtn;
    private ImageView resumeBtn;
    private ImageView leaderBoardBtn;
    private ImageView achievementsBtn;
    private ImageButton settings;
    private ImageView savedGamesBtn;
    private ImageView noAdsBtn;
    /**
     * Distance the buttons slide left on entering a section. It is computed at entry and reused on
     * exit, so the buttons return exactly to where they started.
     */
    private float translationX;
    private int sectionActive = SECTION_NONE;
    /**
     * True while the buttons sit in the shifted side position; it keeps entry from sliding twice
     * and keeps exit from sliding back when nothing was slid.
     */
    private boolean isSideMenu = false;
    /**
     * Unique name of the snapshot to open; onActivityResult replaces it with the user's pick
     * before loadFromSnapshot reads it.
     */
    private String currentSaveName = "snapshotTemp";

    private BoardView boardView;
    private Board board;
    /**
     * Replaced in onResume and cleared in onPause, so the robot loop stops while the activity is
     * in the background.
     */
    private Handler handler = new Handler();
    /**
     * Create a simple robot to make moves
     */
    private Runnable robotRun = new Runnable() {
        @Override
        public void run() {
            // A missing board on the first run, or a board with no move left, gets a new board
            // instead of a move, so the demo never stalls.
            if (board != null && board.canMakeANextMove()) {
                board.makeMoveRandomDirectionWithScoring();
            } else {
                initBoard();
            }
            //recall me.
            robot();
        }
    };
    private String gameState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_home);

        boardView = findViewById(R.id.miniBoard);
        playBtn = findViewById(R.id.playBtn);
        leaderBoardBtn = findViewById(R.id.leaderboardBtn);
        achievementsBtn = findViewById(R.id.achievements);
        resumeBtn = findViewById(R.id.resumeBtn);
        savedGamesBtn = findViewById(R.id.savedGamesBtn);
        settings = findViewById(R.id.settings);
        noAdsBtn = findViewById(R.id.purchase_no_ads);


        DrawableUtils.applyTinting(getBaseContext(), settings, R.drawable.ic_settings_black_48dp);
        DrawableUtils.applyTinting(getBaseContext(), playBtn, R.drawable.ic_play_arrow_black_48dp);
        DrawableUtils.applyTinting(getBaseContext(), resumeBtn, R.drawable.ic_pause_black_48dp);

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in_from_top_right, R.anim.scale_down);
            }
        });

        // After recreation, any fragment restored into the content area is removed, because the
        // buttons start unshifted and isSideMenu starts false again.
        if (savedInstanceState != null) {
            removeFragment();
        }

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled and selected after enterSection, because enterSection
                // first resets every button to clickable and unselected.
                enterSection(SECTION_PLAY, PlayFragment.class.getName());
                playBtn.setClickable(false);
                playBtn.setSelected(true);
            }
        });
        leaderBoardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSection(SECTION_LEADER_BOARD, StatsFragment.class.getName());
                leaderBoardBtn.setClickable(false);
                leaderBoardBtn.setSelected(true);
            }
        });

        achievementsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This proceeds only with a valid signed-in account. enterSection with
                // SECTION_ACHIEVEMENTS and no fragment removes any shown fragment and slides the
                // buttons back, so achievements open over the resting layout.
                if (checkPlayGamesConnected()) {
                    enterSection(SECTION_ACHIEVEMENTS, null);
                    achievementsBtn.setClickable(false);
                    achievementsBtn.setSelected(true);
                    // get the intent
                    Games.getAchievementsClient(HomeActivity.this,
                            mSignedInAccount).getAchievementsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            startActivityForResult(intent, REQUEST_ACHIEVEMENTS);
                            overridePendingTransition(R.anim.scale_in, R.anim.scale_down);
                        }
                    }).addOnFailureListener(createFailureListener(getString(R.string.alert_error)));
                }
            }
        });

        savedGamesBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (checkPlayGamesConnected()) {
                    // Display the saved games UI.
                    showSavedGamesUI();
                }
            }
        });

        // the locally stored game state decides whether the resume button is shown.
        SharedPreferences prefs = getSharedPreferences("trail_prefs", MODE_PRIVATE);
        // An empty string, the default when nothing is stored, makes toggleResumeGameButton hide
        // the resume button.
        String savedState = prefs.getString("game_state", "");
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterSection(SECTION_RESUME, ResumeFragment.class.getName());
                resumeBtn.setClickable(false);
                resumeBtn.setSelected(true);
            }
        });
        // init upgrade button
        noAdsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPurchaseNoAds(v);
            }
        });

        // check the state for resume
        toggleResumeGameButton(savedState);
        // Consent fetching starts each time the activity is created.
        Consent consent = new Consent(this);
        consent.fetchConsent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }
    /**
     * Builds a fresh 3x3 non-playable board from every entry of Constants.colors except the last,
     * on a transparent background, and binds it to the mini board view.
     */
    private void initBoard() {
        Config config = new Config.ConfigBuilder(3, 3, Arrays.copyOfRange(Constants.colors, 0, Constants.colors.length - 1), android.R.color.transparent).playable(false).build();
        board = new Board(config);
        boardView.initBoard(board, false);
    }


    /**
     * Function to start robot
     */
    private void robot() {
        // Schedules robotRun one second later. robotRun calls robot again, so this forms a loop of
        // one step per second until the handler's callbacks are removed.
        handler.postDelayed(robotRun, 1000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A new handler on each resume; onPause removes every pending callback from the old one,
        // so only one robot loop runs.
        handler = new Handler();
        robot();
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // SECTION_NONE is not stored, so a missing key means no section was open.
        if (sectionActive != SECTION_NONE) {
            outState.putInt("sectionActive", sectionActive);
        }
        outState.putBoolean("isSideMenu", isSideMenu);
    }


    /**
     * Opens a section. From the resting layout, any section except achievements slides the buttons
     * left and shows its fragment when the chosen button's slide ends. Already in the side layout,
     * it only swaps the fragment. With no fragment, as for achievements, it removes the current
     * fragment and slides the buttons back. For example, tapping play at rest sets isSideMenu and
     * slides; tapping stats next only replaces the fragment.
     */
    private void enterSection(int section, String fragmentToDisplay) {
        this.sectionActive = section;
        resetClickableAndSelected();
        if (!isSideMenu && sectionActive != SECTION_ACHIEVEMENTS && sectionActive != SECTION_NONE) {
            isSideMenu = true;
            animateTranslateXSectionEnterInternal(fragmentToDisplay);
        } else if (fragmentToDisplay != null) {
            createFragment(fragmentToDisplay);
        } else {
            removeFragment();
            animateSectionExit();
        }
    }

    private void animateTranslateXSectionEnterInternal(final String fragmentToDisplay) {

        // The slide distance is the play button's x plus a third of its width; for example, x 40
        // and width 120 give 40 + 40 = 80 pixels.
        translationX = playBtn.getX() + (playBtn.getWidth() / 3F);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playBtn.getHeight();
        }

        // Only the chosen section's button gets an end listener that shows the fragment, so the
        // fragment appears once, after the slide. Achievements has no such branch because
        // enterSection never slides for it.
        if (sectionActive != SECTION_PLAY) {
            playBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            playBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createFragment(fragmentToDisplay);
                        }
                    }).start();
        }

        if (sectionActive != SECTION_LEADER_BOARD) {
            leaderBoardBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            leaderBoardBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createFragment(fragmentToDisplay);
                        }
                    }).start();
        }
        if (sectionActive != SECTION_ACHIEVEMENTS) {
            achievementsBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new AccelerateInterpolator()).start();
        }
        if (sectionActive != SECTION_RESUME) {
            resumeBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new AccelerateInterpolator()).start();
        } else {
            resumeBtn.animate().setDuration(350)
                    .translationXBy(-translationX).setInterpolator(new DecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            createFragment(fragmentToDisplay);
                        }
                    }).start();
        }

    }

    /**
     * Null means the section has no fragment, as with achievements, so nothing is shown. Replace
     * swaps out any fragment already in the content area, with a short slide in from the left.
     */
    private void createFragment(String fragmentToDisplay) {
        if (fragmentToDisplay == null) {
            return;
        }

        Fragment frag = Fragment.instantiate(getBaseContext(), fragmentToDisplay);

        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(
                        R.anim.scale_in_short_from_left, R.anim.scale_out_short_to_left)
                .replace(R.id.content, frag)
                .commit();
    }

    /**
     * Does nothing when the content area holds no fragment.
     */
    private void removeFragment() {
        Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content);
        if (null != frag) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(frag)
                    .commit();
        }
    }

    /**
     * Reverses the entry slide by the same translationX: the active section's button returns
     * quickly with acceleration, the others with a slower bounce. Listeners are cleared because a
     * view's animator keeps its last listener, which would otherwise create the fragment again
     * when this animation ends.
     */
    private void animateSectionExit() {
        if (this.isSideMenu) {
            this.isSideMenu = false;
            if (sectionActive != SECTION_RESUME) {
                resumeBtn.animate().setDuration(450)
                        .translationXBy(translationX).setInterpolator(new BounceInterpolator())
                        .setListener(null).start();
            } else {
                resumeBtn.animate().setDuration(200)
                        .translationXBy(translationX).setInterpolator(new AccelerateInterpolator())
                        .setListener(null).start();
            }

            if (sectionActive != SECTION_PLAY) {
                playBtn.animate().setDuration(450)
                        .translationXBy(translationX).setInterpolator(new BounceInterpolator())
                        .setListener(null).start();
            } else {
                playBtn.animate().setDuration(200)
                        .translationXBy(translationX).setInterpolator(new AccelerateInterpolator())
                        .setListener(null).start();
            }
            if (sectionActive != SECTION_LEADER_BOARD) {
                leaderBoardBtn.animate().setDuration(450)
                        .translationXBy(translationX).setInterpolator(new BounceInterpolator())
                        .setListener(null).start();
            } else {
                leaderBoardBtn.animate().setDuration(200)
                        .translationXBy(translationX).setInterpolator(new AccelerateInterpolator())
                        .setListener(null).start();
            }
            if (sectionActive != SECTION_ACHIEVEMENTS) {
                achievementsBtn.animate().setDuration(450)
                        .translationXBy(translationX).setInterpolator(new BounceInterpolator())
                        .setListener(null).start();
            } else {
                achievementsBtn.animate().setDuration(200)
                        .translationXBy(translationX).setInterpolator(new AccelerateInterpolator())
                        .setListener(null).start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the side menu is open, a back press only closes the section; the activity handles
        // the back press normally only from the resting layout.
        if (onBackPressInternal()) {
            super.onBackPressed();
        }
    }

    private boolean onBackPressInternal() {
        if (this.isSideMenu) {
            animateSectionExit();
            removeFragment();
            // resetClickableAndSelected clears the selection only while a section is active.
            resetClickableAndSelected();
            // Set after resetClickableAndSelected so that the selection is still cleared.
            this.sectionActive = SECTION_NONE;
            return false;
        }
        return true;
    }

    private void resetClickableAndSelected() {
        playBtn.setClickable(true);
        resumeBtn.setClickable(true);
        leaderBoardBtn.setClickable(true);
        achievementsBtn.setClickable(true);
        if (sectionActive != SECTION_NONE) {
            playBtn.setSelected(false);
            resumeBtn.setSelected(false);
            leaderBoardBtn.setSelected(false);
            achievementsBtn.setSelected(false);
        }
    }

    @Override
    public void startLeaderBoards() {
        if (checkPlayGamesConnected()) {
            // get the intent
            Games.getLeaderboardsClient(HomeActivity.this,
                    mSignedInAccount).getAllLeaderboardsIntent().addOnSuccessListener(new OnSuccessListener<Intent>() {
                @Override
                public void onSuccess(Intent intent) {
                    startActivityForResult(intent, REQUEST_LEADERBOARD);
                    overridePendingTransition(R.anim.scale_in, R.anim.scale_down);
                    }
            }).addOnFailureListener(createFailureListener(getString(R.string.alert_error)));
        }
    }

    public boolean checkPlayGamesConnected() {
        // Counts as signed in only when an account exists and its session has not expired.
        return mSignedInAccount != null && !mSignedInAccount.isExpired();
    }

    private void toggleResumeGameButton(String stateString) {
        // toggle visible status of resume button if saved game is available or not.
        if (!stateString.equals("")) {
            resumeBtn.setVisibility(View.VISIBLE);
            if (sectionActive == SECTION_RESUME) {
                resumeBtn.performClick();
            }

        } else {
            resumeBtn.setVisibility(View.GONE);
            // With nothing to resume, whatever section is open is closed, just as a back press
            // would close it.
            onBackPressInternal();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Buttons become clickable again on return from any launched activity, such as
        // achievements, which left its button disabled and selected.
        resetClickableAndSelected();
        // The picker result carries snapshot metadata only when an existing save was chosen; a
        // cancelled picker or no pick leaves the current save name unchanged.
        if (requestCode == REQUEST_SAVED_GAMES && intent != null) {
            // to see a saved game.
            if (intent.hasExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA)) {
                // Load a snapshot.
                SnapshotMetadata snapshotMetadata =
                        intent.getParcelableExtra(SnapshotsClient.EXTRA_SNAPSHOT_METADATA);
                currentSaveName = snapshotMetadata.getUniqueName();
                loadFromSnapshot();
            }
        } else if (requestCode == REQUEST_TRAIL_GAME) {
            // The game activity returns its state in the game_state extra; no result intent, or no
            // such extra, means there is nothing to resume.
            toggleResumeGameButton((intent != null && intent.hasExtra("game_state")) ?
                    intent.getStringExtra("game_state") : "");
        }
    }

    public void showSavedGamesUI() {

        // To see a saved game.
        SnapshotsClient snapshotsClient =
                Games.getSnapshotsClient(this, mSignedInAccount);

        // The picker lists at most one save and enables both its add and delete buttons.
        int maxNumberOfSavedGamesToShow = 1;

        Task<Intent> intentTask = snapshotsClient.getSelectSnapshotIntent(
                "See My Saves", true, true, maxNumberOfSavedGamesToShow);

        intentTask.addOnSuccessListener(new OnSuccessListener<Intent>() {
            @Override
            public void onSuccess(Intent intent) {
                startActivityForResult(intent, REQUEST_SAVED_GAMES);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_down);
            }
        }).addOnFailureListener(createFailureListener(getString(R.string.alert_error)));
    }

    @Override
    protected void onConnected() {
        // submit any high scores that are still pending for the leaderboards.
        submitDelayedHighScore();
    }

    /**
     * We will attempt to submit delayed high scores. We know that a number of scores have to be submitted.
     */
    private void submitDelayedHighScore() {
        SharedPreferences sharedPreferences = getSharedPreferences("trail_prefs", MODE_PRIVATE);
        // Runs only when a score submission was postponed. The flag is cleared only after
        // submitting with a valid account, so an expired session keeps the flag for the next
        // connection.
        if (sharedPreferences.getBoolean("delayed_high_score", false)) {
            GlobalStats gs = new GlobalStats();
            Gson gson = new Gson();
            if (sharedPreferences.contains("global_stats")) {
                // Stored stats replace the empty defaults; a score of zero in a mode means there
                // is nothing to submit to that mode's leaderboard.
                gs = gson.fromJson(sharedPreferences.getString("global_stats", ""), GlobalStats.class);
            }
            if (mSignedInAccount != null && !mSignedInAccount.isExpired()) {
                if (gs.getHighestScoreNormal() != 0) {
                    Games.getLeaderboardsClient(this, mSignedInAccount).submitScore(getString(R.string.leaderboard_highest_scores_6x6), gs.getHighestScoreNormal());
                }
                if (gs.getHighestScorePowerUps() != 0) {
                    Games.getLeaderboardsClient(this, mSignedInAccount).submitScore(getString(R.string.leaderboard_highest_scores_6x6_power_ups), gs.getHighestScorePowerUps());
                }
                if (gs.getHighestScoreChallenge() != 0) {
                    Games.getLeaderboardsClient(this, mSignedInAccount).submitScore(getString(R.string.leaderboard_highest_scores_6x6_challenge), gs.getHighestScoreChallenge());
                }
                sharedPreferences.edit().putBoolean("delayed_high_score", false).apply();
            }
        }
    }

    void loadFromSnapshot() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                // With no such snapshot or no data, an empty string hides the resume button.
                try {
                    // Blocks the background thread until the snapshot opens; passing false makes
                    // an unknown name fail instead of creating a new snapshot.
                    byte[] data = Tasks.await(Games.getSnapshotsClient(HomeActivity.this, mSignedInAccount)
                            .open(currentSaveName, false)).readFully();
                    if (data == null) {
                        return "";
                    }
                    // The bytes are decoded with the platform default charset. The state is also
                    // stored in preferences so the resume button still shows after a restart.
                    String state = new String(data);
                    getSharedPreferences("trail_prefs", MODE_PRIVATE).edit().putString("game_state", state).apply();
                    return state;
                } catch (ExecutionException | InterruptedException e) {
                    Log.e(TAG, "Unable to load snapshot " + currentSaveName, e);
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String loadedState) {
                // Runs on the main thread, so the button can be updated safely here.
                toggleResumeGameButton(loadedState);
            }
        }.execute();
    }

    /**
     * Shows the Play services error dialog and returns false when the services are not available
     * on the device.
     */
    private boolean hasPlayServices() {
        final int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (errorCode != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.getErrorDialog(errorCode, this, 0).show();
            return false;
        }
        return true;
    }

    /**
     * Bound to the no-ads button in onCreate; it logs the click and then calls createPayload.
     */
    public void onPurchaseNoAds(final View view) {
        Log.d(TAG, "Upgrade button clicked; launching purchase flow: no ads.");
        createPayload();
    }

    // Updates UI to reflect model
    private void updateUi() {
        // Hides the no-ads button once the application reports that ads are removed, and shows it
        // otherwise.
        noAdsBtn.setVisibility(((TrailApp) getApplication()).hasNoAds() ? View.GONE : View.VISIBLE);
    }

    private String createPayload() {
        return "trail-HGjhdvg";
    }

    /**
     * Logs the message at error level, then shows it in a dialog under the generic error title.
     */
    void complain(String message) {
        Log.e(TAG, "**** Error: " + message);
        alert(getString(R.string.alert_error), message);
    }

    void alert(String title, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setTitle(title);
        bld.setMessage(message);
        // The OK button has no listener, so it only dismisses the dialog.
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();
    }
}
