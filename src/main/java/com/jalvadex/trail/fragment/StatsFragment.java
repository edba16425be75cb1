/*
 * Shows lifetime stats read from the "trail_prefs" preferences and opens the leaderboards through
 * the host activity. The stats are stored as Gson JSON under "global_stats"; when the key is
 * absent, a new GlobalStats is shown instead.
 */
package com.jalvadex.trail.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.jalvadex.trail.PlayGamesInterface;
import com.jalvadex.trail.R;
import com.jalvadex.trail.bo.GlobalStats;

/**
 * Shows the global stats of the games played and opens the leaderboards.
 */
public class StatsFragment extends Fragment {
	
	public StatsFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_stats, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final TextView highScore = view.findViewById(R.id.highScore);
		final TextView numMoves = view.findViewById(R.id.numMoves);
		final TextView numGames = view.findViewById(R.id.numGames);
		final TextView biggestTrail = view.findViewById(R.id.biggestTrail);
		
		final Button playGamesLeaderBoard = view.findViewById(R.id.playGamesLeaderBoardBtn);
		final Button heatmapBtn = view.findViewById(R.id.heatmapBtn);
		
		// Default shown before any game has saved stats.
		GlobalStats globalStats = new GlobalStats();
		final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
		final Gson gson = new Gson();
		if (sharedPreferences.contains("global_stats")) {
			// The empty default is never used, since the key was checked first; a stored value
			// that is not valid JSON for GlobalStats makes Gson throw.
			globalStats = gson.fromJson(sharedPreferences.getString("global_stats", ""), GlobalStats.class);
		}
		
		highScore.setText(getString(R.string.stats_high_score, globalStats.getHighestScore()));
		numMoves.setText(getString(R.string.stats_num_moves, globalStats.getTotalNumberOfMoves()));
		numGames.setText(getString(R.string.stats_num_games_finished, globalStats.getNumberOfGamesFinished()));
		// Reuses the share dialog's biggest-trail string resource.
		biggestTrail.setText(getString(R.string.share_stats_biggest_trail, globalStats.getBiggestTrail()));
		
		// The host activity must implement PlayGamesInterface, or the cast fails on click.
		playGamesLeaderBoard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((PlayGamesInterface) getActivity()).startLeaderBoards();
			}
		});
		
		heatmapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
			}
		});
	}
	
}
