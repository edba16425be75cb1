package com.jalvadex.trail.bo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a Tile along with scored tiles of a move.
 */
public class SavedMove {

    private Tile tile;
    private List<Tile> scored;

    /**
     * Copies the tile so later board changes do not alter the saved move.
     */
    public SavedMove(Tile tile) {
        this.tile = new Tile(tile);
    }

    public Tile getTile() {
        return tile;
    }

    public List<Tile> getScored() {
        return scored;
    }

    /**
     * Saves copies of the scored tiles of this move, leaving out the cornerTile.
     */
    public void saveScoredTiles(List<Tile> scoredTiles, Tile cornerTile) {
        // With null input, scored is left as it was. The corner is matched by row and column only,
        // since Tile.equals ignores color.
        if (scoredTiles != null) {
            scored = new ArrayList<>();
            for (Tile scoredTile : scoredTiles) {
                if (scoredTile.equals(cornerTile)) {
                    //skip the cornerTile
                    continue;
                }
                scored.add(new Tile(scoredTile));
            }
        }
    }
}
