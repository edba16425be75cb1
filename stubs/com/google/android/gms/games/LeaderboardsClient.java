// Stand-in for play-services-games' leaderboards client: see Games.java.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LeaderboardsClient {

    public void submitScore(String leaderboardId, long score) {
        // Only logs; the real client submits it to Play Games.
        Log.i(Games.TAG, "submitScore " + score + " to " + leaderboardId);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(Games.screen("SHOW_LEADERBOARD").putExtra("leaderboard_id", leaderboardId));
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(Games.screen("SHOW_ALL_LEADERBOARDS"));
    }
}
