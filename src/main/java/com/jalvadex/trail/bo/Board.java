/*
 * Runs one game on a rows-by-columns grid: a path starts on a random tile, and each move colors a
 * free orthogonal neighbour with the head of a three-color queue. After each move, calcScore
 * flood-fills the same-colored tiles joined to the new tile. When that group reaches
 * SCORING_TRAIL_SIZE, its tiles go back to the base color and their count is added to the score.
 * Positions, consumed queue heads and scored groups are kept in bounded histories that undo
 * rewinds, while shuffle and randomiser rewrite the queue; each of these draws on the power-up
 * counts. In time mode a GameClock counts down, and listener callbacks report moves, scores,
 * undos, ticks and the end of the game.
 */
package com.jalvadex.trail.bo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class Board implements GameClock.GameClockListener
{
	/**
	 * Extra history entries kept beyond the undo count; with 2 undos left the histories hold up to
	 * 5 entries.
	 */
	private static final int HISTORY_SIZE = 3;

	public static final int BOARD_END = 0;
	/**
	 * Smallest connected same-color group that scores; a group of 2 does not.
	 */
	public static final int SCORING_TRAIL_SIZE = 3;

	/**
	 * Direction codes for makeMove(int); rows grow downward, so DOWN adds one to the row and UP
	 * subtracts one.
	 */
	public static final int DIRECTION_RIGHT = 0;
	public static final int DIRECTION_LEFT = 1;
	public static final int DIRECTION_DOWN = 2;
	public static final int DIRECTION_UP = 3;

	// Model properties
	private final Config config;

	private boolean playable;
	/**
	 * Undo, shuffle and randomiser counts consumed by the power-up methods; the undo count also
	 * sizes both histories.
	 */
	private final PowerUpsConsumable powerUps;
	/**
	 * Seconds left, refreshed on each tick and when the clock is paused or stopped, so a new clock
	 * can resume from it.
	 */
	private int gameTimeLeft;
	/**
	 * Set to null on pause and stop because the cancelled Timer inside cannot schedule again;
	 * being transient, it is also null after deserialization.
	 */
	private transient GameClock gameClock;

	// Mutable state
	private final Tile[][] tiles;
	private final GameStats stats;
	/**
	 * Queue heads as they were consumed, newest first; undo pops one and puts it back at the front
	 * of nextColors.
	 */
	private final LinkedList<Integer> nextColorsHistory;
	/**
	 * One SavedMove per position, newest first; the oldest surviving entry may be the start tile,
	 * and undo needs at least two entries so the current position is never the only one.
	 */
	private final LinkedList<SavedMove> movesHistory;
	/**
	 * Upcoming colors, kept at three: each move polls the head and appends one random color.
	 */
	private final LinkedList<Integer> nextColors;

	private Tile previousLocation;
	private Tile currentLocation;
	/**
	 * Group found by the last checkTrail, starting with the current location; null until the first
	 * move is made.
	 */
	private List<Tile> candidateTiles;
	/**
	 * Scratch result of isNextMoveScoring, kept apart so hint checks do not overwrite
	 * candidateTiles.
	 */
	private List<Tile> candidateTilesForNextMove;
	/**
	 * Transient, so after deserialization it is null rather than an empty list; makeMove,
	 * calcScore and undo check for null, and addOnGameEventListener recreates it.
	 */
	private transient List<OnGameEventListener> onGameEventListeners = new ArrayList<OnGameEventListener>();
	private boolean gameEnded = false;

	public Board(Config config)
	{
		this.config = config; // yes, this has references to the original
															// collections passed in
		this.playable = config.isPlayable(); // default to true
		this.powerUps = new PowerUpsImpl.PowerUpsBuilder().copy(config.getPowerUps()).build();

		this.gameTimeLeft = config.getGameLength();
		// In time mode the clock is created here but only counts down once startGameClock is
		// called.
		if (config.isTimeMode())
		{
			this.gameClock = new GameClock(this.gameTimeLeft, this);
		}

		this.tiles = new Tile[getRows()][getColumns()];
		this.stats = new GameStats(config);

		for (int r = 0; r < getRows(); r++)
		{
			for (int c = 0; c < getColumns(); c++)
			{
				this.tiles[r][c] = new Tile(r, c, config.getDefaultColor());
			}
		}

		this.nextColorsHistory = new LinkedList<Integer>();
		this.movesHistory = new LinkedList<SavedMove>();

		// Initialize start
		int r = getRandom().nextInt(getRows());
		int c = getRandom().nextInt(getColumns());
		this.tiles[r][c].setColor(getRandomTileColor());

		this.currentLocation = this.tiles[r][c];
		stats.recordMove(currentLocation);
		addToMovesHistory();

		this.nextColors = new LinkedList<Integer>();
		randomiseNextColors();
	}

	public int getGameMode()
	{
		return config.getGameMode();
	}

	public boolean isNormalMode()
	{
		return config.isNormalMode();
	}

	public boolean isPowerUpsMode()
	{
		return config.isPowerUpsMode();
	}

	public boolean isTimeMode()
	{
		return config.isTimeMode();
	}

	/**
	 * Pausing saves the remaining seconds and drops the clock, so startGameClock builds a fresh
	 * one from that value.
	 */
	public void pauseGameClock()
	{
		if (this.gameClock != null)
		{
			this.gameTimeLeft = this.gameClock.pause();
			this.gameClock = null;
		}
	}

	public boolean isGameEnded()
	{
		return gameEnded;
	}

	/**
	 * Does nothing outside time mode; otherwise reuses the clock made in the constructor or builds
	 * one from the time saved by a pause.
	 */
	public void startGameClock()
	{
		if (isTimeMode())
		{
			if (gameClock == null)
			{
				this.gameClock = new GameClock(this.gameTimeLeft, this);
			}
			gameClock.start();
		}
	}

	/**
	 * Unlike pause, stop leaves gameTimeLeft at zero, so a later start builds a clock whose first
	 * tick reports -1 and which then cancels without reporting time over.
	 */
	public void stopGameClock()
	{
		if (this.gameClock != null)
		{
			this.gameTimeLeft = this.gameClock.stop();
			this.gameClock = null;
		}
	}

	public int getGameTimeLeft()
	{
		return gameTimeLeft;
	}

	protected Random getRandom()
	{
		return config.getRandom();
	}

	private void randomiseNextColors()
	{
		nextColors.add(getRandomTileColor());
		nextColors.add(getRandomTileColor());
		nextColors.add(getRandomTileColor());
	}

	/**
	 * The first tile that is not colored ends the scan with false.
	 */
	public boolean isBoardFilled()
	{
		for (int r = 0; r < getRows(); r++)
		{
			for (int c = 0; c < getColumns(); c++)
			{
				if (!tiles[r][c].isColored())
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Ignored when the target is not a free orthogonal neighbour or the game has ended. The new
	 * position is saved before the queue head is recorded and consumed, so undo can rewind both.
	 * The end check runs after scoring because a scored group has its tiles reset, which can
	 * change which neighbours are colored.
	 */
	public synchronized void makeMove(Tile nextLocation)
	{
		if (!isValidNeighbour(nextLocation))
		{
			return;
		}

		if (isGameEnded())
		{
			return;
		}

		// getTile maps the passed tile to this board's own instance, so color changes land on the
		// grid.
		this.previousLocation = getTile(this.currentLocation);
		this.currentLocation = getTile(nextLocation);

		SavedMove savedMove = addToMovesHistory();

		if (onGameEventListeners != null)
			for (OnGameEventListener listener : onGameEventListeners)
				listener.moveStarted();

		// The head is recorded before it is polled, so undo can push the same color back.
		addToNextColorsHistory();

		currentLocation.setColor(nextColors.poll());
		nextColors.add(getRandomTileColor());

		stats.recordMove(currentLocation);
		calcScore(savedMove);

		// The game ends when no neighbour of the new position is free; stats take a final snapshot
		// of the power-ups first.
		if (!canMakeANextMove())
		{
			stats.recordPowerUpsState(powerUps);
			gameEnded = true;
			if (onGameEventListeners != null)
				for (OnGameEventListener listener : onGameEventListeners)
					listener.gameEnded();
		}
	}

	/**
	 * Pushes the current location as the newest entry and drops the oldest once the size exceeds
	 * the undo count plus HISTORY_SIZE; with 1 undo the cap is 4, so a fifth entry removes the
	 * oldest.
	 */
	private SavedMove addToMovesHistory()
	{
		SavedMove savedMove = new SavedMove(this.currentLocation);
		movesHistory.addFirst(savedMove);
		if (movesHistory.size() > powerUps.getUndo() + HISTORY_SIZE)
		{
			movesHistory.removeLast();
		}
		return savedMove;
	}

	/**
	 * Same trimming rule as the move history; must run before the head is polled.
	 */
	private void addToNextColorsHistory()
	{
		nextColorsHistory.addFirst(nextColors.getFirst());
		if (nextColorsHistory.size() > powerUps.getUndo() + HISTORY_SIZE)
		{
			nextColorsHistory.removeLast();
		}
	}

	/**
	 * The target must not be colored and must be one of the up to four orthogonal neighbours of
	 * the current location, so diagonal or distant tiles fail.
	 */
	private boolean isValidNeighbour(Tile nextLocation)
	{
		boolean toReturn = false;
		if (!nextLocation.isColored())
		{
			List<Tile> neighbours = getNeighbours(this.currentLocation);
			for (Tile neighbour : neighbours)
			{
				if (neighbour.equals(nextLocation))
				{
					toReturn = true;
					break;
				}
			}
		}
		return toReturn;
	}

	public void makeMoveRandomDirection()
	{
		while (true)
		{
			if (makeMove(getRandom().nextInt(4)))
			{
				break;
			}
		}
	}

	/**
	 * Picks uniformly among free neighbours; at least one must exist, since Random.nextInt(0)
	 * throws IllegalArgumentException.
	 */
	public void makeMoveRandomValidMove()
	{
		List<Tile> freeNeighbours = getUnoccupiedNeighbours(getCurrentLocation());
		makeMove(freeNeighbours.get(getRandom().nextInt(freeNeighbours.size())));
	}

	/**
	 * Prefers a random scoring move and falls back to any free neighbour when none scores.
	 */
	public void makeMoveRandomDirectionWithScoring()
	{
		List<Tile> freeNeighbours = getScoringMoves(getCurrentLocation());
		if (freeNeighbours == null || freeNeighbours.isEmpty())
		{
			makeMoveRandomValidMove();
		}
		else
		{
			makeMove(freeNeighbours.get(getRandom().nextInt(freeNeighbours.size())));
		}
	}

	/**
	 * An unknown code leaves the cell unchanged, pointing at the colored current tile, which
	 * makeMove(Tile) ignores. Returns true whenever the target cell lies inside the grid and false
	 * at an edge, e.g. RIGHT from the last column.
	 */
	public boolean makeMove(int direction)
	{
		int newR = currentLocation.getRow();
		int newC = currentLocation.getColumn();

		switch (direction)
		{
			case DIRECTION_RIGHT:
				newC++;
				break;
			case DIRECTION_LEFT:
				newC--;
				break;
			case DIRECTION_UP:
				newR--;
				break;
			case DIRECTION_DOWN:
				newR++;
				break;
		}

		if (newR >= 0 && newC >= 0 && newR < getRows() && newC < getColumns())
		{
			Tile newLocation = getTile(newR, newC);
			makeMove(newLocation);
			return true;
		}
		return false;
	}

	/**
	 * Reorders the three queued colors in place; the set of colors stays the same.
	 */
	public boolean shuffle()
	{
		if (powerUps.canConsumeShuffle())
		{
			powerUps.consumeShuffle();
			Collections.shuffle(nextColors);
			return true;
		}
		return false;
	}

	public boolean canShuffle()
	{
		return powerUps.canConsumeShuffle();
	}

	/**
	 * 1. Revert all tile changes of current move
	 * 2. Swap current location with the last location
	 * 3. Set the previous last location
	 * 4. Reduce the move history stack by 1
	 * 5. Consume one undo power up
	 * 6. Move back the next colors history
	 * 
	 * @return true if undo is successful.
	 */
	public boolean undo()
	{
		// canUndo needs a spare undo and at least two history entries, so the current position is
		// never the only one left.
		if (canUndo())
		{
			// Taken before any color changes, to hand to listeners.
			final Tile currentTile = new Tile(getCurrentLocation());
			powerUps.consumeUndo();
			currentLocation.setColor(getBaseColor());
			getTile(currentLocation).setColor(getBaseColor());

			// If the undone move scored, the cleared tiles get their saved colors back and the
			// score falls by the saved count plus one.
			SavedMove currentMove = this.movesHistory.poll();
			if (currentMove.getScored() != null)
			{ // reset all the trail
				for (Tile tile : currentMove.getScored())
				{
					getTile(tile).setColor(tile.getColor());
				}
				stats.decreaseScore(currentMove.getScored().size() + 1);
			}

			// After the poll, the head is the position to return to, and the next entry, if any,
			// becomes the previous location; with a single entry left, previous is null.
			SavedMove lastMove = this.movesHistory.peek();
			SavedMove previousMove = null;
			if (this.movesHistory.size() > 1)
			{
				previousMove = this.movesHistory.get(1);
			}
			currentLocation = getTile(lastMove.getTile());
			if (previousMove != null && previousMove.getTile() != null)
			{
				previousLocation = getTile(previousMove.getTile());
			}
			else
			{
				previousLocation = null;
			}

			// Drops the newest random color and puts the consumed head back in front, so the queue
			// stays at three colors in the order it had before the move.
			nextColors.removeLast();
			Integer nextColor = nextColorsHistory.poll();
			nextColors.addFirst(nextColor);
			// update the listeners
			if (onGameEventListeners != null)
			{
				for (OnGameEventListener l : onGameEventListeners)
				{
					l.moveUndoneNextColors(nextColor);
					l.moveUndoneTiles(currentTile);
					if (currentMove.getScored() != null)
					{
						l.moveUndoneScoring(currentMove.getScored());
					}
				}
			}
			return true;
		}
		return false;
	}

	public boolean canUndo()
	{
		return powerUps.canConsumeUndo() && this.movesHistory.size() > 1;
	}

	/**
	 * Replaces the whole queue with three new random colors.
	 */
	public boolean randomiser()
	{
		if (powerUps.canConsumeRandomiser())
		{
			powerUps.consumeRandomiser();
			nextColors.clear();
			randomiseNextColors();
			return true;
		}
		return false;
	}

	public boolean canRandomise()
	{
		return powerUps.canConsumeRandomiser();
	}

	public boolean canMakeANextMove()
	{
		return canMakeANextMove(currentLocation);
	}

	/**
	 * @param location
	 * @return true if there is at least one move to be made.
	 */
	public boolean canMakeANextMove(Tile location)
	{
		// An ended game reports no move even if free neighbours remain, e.g. after time runs out.
		if (isGameEnded())
		{
			return false;
		}
		List<Tile> neighbours = getNeighbours(location);
		for (Tile neighbour : neighbours)
		{
			if (!neighbour.isColored())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Unlike canMakeANextMove, ignores the ended flag and also allows a move when the location
	 * itself would score if painted with the queue head.
	 */
	public boolean canMakeANextMoveForTutorial(Tile location)
	{
		List<Tile> neighbours = getNeighbours(location);
		for (Tile neighbour : neighbours)
		{
			// we can make a move only if there's a neighbour is not filled
			// OR if the move is scoring
			if (!neighbour.isColored() || isNextMoveScoring(location))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * A group of at least three is recorded per color, saved into the move for undo, reset to the
	 * base color and scored, and listeners get scoreUpdated; otherwise they get moveDone. E.g. a
	 * new red tile touching a red tile that touches another red gives a trail of 3, so 3 is passed
	 * to incrementScore.
	 */
	private void calcScore(SavedMove savedMove)
	{
		checkTrail();
		if (isScoringMove())
		{
			int trailSize = getTrailSize();
			// All tiles in the group share one color, so the first tile gives it.
			int scoredColor = candidateTiles.get(0).getColor();
			stats.recordTrailSizePerColor(trailSize, scoredColor);

			// save the scored trail, then reset it
			savedMove.saveScoredTiles(candidateTiles, getCurrentLocation());
			// Saving happens before the reset so undo has the group and the current location to
			// work from.
			for (Tile tile : candidateTiles)
			{
				tile.setColor(getBaseColor());
			}

			stats.incrementScore(trailSize);
			if (onGameEventListeners != null)
				for (OnGameEventListener listener : onGameEventListeners)
					listener.scoreUpdated(scoredColor, trailSize);
		}
		else
		{
			if (onGameEventListeners != null)
				for (OnGameEventListener listener : onGameEventListeners)
					listener.moveDone();
		}
	}

	public boolean isScoringMove()
	{
		// Reads the group from the last checkTrail, so it only makes sense after a move; before
		// the first move candidateTiles is null.
		return getTrailSize() >= SCORING_TRAIL_SIZE;
	}

	public int getTrailSize()
	{
		return candidateTiles.size();
	}

	/**
	 * Uniform draw from the configured colors; an empty color array makes nextInt throw.
	 */
	public int getRandomTileColor()
	{
		return getColors()[getRandom().nextInt(getColors().length)];
	}

	/**
	 * Row by row, left to right, so index r * columns + c holds tile (r, c).
	 */
	public List<Tile> getTilesAsList()
	{
		List<Tile> tilesList = new ArrayList<Tile>();
		for (int i = 0; i < getRows(); i++)
		{
			tilesList.addAll(Arrays.asList(tiles[i]));
		}
		return tilesList;
	}

	public List<Tile> getNeighbours(Tile tile)
	{
		return getNeighbours(tile.getRow(), tile.getColumn());
	}

	/**
	 * Order is below, above, right, left; cells off the grid are skipped, so a corner gets two
	 * neighbours and an inner cell four.
	 */
	public List<Tile> getNeighbours(int row, int column)
	{
		List<Tile> neighbours = new ArrayList<Tile>();
		int candidate = row + 1;
		if (candidate < getRows())
		{
			neighbours.add(getTile(candidate, column));
		}

		candidate = row - 1;
		if (candidate >= 0)
		{
			neighbours.add(getTile(candidate, column));
		}

		candidate = column + 1;
		if (candidate < getColumns())
		{
			neighbours.add(getTile(row, candidate));
		}

		candidate = column - 1;
		if (candidate >= 0)
		{
			neighbours.add(getTile(row, candidate));
		}
		return neighbours;
	}

	public List<Tile> getUnoccupiedNeighbours(Tile tile)
	{
		List<Tile> freeNeighbours = new ArrayList<Tile>();
		List<Tile> neighbours = getNeighbours(tile);
		for (Tile candidate : neighbours)
		{
			if (!candidate.isColored())
			{
				freeNeighbours.add(candidate);
			}
		}
		return freeNeighbours;
	}

	/**
	 * Returns the free neighbours that would score with the queue head, or every free neighbour
	 * when none would; the list is empty only when no neighbour is free.
	 */
	public List<Tile> getHintsMoves(Tile location)
	{
		List<Tile> retVal = new ArrayList<Tile>();
		List<Tile> scoringMoves = new ArrayList<Tile>();
		List<Tile> neighbours = getUnoccupiedNeighbours(location);
		for (Tile neighbour : neighbours)
		{
			// since the neighbour isn't filled, it's one of the possible
			// moves. calculate for this move.
			// the next color is the color in front of the queue
			if (isNextMoveScoring(neighbour))
			{
				scoringMoves.add(neighbour);
			}
			else
			{
				retVal.add(neighbour);
			}
		}
		if (scoringMoves.size() > 0)
		{
			return scoringMoves;
		}
		return retVal;
	}

	/**
	 * Same test as getHintsMoves without the fallback, so the list may be empty.
	 */
	public List<Tile> getScoringMoves(Tile location)
	{
		List<Tile> scoringMoves = new ArrayList<Tile>();
		List<Tile> neighbours = getUnoccupiedNeighbours(location);
		for (Tile neighbour : neighbours)
		{
			if (isNextMoveScoring(neighbour))
			{
				scoringMoves.add(neighbour);
			}
		}
		return scoringMoves;
	}

	/**
	 * Paints the tile with the head of the queue, measures the trail, then gives the tile back its
	 * own color. The result is left in candidateTilesForNextMove.
	 */
	private boolean isNextMoveScoring(Tile location)
	{
		// The original color is put back right after measuring, so the board never keeps the trial
		// color.
		int color = location.getColor();
		location.setColor(nextColors.get(0));
		checkTrailForNextMove(location);
		location.setColor(color);
		if (candidateTilesForNextMove.size() >= SCORING_TRAIL_SIZE)
		{
			return true;
		}
		return false;
	}

	/**
	 * The group always includes the current tile, so its size is at least one.
	 */
	private void checkTrail()
	{
		candidateTiles = new ArrayList<Tile>();
		candidateTiles.add(currentLocation);
		countTrailInternal(currentLocation, candidateTiles);
	}

	private void checkTrailForNextMove(Tile location)
	{
		candidateTilesForNextMove = new ArrayList<Tile>();
		candidateTilesForNextMove.add(location);
		countTrailInternal(location, candidateTilesForNextMove);
	}

	/**
	 * Depth-first flood fill over orthogonal neighbours of matching color; the contains check
	 * stops revisits, so each tile joins the list once. That check is linear, so one fill costs up
	 * to the square of the group size.
	 */
	private int countTrailInternal(Tile currentLocation, List<Tile> candidateTiles)
	{
		int count = 0;
		List<Tile> neighbours = getNeighbours(currentLocation.getRow(), currentLocation.getColumn());
		for (Tile tile : neighbours)
		{
			if (!candidateTiles.contains(tile))
			{
				// Only matching tiles are expanded, so this compares against the start tile's
				// color throughout.
				if (tile.getColor() == currentLocation.getColor())
				{
					candidateTiles.add(tile);
					count++;
					count += countTrailInternal(tile, candidateTiles);
				}
			}
		}
		return count;
	}

	public boolean isPlayable()
	{
		return playable;
	}

	public void setPlayable(boolean playable)
	{
		this.playable = playable;
	}

	protected int[] getColors()
	{
		return config.getColors();
	}

	public int getBaseColor()
	{
		return config.getDefaultColor();
	}

	public GameStats getStats()
	{
		return stats;
	}

	public Tile getPreviousLocation()
	{
		return previousLocation;
	}

	/**
	 * Returns the live queue, so changes made by a caller affect the next moves.
	 */
	public LinkedList<Integer> getNextColors()
	{
		return nextColors;
	}

	public Tile getCurrentLocation()
	{
		return currentLocation;
	}

	public int getScore()
	{
		return stats.getScore();
	}

	public List<Tile> getCandidateTiles()
	{
		return candidateTiles;
	}

	/**
	 * Returns the live grid array, not a copy.
	 */
	public Tile[][] getTiles()
	{
		return tiles;
	}

	/**
	 * Maps any tile to the grid's own instance by row and column; out-of-range coordinates throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public Tile getTile(Tile location)
	{
		return tiles[location.getRow()][location.getColumn()];
	}

	public Tile getTile(int r, int c)
	{
		return tiles[r][c];
	}

	public int getRows()
	{
		return config.getRows();
	}

	public int getColumns()
	{
		return config.getColumns();
	}

	public static interface OnGameEventListener
	{
		/**
		 * Called when a move starts.
		 */
		public void moveStarted();

		/**
		 * Called when a move is undone.
		 * 
		 * @param nextColor
		 *          The color put back at the front of the next colors.
		 */
		public void moveUndoneNextColors(Integer nextColor);

		/**
		 * Called when a move is undone.
		 * 
		 * @param location
		 *          The location whose move was undone.
		 */
		public void moveUndoneTiles(Tile location);

		/**
		 * Called when a move is undone and results in removing of tiles.
		 * 
		 * @param scoredTiles
		 */
		public void moveUndoneScoring(List<Tile> scoredTiles);

		/**
		 * Called when a move is finished and the score should be updated.
		 */
		public void scoreUpdated(int color, int size);

		/**
		 * If a move was done but still no score has been made.
		 */
		public void moveDone();

		/**
		 * Called when the game ends
		 */
		public void gameEnded();

		/**
		 * 
		 * @param second
		 *          the time left
		 */
		public void gameClockTick(int second);
	}

	/**
	 * A listener overrides only what it needs; scoreUpdated forwards to moveDone, so a subclass
	 * that handles only moveDone still hears about every finished move.
	 */
	public static abstract class OnGameEventListenerAdapter implements OnGameEventListener
	{
		@Override
		public void scoreUpdated(int color, int size)
		{
			moveDone();
		}

		@Override
		public void gameClockTick(int second)
		{
		}

		@Override
		public void gameEnded()
		{
		}

		@Override
		public void moveDone()
		{
		}

		@Override
		public void moveStarted()
		{
		}

		@Override
		public void moveUndoneNextColors(Integer nextColor)
		{
		}

		@Override
		public void moveUndoneScoring(List<Tile> scoredTiles)
		{
		}

		@Override
		public void moveUndoneTiles(Tile location)
		{
		}
	}

	/**
	 * Recreates the list if deserialization left it null.
	 */
	public void addOnGameEventListener(OnGameEventListener listener)
	{
		if (onGameEventListeners == null)
		{
			onGameEventListeners = new ArrayList<Board.OnGameEventListener>();
		}
		onGameEventListeners.add(listener);
	}

	/**
	 * Removes the first entry equal to the listener; a listener that is not registered is ignored.
	 */
	public void removeOnGameEventListener(OnGameEventListener listener)
	{
		if (onGameEventListeners != null)
		{
			int index = onGameEventListeners.indexOf(listener);
			if (index >= 0)
			{
				onGameEventListeners.remove(index);
			}
		}
	}

	/**
	 * Called each second on the GameClock's timer thread; mirrors the remaining time and forwards
	 * it to listeners.
	 */
	@Override
	public void onGameTick(int second)
	{
		gameTimeLeft = second;
		for (OnGameEventListener listener : onGameEventListeners)
			listener.gameClockTick(second);
	}

	/**
	 * Also runs on the timer thread; the ended check keeps gameEnded from firing twice when the
	 * board has already run out of moves.
	 */
	@Override
	public void onGameTimeOver()
	{
		gameTimeLeft = 0;
		if (isGameEnded())
			return;
		this.gameEnded = true;
		for (OnGameEventListener listener : onGameEventListeners)
			listener.gameEnded();
	}
}
