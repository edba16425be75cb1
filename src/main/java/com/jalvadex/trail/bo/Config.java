/*
 * Holds the settings of one game in final fields: grid size, palette, default color, power-up
 * counts, optional features, game mode, length in seconds and the Random the board draws from.
 * Instances come only from ConfigBuilder, which starts from a playable, normal-mode,
 * unlimited-length setup. Each builder call changes that setup before build hands it to the
 * private constructor. Several builder calls also switch the game mode, so the final mode depends
 * on which of them were called, and Board reads its rules through these getters.
 */
package com.jalvadex.trail.bo;

import java.util.Random;

public class Config
{

  /**
   * Only MODE_TIME_WITH_POWERUPS counts as time mode, while both it and MODE_POWERUPS count as
   * power-ups mode.
   */
  public static final int MODE_NORMAL = 0;
  public static final int MODE_POWERUPS = 1;
  public static final int MODE_TIME_WITH_POWERUPS = 2;
  /**
   * Marker for an unlimited game and the builder's default.
   */
  public static final int GAME_LENGTH_INFINITE = -1;
  public static final int GAME_LENGTH_DEFAULT = 2 * 60; // 2 mins

  private final int rows;
  private final int columns;

  private final int gameMode;
  private final PowerUps powerUps;
  private final boolean hasRainbowTile;
  private final boolean hasBonusPoints;
  private final boolean hasBlockingTile;
  private final int gameLength;

  private final int[] colors;
  private final boolean playable;
  private final int defaultColor;

  /**
   * Board uses this for the start tile, queue colors and random moves, so a seeded Random repeats
   * those draws.
   */
  private final Random random;

  /**
   * @param builder
   *          builder with the config
   */
  private Config(ConfigBuilder builder)
  {
    rows = builder.rows;
    columns = builder.columns;
    gameMode = builder.gameMode;
    powerUps = builder.powerUps;
    gameLength = builder.gameLength;
    hasRainbowTile = builder.hasRainbowTile;
    hasBonusPoints = builder.hasBonusPoints;
    hasBlockingTile = builder.hasBlockingTile;
    playable = builder.playable;
    colors = builder.colors;
    defaultColor = builder.defaultColor;
    random = builder.random;
  }

  public boolean isPlayable()
  {
    return playable;
  }

  public int getRows()
  {
    return rows;
  }

  public int getColumns()
  {
    return columns;
  }

  /**
   * True with bonus points, a rainbow tile or power-up counts set; hasBlockingTile is not
   * considered.
   */
  public boolean hasPowerUps()
  {
    return hasBonusPoints || hasRainbowTile || powerUps != null;
  }

  public int[] getColors()
  {
    return colors;
  }

  public PowerUps getPowerUps()
  {
    return powerUps;
  }

  public boolean hasRainbowTile()
  {
    return hasRainbowTile;
  }

  public boolean hasBonusPoints()
  {
    return hasBonusPoints;
  }

  public int getDefaultColor()
  {
    return defaultColor;
  }

  /**
   * Rows then columns, e.g. 5 rows and 7 columns give "5x7".
   */
  public String getBoardType()
  {
    return getRows() + "x" + getColumns();
  }

  public Random getRandom()
  {
    return random;
  }

  public boolean hasBlockingTile()
  {
    return hasBlockingTile;
  }

  public int getGameMode()
  {
    return gameMode;
  }

  public boolean isNormalMode()
  {
    return gameMode == MODE_NORMAL;
  }

  public boolean isPowerUpsMode()
  {
    return gameMode == MODE_POWERUPS || gameMode == MODE_TIME_WITH_POWERUPS;
  }

  public boolean isTimeMode()
  {
    return gameMode == MODE_TIME_WITH_POWERUPS;
  }

  public int getGameLength()
  {
    return gameLength;
  }

  @Override
  public String toString()
  {
    return getBoardType();
  }

  /**
   * Defaults are set in the constructor, and each setter returns the builder for chaining.
   */
  public static class ConfigBuilder implements Builder<Config>
  {
    private int rows;
    private int columns;

    private boolean playable;
    private int[] colors;
    private int defaultColor;

    // Power ups
    private PowerUps powerUps;
    private boolean hasRainbowTile;
    private boolean hasBonusPoints;
    private boolean hasBlockingTile;

    // Game modes
    private int gameMode;
    private int gameLength;

    private Random random;

    public ConfigBuilder(int rows, int columns, int[] colors, int defaultColor)
    {
      this.rows = rows;
      this.columns = columns;

      this.playable = true;
      this.colors = colors;
      this.defaultColor = defaultColor;

      // A fresh unseeded Random unless random() replaces it.
      random = new Random();
      gameMode = MODE_NORMAL;
      gameLength = GAME_LENGTH_INFINITE;
    }

    /**
     * Switches to power-ups mode but keeps time mode if it is already set:
     * gameLength(...).powerUps(...) stays timed, while powerUps(...) alone ends in MODE_POWERUPS.
     */
    public ConfigBuilder powerUps(int undo, int shuffle, int randomiser)
    {
      if (gameMode != MODE_TIME_WITH_POWERUPS)
        gameMode = MODE_POWERUPS;
      powerUps = new PowerUpsImpl.PowerUpsBuilder().undo(undo).shuffle(shuffle).randomiser(randomiser).build();
      return this;
    }

    /**
     * Always switches to timed mode, and a later powerUps call keeps it.
     */
    public ConfigBuilder gameLength(int gameLengthInSeconds)
    {
      gameMode = MODE_TIME_WITH_POWERUPS;
      this.gameLength = gameLengthInSeconds;
      return this;
    }

    /**
     * Unlike the bonus and blocking options, this leaves the game mode as it is.
     */
    public ConfigBuilder hasRainbowTile(boolean hasRainbowTile)
    {
      this.hasRainbowTile = hasRainbowTile;
      return this;
    }

    /**
     * Forces timed mode whatever the flag value, without touching gameLength, which stays infinite
     * unless gameLength is called.
     */
    public ConfigBuilder hasBonusPoints(boolean hasBonusPoints)
    {
      // hand tune the game mode
      gameMode = MODE_TIME_WITH_POWERUPS;

      this.hasBonusPoints = hasBonusPoints;
      return this;
    }

    /**
     * Like hasBonusPoints, forces timed mode whatever the flag value.
     */
    public ConfigBuilder hasBlockingTile(boolean hasBlockingTile)
    {
      // hand tune the game mode
      gameMode = MODE_TIME_WITH_POWERUPS;

      this.hasBlockingTile = hasBlockingTile;
      return this;
    }

    public ConfigBuilder playable(boolean playable)
    {
      this.playable = playable;
      return this;
    }

    /**
     * Passing a seeded Random makes the board's draws repeatable.
     */
    public ConfigBuilder random(Random random)
    {
      this.random = random;
      return this;
    }

    @Override
    public Config build()
    {
      return new Config(this);
    }
  }
}
