/*
 * A board cell at a fixed row and column whose color can change, while baseColor keeps the color
 * it was created with; equality and hashing go by position alone.
 */
package com.jalvadex.trail.bo;

public class Tile {

    private final int row;
    private final int column;
    private final int baseColor; // the original color of the tile, used to tell whether it has been colored
    private int color;

    public Tile(final int row, final int column, final int color) {
        // With no separate base color the tile starts uncolored, since color equals baseColor.
        this(row, column, color, color);
    }

    public Tile(final int row, final int column, final int color, final int baseColor) {
        this.row = row;
        this.column = column;
        this.color = color;
        this.baseColor = baseColor;
    }

    public Tile(final Tile tile) {
        this.row = tile.getRow();
        this.column = tile.getColumn();
        this.color = tile.getColor();
        this.baseColor = tile.getBaseColor();
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getBaseColor() {
        return baseColor;
    }

    public int getColor() {
        return color;
    }

    public void setColor(final int color) {
        this.color = color;
    }

    public boolean isColored() {
        return getColor() != baseColor;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Tile) {
            Tile tile = (Tile) obj;
            // Color is ignored, so two tiles at one position are equal whatever their colors.
            return getRow() == tile.getRow() && getColumn() == tile.getColumn();
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses only row and column, matching equals; row 1, column 2 gives 41*42+2 = 1724.
        return (41 * (getRow() + 41)) + getColumn();
    }

    @Override
    public String toString() {
        return row + "," + column;
    }
}
