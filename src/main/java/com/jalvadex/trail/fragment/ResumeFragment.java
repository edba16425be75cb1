/*
 * Offers to continue a saved game: the resume button shows the cached screenshot of that game, and
 * a label shows the saved score when one can be read. The saved state is a Base64 string in the
 * "trail_prefs" preferences under "game_state"; it is decoded into a Board, whose mode is sent
 * along with the stored string to the game screen. The request code matches PlayFragment's, so
 * results arrive at the host activity.
 */
package com.jalvadex.trail.fragment;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalvadex.trail.GameActivity;
import com.jalvadex.trail.HomeActivity;
import com.jalvadex.trail.R;
import com.jalvadex.trail.bo.Board;
import com.jalvadex.trail.bo.GameModeParcelable;
import com.jalvadex.trail.bo.PowerUps;
import com.jalvadex.trail.bo.PowerUpsConsumable;
import com.jalvadex.trail.bo.gson.PowerUpsDeserializer;

import java.io.File;

/**
 * Provides the option to resume a game in case a game was saved.
 */
public class ResumeFragment extends Fragment {
	
	public ResumeFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_resume, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final Button resumeBtn = view.findViewById(R.id.resumeBtn);
		final TextView score = view.findViewById(R.id.score);
		
		final File outputMediaFile = getOutputMediaFile();
		// createFromPath returns null when the file is missing or unreadable, and the button then
		// has no background image.
		final Drawable drawable = BitmapDrawable.createFromPath(outputMediaFile.getPath());
		resumeBtn.setBackground(drawable);
		
		final SharedPreferences sharedPreferences = getActivity().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
		// Empty default when nothing is saved; Gson returns null for empty JSON, so board is then
		// null.
		final String gameStateJson = sharedPreferences.getString("game_state", "");
		final Board board = retrieveBoard(gameStateJson);
		if (board != null && board.getStats() != null) {
			score.setText(getString(R.string.resume_stats_score, board.getStats().getScore()));
		}
		
		resumeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no saved game there is nothing to resume, and the tap does nothing.
				if (board == null) {
					return;
				}
				// Disabled so a second tap cannot launch the game twice.
				resumeBtn.setClickable(false);
				final GameModeParcelable gameMode = new GameModeParcelable(board.getGameMode());
				sendEvent(getString(R.string.category_home), getString(R.string.action_resume), getString(gameMode.getAnalyticsGameModeResId()));
				final Intent intent = new Intent(getActivity(), GameActivity.class);
				intent.putExtra("game_mode", gameMode);
				// The Base64 string is passed exactly as read from preferences, not the parsed
				// Board.
				intent.putExtra("game_state", gameStateJson);
				getActivity().startActivityForResult(intent, HomeActivity.REQUEST_TRAIL_GAME);
				getActivity().overridePendingTransition(R.anim.scale_in, R.anim.scale_down);
			}
		});
	}
	
	private File getOutputMediaFile() {
		final File mediaStorageDir = new File(getActivity().getCacheDir(), "images");
		// Fixed location images/gamestate.jpeg inside the app's cache directory.
		return new File(mediaStorageDir.getPath() + File.separator + "gamestate.jpeg");
	}
	
	/**
	 * Reconstruct the game state of the board.
	 * @param gameState string base64 encoded representation json of the {@link Board}
	 * @return the {@link Board}
	 */
	private Board retrieveBoard(String gameState) {
		// Fields declared as PowerUps or as PowerUpsConsumable are both rebuilt by
		// PowerUpsDeserializer; other Board fields use Gson's defaults.
		final Gson gson = new GsonBuilder()
				.registerTypeAdapter(PowerUps.class, new PowerUpsDeserializer())
				.registerTypeAdapter(PowerUpsConsumable.class, new PowerUpsDeserializer())
				.create();
		// Invalid Base64 or malformed JSON throws, and nothing here catches it.
		return gson.fromJson(new String(Base64.decode(gameState, Base64.DEFAULT)), Board.class);
	}
	
	private void sendEvent(String category, String action, String label) {
		// Obtain the FirebaseAnalytics instance.
		final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("action", action);
		bundle.putString("label", label);
		
		// Logged under one event name, with category, action and label as string parameters.
		firebaseAnalytics.logEvent("ga_event", bundle);
	}
}
