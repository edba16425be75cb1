// Stand-in for play-services-games' saved games client: see Games.java. Snapshots are kept by
// name in memory for the run of the process.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final String EXTRA_SNAPSHOT_METADATA = "com.google.android.gms.games.SNAPSHOT_METADATA";

    /**
     * Static, held in memory and lost with the process, unlike Play Games saved games, which the
     * service stores; every client instance shares it.
     */
    private static final Map<String, byte[]> saved = new HashMap<>();

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete,
                                                int maxSnapshots) {
        return Tasks.forResult(Games.screen("SHOW_SELECT_SNAPSHOT")
                .putExtra("title", title)
                .putExtra("allow_add", allowAddButton)
                .putExtra("allow_delete", allowDelete)
                .putExtra("max_snapshots", maxSnapshots));
    }

    /**
     * Fails for a name never committed unless createIfNotFound.
     */
    public Task<Snapshot> open(String name, boolean createIfNotFound) {
        synchronized (saved) {
            if (!saved.containsKey(name) && !createIfNotFound) {
                return Tasks.forException(new IllegalStateException("No snapshot named " + name));
            }
            return Tasks.forResult(new Snapshot(new SnapshotMetadata(name, ""), saved.get(name)));
        }
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        synchronized (saved) {
            saved.put(name, snapshot.readFully());
        }
        Log.i(Games.TAG, "commitAndClose " + name + " (" + change.getDescription() + ")");
        return Tasks.forResult(new SnapshotMetadata(name, change.getDescription()));
    }
}
