// Stand-in for Play Games services (play-services-games), which no registry here serves. Only
// the members this app calls. Reports are logged under the tag "PlayGames"; screens come back as
// Intents that name them, through real Tasks.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {
    static final String TAG = "PlayGames";

    private Games() {
    }

    public static AchievementsClient getAchievementsClient(Activity activity, GoogleSignInAccount account) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity, GoogleSignInAccount account) {
        return new LeaderboardsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity, GoogleSignInAccount account) {
        return new SnapshotsClient();
    }

    public static EventsClient getEventsClient(Activity activity, GoogleSignInAccount account) {
        return new EventsClient();
    }

    public static GamesClient getGamesClient(Activity activity, GoogleSignInAccount account) {
        return new GamesClient();
    }

    /**
     * An Intent for the Play Games screen named, e.g. "SHOW_ACHIEVEMENTS".
     */
    static Intent screen(String name) {
        return new Intent("com.google.android.gms.games." + name);
    }
}
