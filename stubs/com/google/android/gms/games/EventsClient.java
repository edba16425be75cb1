// Stand-in for play-services-games' events client: see Games.java.
package com.google.android.gms.games;

import android.util.Log;

public class EventsClient {

    public void increment(String eventId, int steps) {
        Log.i(Games.TAG, "event " + eventId + " by " + steps);
    }
}
