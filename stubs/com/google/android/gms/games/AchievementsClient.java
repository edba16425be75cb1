// Stand-in for play-services-games' achievements client: see Games.java.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class AchievementsClient {

    public void unlock(String achievementId) {
        // Only logs here; the real client unlocks through Play Games.
        Log.i(Games.TAG, "unlock " + achievementId);
    }

    public void increment(String achievementId, int steps) {
        Log.i(Games.TAG, "increment " + achievementId + " by " + steps);
    }

    public Task<Intent> getAchievementsIntent() {
        return Tasks.forResult(Games.screen("SHOW_ACHIEVEMENTS"));
    }
}
