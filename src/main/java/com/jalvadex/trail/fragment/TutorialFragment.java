/*
 * Runs a looping tutorial demo on two small non-playable boards and a horizontal strip of upcoming
 * colours, with an optional start button. onViewCreated wires the views, seeds the strip with
 * three colours, builds both boards and posts robotRun on the Handler. Every 1750 ms robotRun
 * slides a random colour into the strip, moves each board one step, and rebuilds a board once its
 * score reaches 3. The loop shares the two BoardViews and colorAdapter, and onDestroyView removes
 * the pending callback. The button's visibility is read from showButton in onViewCreated, so
 * setArguments has to run before the view is created.
 */
package com.jalvadex.trail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvadex.trail.Constants;
import com.jalvadex.trail.DrawableUtils;
import com.jalvadex.trail.R;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.Config;
import com.jalvadex.trail.bo.MockRandom;
import com.jalvadex.trail.recyclerview.decorator.ArrowDividerItemDecoration;
import com.jalvadex.trail.recyclerview.decorator.CurrentTileItemDecoration;
import com.jalvadex.trail.view.BoardView;
import com.jalvadex.trail.view.adapter.ColorAdapter2;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public class TutorialFragment extends Fragment {

    private BoardView boardViewScoreHorizontal;
    private BoardView boardViewScoreAngle;

    private ColorAdapter2 colorAdapter;
    /**
     * A Handler made with the no-argument constructor posts to the looper of the thread that
     * builds the fragment; robotRun touches views, so that has to be the main thread.
     */
    private Handler handler = new Handler();
    private OnDismissTutorialListener listener;

    /**
     * Handed to MockRandom as the horizontal board's random source; the same list is passed again
     * on every rebuild in robotRun.
     */
    private final List<Integer> nextMovesHorizontal = Arrays.asList(1, 2, 0, 0, 0);//水平
    private final List<Integer> nextMovesAngle = Arrays.asList(2, 1, 1, 1, 1);//斜着

    /**
     * Backing list shared with colorAdapter, which draws the strip from it.
     */
    private LinkedList<Integer> nextColors;
    /**
     * Stays false unless the arguments carry "show_tutorial_start", which leaves the start button
     * GONE.
     */
    private boolean showButton = false;

    public TutorialFragment() {
    }

    public void setOnDismissTutorialListener(OnDismissTutorialListener listener) {
        this.listener = listener;
    }


    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        if (arguments != null && arguments.containsKey("show_tutorial_start")) {
            showButton = arguments.getBoolean("show_tutorial_start");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_tutorial, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        boardViewScoreHorizontal = root.findViewById(R.id.board_view_score_horizontal);
        boardViewScoreAngle = root.findViewById(R.id.board_view_score_vertical);

        RecyclerView nextColorsRecyclerView = root.findViewById(R.id.nextColors);
        ImageView startButton = root.findViewById(R.id.start_game);
        startButton.setVisibility(showButton ? View.VISIBLE : View.GONE);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a tap on the button does nothing.
                if (listener != null) {
                    listener.onDismissTutorial();
                }
            }
        });

        nextColorsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        nextColorsRecyclerView.setLayoutManager(linearLayoutManager);
        nextColorsRecyclerView.addItemDecoration(new ArrowDividerItemDecoration(requireActivity(), RecyclerView.HORIZONTAL));
        nextColorsRecyclerView.addItemDecoration(new CurrentTileItemDecoration(requireActivity(), RecyclerView.HORIZONTAL));
        nextColorsRecyclerView.setEnabled(false);

        // Seeded from indices 1 to 3 of Constants.colors, so that array needs at least four
        // entries.
        nextColors = new LinkedList<>();
        nextColors.add(Constants.colors[1]);
        nextColors.add(Constants.colors[2]);
        nextColors.add(Constants.colors[3]);

        colorAdapter = new ColorAdapter2(getActivity(), nextColors, R.layout.v_color);
        nextColorsRecyclerView.setAdapter(colorAdapter);

        // The returned Board is dropped; BoardView keeps it, and robotRun reads it back with
        // getBoard.
        initBoard(boardViewScoreHorizontal, nextMovesHorizontal);
        initBoard(boardViewScoreAngle, nextMovesAngle);

        DrawableUtils.applyTinting(getActivity(), startButton, R.drawable.ic_play_arrow_black_48dp);

        // The first tick comes 1750 ms after the view is created.
        robot();

    }


    /**
     * Stops the robot loop with the views it drives; onViewCreated starts it again.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(robotRun);
        super.onDestroyView();
    }

    /**
     * Each call builds a fresh non-playable Board and hands it to the view. BoardView checks
     * isPlayable() before attaching touch listeners or vibrating, so the demo boards take no input
     * and stay silent.
     */
    private Board initBoard(BoardView boardView, List<Integer> nextMoves) {
        final Board board = new Board(new Config.ConfigBuilder(3, 3, Constants.colors, android.R.color.transparent)
                .playable(false)
                .random(new MockRandom(nextMoves))
                .build());
        // Passing false for showHints means no hint pulses run on the demo boards.
        boardView.initBoard(board, false);
        return board;
    }

    private void animateNextColors() {
        Random rnd = new Random();
        // nextInt(length) picks any index from 0 to length - 1, so any entry of Constants.colors
        // can appear.
        int colorId = rnd.nextInt(Constants.colors.length);
        colorAdapter.animateNewColors(Constants.colors[colorId]);
    }


    /**
     * robotRun posts itself again at its end, so one call starts a loop that runs every 1750 ms
     * until onDestroyView.
     */
    private void robot() {
        handler.postDelayed(robotRun, 1750);
    }

    private Runnable robotRun = new Runnable() {
        @Override
        public void run() {
            animateNextColors();

            /**
             * 水平
             */
            Board board = boardViewScoreHorizontal.getBoard();
            // DIRECTION_LEFT is what a right-to-left swipe produces in BoardView. Once the score
            // reaches 3, the board is rebuilt and the demonstration restarts.
            if (board != null && boardViewScoreHorizontal.getBoard().getScore() < 3) {
                // makeMove raises the board's events back into BoardView, which animates the step.
                boardViewScoreHorizontal.getBoard().makeMove(Board.DIRECTION_LEFT);
            } else {
                initBoard(boardViewScoreHorizontal, nextMovesHorizontal);
            }

            /**
             * 斜着
             * */
            if (boardViewScoreAngle.getBoard() != null && boardViewScoreAngle.getBoard().getScore() < 3) {
                // Alternates DIRECTION_RIGHT on row 1 with DIRECTION_UP on other rows,
                // so the trail climbs diagonally.
                boardViewScoreAngle.getBoard().makeMove(boardViewScoreAngle.getBoard().getCurrentLocation().getRow() == 1 ? Board.DIRECTION_RIGHT : Board.DIRECTION_UP);
            } else {
                // A null board or a score of 3 or more gives a fresh board built from the same
                // scripted list.
                initBoard(boardViewScoreAngle, nextMovesAngle);
            }

            robot();
        }
    };

    /**
     * Implemented by the host to hear when the start button is tapped.
     */
    public interface OnDismissTutorialListener {
        void onDismissTutorial();
    }

}
