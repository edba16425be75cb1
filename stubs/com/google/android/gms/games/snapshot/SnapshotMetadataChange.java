// Stand-in for play-services-games' saved game metadata change: see ../Games.java.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public class SnapshotMetadataChange {
    private final String description;

    private SnapshotMetadataChange(Builder builder) {
        description = builder.description;
    }

    public String getDescription() {
        return description;
    }

    public static class Builder {
        private String description;

        /**
         * No picker here shows a cover image, so it is not kept.
         */
        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange(this);
        }
    }
}
