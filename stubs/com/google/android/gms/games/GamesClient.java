// Stand-in for play-services-games' games client: see Games.java.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesClient {

    public Task<Intent> getSettingsIntent() {
        return Tasks.forResult(Games.screen("SHOW_SETTINGS"));
    }
}
