/*
 * Shows the final stats of a finished game and offers to share a screenshot or start a new game,
 * reporting each choice to an optional listener. The arguments supply the stats under
 * "share_stats" and the screenshot path under "screen_shot_path"; both must be set before the
 * dialog is shown. A flag decides whether closing the dialog counts as a plain dismissal: the
 * new-game button clears it, so the listener gets onNewGame and not also onDismiss.
 */
package com.jalvadex.trail.fragment;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import com.jalvadex.trail.R;
import com.jalvadex.trail.bo.ShareStats;

import java.io.File;

/**
 * DialogFragment showing the result of the game (part of this is the stats about the game itself).
 */
public class GameOverDialogFragment extends DialogFragment {
	private OnGameOverEventListener onGameOverEventListener;
	/**
	 * Stays true unless the new-game button is used, so back presses or taps outside the dialog
	 * still report onDismiss.
	 */
	private boolean dismissAndTriggerListener = true;
	
	public GameOverDialogFragment() {
	}
	
	/**
	 * Optional; every callback is skipped while it is null.
	 */
	public void setOnGameOverEventListener(OnGameOverEventListener onGameOverEventListener) {
		this.onGameOverEventListener = onGameOverEventListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(getString(R.string.title_share));
		return inflater.inflate(R.layout.fg_share_game, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Button shareBtn = view.findViewById(R.id.shareBtn);
		final Button newGameBtn = view.findViewById(R.id.newGameBtn);
		final View verticalSeparator = view.findViewById(R.id.dialog_vertical_separator);
		
		final ShareStats shareStats;
		final TextView highScore = view.findViewById(R.id.highScore);
		final TextView score = view.findViewById(R.id.score);
		final TextView numMoves = view.findViewById(R.id.numMoves);
		final TextView biggestTrail = view.findViewById(R.id.biggestTrail);
		
		shareStats = getArguments().getParcelable("share_stats");
		final String pathToScreenShot = getArguments().getString("screen_shot_path");
		
		// An empty path means there is no screenshot to share, so the share button and its
		// separator are removed from the layout.
		if (pathToScreenShot.equals("")) {
			shareBtn.setVisibility(View.GONE);
			verticalSeparator.setVisibility(View.GONE);
		}
		
		highScore.setText(getString(R.string.share_stats_high_score, shareStats.getHighScore()));
		score.setText(getString(R.string.share_stats_score, shareStats.getScore()));
		numMoves.setText(getString(R.string.share_stats_num_moves, shareStats.getNumberOfMoves()));
		biggestTrail.setText(getString(R.string.share_stats_biggest_trail, shareStats.getBiggestTrail()));
		
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (onGameOverEventListener != null) {
					// Notified before the chooser opens; sharing leaves the dialog showing.
					onGameOverEventListener.onShare();
				}
				
				final File file = new File(pathToScreenShot);
				
				// Only the screenshot file's name is kept, and the directory part of the path is
				// dropped: the URI points to shared_images/<name> under the app's file provider
				// authority.
				final Uri uri = new Uri.Builder()
						.scheme("content")
						.authority("com.jalvadex.trail.fileprovider")
						.appendPath("shared_images")
						.appendPath(file.getName())
						.build();
				
				final Intent intent = ShareCompat.IntentBuilder.from(getActivity()).setType("image/*").setStream(uri).getIntent();
				
				intent.setData(uri);
				
				// Lets the app picked in the chooser read the content URI.
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// The caption carries the score, the move count and the biggest trail, in that
				// order.
				intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text,
						shareStats.getScore(),
						shareStats.getNumberOfMoves(),
						shareStats.getBiggestTrail()));
				
				startActivity(Intent.createChooser(intent, getString(R.string.share_chooser_title)));
			}
		});
		
		newGameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				if (onGameOverEventListener != null) {
					onGameOverEventListener.onNewGame();
				}
				
				// Cleared before dismiss() so that onDismiss below does not also report a plain
				// dismissal.
				dismissAndTriggerListener = false;
				dismiss();
			}
		});
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (dismissAndTriggerListener && onGameOverEventListener != null) {
			onGameOverEventListener.onDismiss();
		}
	}
	
	/**
	 * Specify a class to either:<br> {@link #onDismiss()} - the user has dismissed the dialog by clicking out on the dialog<br> {@link #onShare()} - trigger a goal if the user shared the game<br> or {@link #onNewGame()} - the user has chosen to play another game.
	 */
	public interface OnGameOverEventListener {
		void onDismiss();
		
		/**
		 * A goal be might be triggered if the user shared the screenshot.
		 */
		void onShare();
		
		void onNewGame();
	}
	
}
