/*
 * Draws a Board as a grid of TileViews separated by 1 dp gray lines, and redraws tiles in response
 * to the board's game events. initBoard rebuilds the child views and registers this view with the
 * board. scoreUpdated shrinks the candidate tiles, then calls moveDone, which repaints the
 * previous and current tiles and re-wires input. Input is wired only on playable boards: the
 * current tile feeds a GestureDetector that turns swipes into directional moves, and each
 * neighbour moves the trail to itself on click. When hints are on, showPossibleMoves pulses the
 * hinted tiles; moveStarted and cancelAnimations stop them.
 */
package com.jalvadex.trail.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import com.jalvadex.trail.R;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * View that displays tiles, and provides listeners for move gestures
 */
public class BoardView extends LinearLayout implements
		Board.OnGameEventListener {

	/**
	 * Holds only the pulses from the latest showPossibleMoves call, since that call replaces the
	 * list; cancelAnimations reaches no earlier set.
	 */
	private List<ObjectAnimator> animations;
	private GestureDetector gestureDetector;
	private Board board;
	private Context context;

	/**
	 * Turned off for good by scoreUpdated once the score reaches 50.
	 */
	private boolean showHints = false;

	public BoardView(Context context) {
		super(context);

		this.context = context;
		initGestureDetector();
	}

	public BoardView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initGestureDetector();
	}

	public BoardView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);

		this.context = context;
		initGestureDetector();
	}

	private void initGestureDetector() {
		gestureDetector = new GestureDetector(getContext(), new GestureDetectorListener());
	}

	public void initBoard(final Board board, boolean showHints) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.board = board;
		setShowHints(showHints);

		// Clears the old grid and its hint pulses so re-initialising, as the tutorial does on every
		// reset, does not stack a second grid.
		cancelAnimations();
		removeAllViews();

		for (int rowIndex = 0; rowIndex < this.board.getRows(); rowIndex++) {
			View horizontalGridLine = createHorizontalGridLine();
			addView(horizontalGridLine);

			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			// Each row gets a weight equal to the column count; every row has the same weight, so
			// the rows share the height equally.
			LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, board.getColumns());

			linearLayout.setLayoutParams(params);

			addView(linearLayout);

			for (int colIndex = 0; colIndex < this.board.getColumns(); colIndex++) {
				View verticalGridLine = createVerticalGridLine();
				linearLayout.addView(verticalGridLine);

				Tile tile = this.board.getTile(rowIndex, colIndex);

				TileView tileView = new TileView(getContext());
				// Weight 1 on each tile splits the row's width evenly; TableLayout.LayoutParams
				// extends LinearLayout.LayoutParams, so the row accepts it.
				TableLayout.LayoutParams tableLayoutParam = new TableLayout.LayoutParams(
						TableLayout.LayoutParams.WRAP_CONTENT,
						TableLayout.LayoutParams.WRAP_CONTENT, 1);
				tileView.setLayoutParams(tableLayoutParam);
				// A tile's colour value is used as a drawable resource id.
				tileView.setImageResource(tile.getColor());
				linearLayout.addView(tileView);
			}

			// Closing line, so a row holds 2 * columns + 1 children in alternating line and tile
			// order; getTileViewAt relies on this order.
			View verticalGridLine = createVerticalGridLine();
			linearLayout.addView(verticalGridLine);
		}

		View horizontalGridLine = createHorizontalGridLine();
		addView(horizontalGridLine);

		selectCurrentTile();
		setupCurrentTileTouchListener();

		// Each initBoard call registers this view with the board it is given.
		this.board.addOnGameEventListener(this);

		if (isShowHints()) {
			showPossibleMoves();
		}
	}

	public Board getBoard() {
		return board;
	}

	private View createVerticalGridLine() {
		View verticalGridLine = new View(context);
		int thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(thickness, LayoutParams.MATCH_PARENT);
		verticalGridLine.setLayoutParams(lineParams);
		verticalGridLine.setBackgroundColor(getResources().getColor(R.color.gray_divider));
		return verticalGridLine;
	}

	private View createHorizontalGridLine() {
		View horizontalGridLine = new View(context);
		int thickness = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, getResources().getDisplayMetrics());
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, thickness);

		horizontalGridLine.setLayoutParams(lineParams);
		horizontalGridLine.setBackgroundColor(getResources().getColor(R.color.gray_divider));
		return horizontalGridLine;
	}

	@Override
	public void moveDone() {
		// The previous tile is repainted and deselected before the current one is selected.
		TileView previousTileView = getTileViewAt(board.getPreviousLocation());
		previousTileView.setImageResource(board.getPreviousLocation().getColor());
		previousTileView.setSelected(false);

		TileView tileView = getTileViewAt(board.getCurrentLocation());
		tileView.setImageResource(board.getCurrentLocation().getColor());
		tileView.setSelected(true);

		// Re-attaches input around the new current tile, after moveStarted removed it.
		setupCurrentTileTouchListener();

		if (isShowHints()) {
			showPossibleMoves();
		}
	}

	@Override
	public void moveStarted() {
		// Removes input from around the board's previous location and stops any hint pulses before
		// the move is shown.
		clearTileTouchListener();

		cancelAnimations();
	}

	@Override
	public void scoreUpdated(final int previousColorResId, int scoreIncrease) {
		// Colours are read when this method runs, not when the animation ends, so each tile ends
		// on the colour the board held at that moment.
		List<Animator> animators = new ArrayList<>();

		for (Tile tile : board.getCandidateTiles()) {
			final TileView tileView = getTileViewAt(tile);
			final int tileColorResId = tile.getColor();
			final boolean isColored = tile.isColored();
			final boolean isCurrentTile = tile.equals(board.getCurrentLocation());
			final boolean isPreviousTile = tile.equals(board.getPreviousLocation());

			// Shrinks each candidate tile to scale 0 over 200 ms; the end listeners put the scale
			// back to 1.
			ObjectAnimator scaleX = ObjectAnimator.ofFloat(tileView, "scaleX", 0f);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(tileView, "scaleY", 0f);

			scaleX.setDuration(200);
			scaleY.setDuration(200);

			scaleX.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationStart(Animator animator) {
					super.onAnimationStart(animator);

					if (isPreviousTile) {
						tileView.setSelected(false);
					}

					// While it shrinks, an uncoloured current tile shows previousColorResId.
					if (!isColored && isCurrentTile) {
						tileView.setImageResource(previousColorResId);
					}
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					// The animator leaves the scale at 0, so without this reset the tile would
					// stay invisible.
					tileView.setScaleX(1f);
					tileView.setImageResource(tileColorResId);
				}
			});

			scaleY.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					super.onAnimationEnd(animator);
					tileView.setScaleY(1f);
				}
			});

			animators.add(scaleX);
			animators.add(scaleY);
		}

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(animators);
		animatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				super.onAnimationStart(animation);

				// Vibrates for 200 ms only on a playable board whose vibration preference is on;
				// the preference defaults to false.
				if (board.isPlayable()) {
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
					if (prefs.getBoolean(context.getString(R.string.preference_key_vibration), false)) {
						Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
						if (vibrator.hasVibrator()) {
							vibrator.vibrate(200);
						}
					}
				}
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				// moveDone runs only after the animation, so input is re-wired once the tiles have
				// settled.
				moveDone();
			}
		});
		animatorSet.start();

		// From a score of 50 on, moveDone no longer starts hint pulses.
		if (board.getScore() >= 50) {
			setShowHints(false);
		}
	}

	@Override
	public void gameEnded() {

	}

	@Override
	public void gameClockTick(int time) {

	}

	@Override
	public void moveUndoneTiles(Tile tile) {
		// On undo the tile drops back to its base colour and is deselected, and selection returns
		// to the board's current location.
		clearTouchListenersFrom(tile);

		TileView startTileView = getTileViewAt(tile);
		startTileView.setImageResource(tile.getBaseColor());
		startTileView.setSelected(false);

		TileView endTileView = getTileViewAt(board.getCurrentLocation());
		endTileView.setSelected(true);

		setupCurrentTileTouchListener();
	}

	@Override
	public void moveUndoneScoring(List<Tile> tiles) {
		// A null list is skipped.
		if (tiles != null) {
			for (Tile tile : tiles) {
				TileView tileView = getTileViewAt(tile);
				tileView.setImageResource(tile.getColor());
			}
		}
	}

	@Override
	public void moveUndoneNextColors(Integer lastColorResId) {
	}

	private void selectCurrentTile() {
		TileView tileView = getTileViewAt(board.getCurrentLocation());
		tileView.setSelected(true);
	}

	private void clearTileTouchListener() {
		clearTouchListenersFrom(board.getPreviousLocation());
	}

	private void clearTouchListenersFrom(Tile tile) {
		// Non-playable boards never get listeners, so there is nothing to clear.
		if (!board.isPlayable()) return;

		if (tile != null) {

			TileView tileView = getTileViewAt(tile);
			tileView.setOnTouchListener(null);

			for (Tile neighbour : board.getNeighbours(tile)) {
				getTileViewAt(neighbour).setOnClickListener(null);
			}
		}
	}

	private void setupCurrentTileTouchListener() {
		if (!board.isPlayable()) return;

		TileView tileView = getTileViewAt(board.getCurrentLocation());

		tileView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestureDetector.onTouchEvent(event);
				// Returning true consumes the whole touch stream, so the detector sees every event
				// of the gesture.
				return true;
			}
		});

		for (final Tile neighbour : board.getNeighbours(board.getCurrentLocation())) {
			getTileViewAt(neighbour).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					// A tap on a neighbour moves straight to that tile, with no swipe needed.
					board.makeMove(neighbour);
				}
			});
		}
	}

	private TileView getTileViewAt(Tile tile) {
		// Children alternate grid line and row, so row r is child 2r + 1, and within a row column
		// c is child 2c + 1. Row 1, column 2 gives row child 3 and tile child 5.
		LinearLayout linearLayout = (LinearLayout) getChildAt(tile.getRow() * 2 + 1);//因为每行前面有分隔符
		return (TileView) linearLayout.getChildAt(tile.getColumn() * 2 + 1);
	}

	private void showPossibleMoves() {
		animations = new ArrayList<>();

		for (Tile tile : board.getHintsMoves(board.getCurrentLocation())) {
			final TileView neighbourView = getTileViewAt(tile);
			// Hinted tiles that fail canMakeANextMoveForTutorial show the triangle image.
			if (!board.canMakeANextMoveForTutorial(tile)) {
				neighbourView.setImageResource(R.drawable.triangle);
			}

			// The pulse background is the first upcoming colour.
			neighbourView.setBackgroundColor(getResources().getColor(board.getNextColors().get(0)));

			// Fades from 0 to 1 and back again, each pass taking 1000 ms, and repeats until
			// cancelled.
			final ObjectAnimator alpha = ObjectAnimator.ofFloat(neighbourView, "alpha", 0f, 1f);
			alpha.setDuration(1000);
			alpha.setRepeatCount(ValueAnimator.INFINITE);
			alpha.setRepeatMode(ValueAnimator.REVERSE);
			alpha.start();

			alpha.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationCancel(Animator animation) {
					// On cancel the background, alpha and image are all reset; the image resource
					// 0 clears it.
					neighbourView.setBackgroundColor(0);
					neighbourView.setAlpha(1f);
					neighbourView.setImageResource(0);
				}
			});

			animations.add(alpha);
		}
	}

	public void cancelAnimations() {
		if (animations != null) {
			for (ObjectAnimator animation : animations) {
				animation.cancel();
			}
		}
	}

	private class GestureDetectorListener implements GestureDetector.OnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			// The touch listener ignores this value and always returns true, so the later events
			// of the gesture still reach the detector and onFling can fire.
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent startEvent, MotionEvent endEvent, float velocityX, float velocityY) {
			// Every fling counts as a swipe; velocity is ignored.
			onSwipe(startEvent, endEvent);
			return true;
		}

		/**
		 * When the horizontal distance is larger, right-to-left gives DIRECTION_LEFT and
		 * left-to-right DIRECTION_RIGHT. Otherwise upward gives DIRECTION_UP and downward
		 * DIRECTION_DOWN; equal distances count as vertical.
		 */
		private void onSwipe(MotionEvent startEvent, MotionEvent endEvent) {
			int swipe;

			// direction codes passed to Board.makeMove
			if (Math.abs(endEvent.getX() - startEvent.getX()) > Math.abs(endEvent.getY() - startEvent.getY())) {
				// Example: the swipe goes from x 200 to x 50 while y moves 20; 150 > 20 makes it
				// horizontal, and 200 > 50 makes it DIRECTION_LEFT.
				swipe = startEvent.getX() > endEvent.getX() ? Board.DIRECTION_LEFT : Board.DIRECTION_RIGHT;
			} else {
				swipe = startEvent.getY() > endEvent.getY() ? Board.DIRECTION_UP : Board.DIRECTION_DOWN;
			}

			board.makeMove(swipe);
		}
	}

	public boolean isShowHints() {
		return showHints;
	}

	public void setShowHints(boolean showHints) {
		this.showHints = showHints;
	}
}
