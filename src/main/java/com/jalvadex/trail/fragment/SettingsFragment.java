/*
 * Builds the settings screen from the preferences XML and attaches a click handler to each entry:
 * rating, sharing, hints, tutorial, about, contact, consent and Google Play Games settings.
 * Several handlers log an analytics event through sendEvent; rating and sharing also call
 * rewardAmbassador, which raises an achievement once per entry for a signed-in player and records
 * that in "trail_prefs". The version name and code are read once in onCreate and reused by the
 * about summary, the about event value and the mail subject. The host must be a SettingsActivity,
 * since the Play Games handler and rewardAmbassador cast to it.
 */
package com.jalvadex.trail.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalvadex.trail.Consent;
import com.jalvadex.trail.R;
import com.jalvadex.trail.SettingsActivity;
import com.jalvadex.trail.TutorialActivity;

/**
 * Represent the {@link Preference} fragment for the settings modal
 */
public class SettingsFragment extends PreferenceFragment {
	/**
	 * Stays 0 if the package lookup fails, and is then logged as the about event's value.
	 */
	private int versionCode;
	/**
	 * Stays empty if the lookup fails, leaving the mail subject without a version.
	 */
	private String version = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addPreferencesFromResource(R.xml.preferences);
		
		final Preference rate = findPreference(getString(R.string.preference_key_rate));
		rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				rewardAmbassador("advocate_rate");
				sendEvent(getString(R.string.category_settings),
						getString(R.string.action_rate),
						getString(R.string.label_trail));
				// Returning false leaves the click unhandled, so the preference's default handling
				// still runs after the reward and the event.
				return false;
			}
		});
		
		final Preference share = findPreference(getString(R.string.preference_key_share));
		share.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				rewardAmbassador("advocate_share");
				sendEvent(getString(R.string.category_settings),
						getString(R.string.action_share),
						getString(R.string.label_trail));
				return false;
			}
		});
		
		final Preference hints = findPreference(getString(R.string.preference_key_hints));
		hints.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
				// The stored value is sent as 1 or 0; a missing key counts as off.
				final boolean hintsOn = sp.getBoolean(getString(R.string.preference_key_hints), false);
				sendEvent(getString(R.string.category_settings),
						getString(R.string.action_hints),
						getString(R.string.label_on_off),
						hintsOn ? 1 : 0);
				return false;
			}
		});
		
		final Preference tutorial = findPreference(getString(R.string.preference_key_tutorial));
		tutorial.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				final Intent intent =
						new Intent(getActivity(), TutorialActivity.class);
				startActivity(intent);
				// true marks the click as handled once the tutorial screen has been started.
				return true;
			}
		});
		
		try {
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
			// The package info is fetched a second time for the code; a failure leaves whichever
			// field was not yet set at its default.
			versionCode =
					getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("SettingsActivity", e.getMessage(), e);
		}
		
		final Preference about =
				findPreference(getString(R.string.preference_key_about));
		about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				sendEvent(getString(R.string.category_settings), getString(R.string.action_about),
						getString(R.string.label_version_code), versionCode);
				final AboutDialogFragment aboutDialogFragment = new AboutDialogFragment();
				aboutDialogFragment.show(getFragmentManager(), "aboutDialog");
				
				return true;
			}
		});
		// Set after the try block, so the summary shows the version name, or nothing if the lookup
		// failed.
		about.setSummary(version);
		
		final Preference contactUs =
				findPreference(getString(R.string.preference_key_contact_us));
		contactUs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Intent.ACTION_SEND);
				// message/rfc822 narrows the chooser to apps that handle email; the recipient
				// comes from a string resource and the subject embeds the version name.
				intent.setType("message/rfc822");
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_us_email)});
				intent.putExtra(Intent.EXTRA_SUBJECT,
						getString(R.string.contact_us_subject, version));
				
				try {
					startActivity(Intent.createChooser(intent, getString(R.string.contact_us_chooser)));
				} catch (ActivityNotFoundException e) {
					// If no activity can handle the chooser, a short toast reports it instead of
					// crashing.
					Toast.makeText(getActivity(), getString(R.string.contact_us_chooser_error), Toast.LENGTH_SHORT)
							.show();
				}
				
				return true;
			}
		});
		
		final Preference consent =
				findPreference(getString(R.string.preference_key_consent));
		consent.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// A new Consent is built on each click and shows its form.
				Consent consent = new Consent(getActivity());
				consent.showConsentForm();
				return true;
			}
		});
		
		final Preference googlePlayGamesSettings =
				findPreference(getString(R.string.preference_key_google_play_games_settings));
		googlePlayGamesSettings.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				SettingsActivity activity = (SettingsActivity) getActivity();
				// When the player is not signed in, the click does nothing but is still reported
				// as handled.
				if (activity.isSignedIn()) {
					// The settings intent arrives asynchronously; on success it is started for a
					// result, and on failure the activity's listener is given the alert_error
					// text.
					Games.getGamesClient(getActivity(), activity.getSignInAccount()).getSettingsIntent()
							.addOnSuccessListener(new OnSuccessListener<Intent>() {
								@Override
								public void onSuccess(Intent intent) {
									// Use startActivityForResult for Google Play Games intent
									startActivityForResult(intent, 5000);
								}
							})
							.addOnFailureListener(
									activity.createFailureListener(
											getString(R.string.alert_error)
									)
							);
					
				}
				return true;
			}
		});
	}
	
	/**
	 * Increments the ambassador achievement by one, at most once per key, and only for a signed-in
	 * player. For example, the first rate click with no "advocate_rate" entry increments and
	 * stores true; later rate clicks find true and skip, while the first share click still
	 * increments under "advocate_share".
	 */
	public void rewardAmbassador(final String advocatePreferenceKey) {
		final SettingsActivity settingsActivity = (SettingsActivity) getActivity();
		if (settingsActivity.isSignedIn()) {
			final SharedPreferences sharedPreferences =
					getActivity().getSharedPreferences("trail_prefs", Context.MODE_PRIVATE);
			// Either half alone, an absent key or a stored false, lets the reward go through.
			if (!sharedPreferences.contains(advocatePreferenceKey) || !sharedPreferences.getBoolean(
					advocatePreferenceKey, false)) {
				final SharedPreferences.Editor editor = sharedPreferences.edit();
				final AchievementsClient achievementsClient =
						Games.getAchievementsClient(getActivity(), settingsActivity.getSignInAccount());
				achievementsClient.increment(getString(R.string.achievement_ambassador), 1);
				editor.putBoolean(advocatePreferenceKey, true);
				// The flag is written right after the increment request, without waiting for it to
				// finish.
				editor.apply();
			}
		}
	}
	
	/**
	 * Method to send analytics
	 * @param category specific context
	 * @param action   taken
	 * @param label    for action
	 */
	private void sendEvent(String category, String action, String label) {
		// Obtain the FirebaseAnalytics instance.
		final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("action", action);
		bundle.putString("label", label);
		
		firebaseAnalytics.logEvent("ga_event", bundle);
	}
	
	/**
	 * Method to send analytics
	 * @param category specific context
	 * @param action   taken
	 * @param label    for action
	 * @param value    contextual value
	 */
	private void sendEvent(String category, String action, String label, int value) {
		// Obtain the FirebaseAnalytics instance.
		final FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("action", action);
		bundle.putString("label", label);
		// The int value is widened to a long parameter.
		bundle.putLong("value", value);
		
		firebaseAnalytics.logEvent("ga_event", bundle);
	}
	
}
