// Stand-in for play-services-games' saved game: see ../Games.java. Holds the contents of an
// opened snapshot until it is committed.
package com.google.android.gms.games.snapshot;

public class Snapshot {
    private final SnapshotMetadata metadata;
    private byte[] contents;

    public Snapshot(SnapshotMetadata metadata, byte[] contents) {
        this.metadata = metadata;
        this.contents = contents;
    }

    public SnapshotMetadata getMetadata() {
        return metadata;
    }

    /**
     * Null while nothing was ever written.
     */
    public byte[] readFully() {
        return contents;
    }

    public void writeBytes(byte[] contents) {
        this.contents = contents;
    }
}
