/*
 * Shows three tinted game-mode images and, on a tap, starts the game screen in the matching mode:
 * normal, power-ups, or timed with power-ups. Each listener wraps its Config mode constant in a
 * GameModeParcelable and hands it to launchGame, which puts it in the intent as "game_mode".
 */
package com.jalvadex.trail.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.jalvadex.trail.DrawableUtils;
import com.jalvadex.trail.GameActivity;
import com.jalvadex.trail.HomeActivity;
import com.jalvadex.trail.R;
import com.jalvadex.trail.bo.Config;
import com.jalvadex.trail.bo.GameModeParcelable;

/**
 * Provides the option to start a new game for a given game mode.
 */
public class PlayFragment extends Fragment {
	
	public PlayFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_play, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final ImageView playNormal = view.findViewById(R.id.playNormal);
		final ImageView playPowerUps = view.findViewById(R.id.playPowerups);
		final ImageView playTime = view.findViewById(R.id.playTimeMode);
		
		// Tinting happens once each time the view is created, before any listener is attached.
		DrawableUtils.applyTinting(getActivity(), playNormal, R.drawable.playnormal);
		DrawableUtils.applyTinting(getActivity(), playPowerUps, R.drawable.powerups);
		DrawableUtils.applyTinting(getActivity(), playTime, R.drawable.ic_timer_black_48dp);
		
		// Unlike the resume path, no "game_state" extra is sent; only the mode travels with the
		// intent.
		playNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final GameModeParcelable gameMode = new GameModeParcelable(Config.MODE_NORMAL);
				launchGame(gameMode);
			}
		});
		
		playPowerUps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final GameModeParcelable gameMode = new GameModeParcelable(Config.MODE_POWERUPS);
				launchGame(gameMode);
			}
		});
		
		playTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The timer image starts the timed mode, which is the variant with power-ups.
				final GameModeParcelable gameMode = new GameModeParcelable(Config.MODE_TIME_WITH_POWERUPS);
				launchGame(gameMode);
			}
		});
	}
	
	/**
	 * Starts the provided {@link GameModeParcelable}
	 * @param gameMode the game mode to start
	 */
	private void launchGame(GameModeParcelable gameMode) {
		// Started from the host activity, not the fragment, so the result for REQUEST_TRAIL_GAME
		// reaches the activity's onActivityResult. ResumeFragment uses the same code.
		final Intent intent = new Intent(getActivity(), GameActivity.class);
		// The key "game_mode" is the same one ResumeFragment uses.
		intent.putExtra("game_mode", gameMode);
		getActivity().startActivityForResult(intent, HomeActivity.REQUEST_TRAIL_GAME);
		// Called right after starting the activity, so the scale-in and scale-down animations
		// replace the default transition for this launch.
		getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_down);
	}
	
}
