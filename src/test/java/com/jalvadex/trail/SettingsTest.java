/*
 * Robolectric tests that walk the settings screen as a user reaches it from the home screen, plus
 * the first-start consent dialog and the tutorial screen. open() launches HomeActivity, clicks its
 * settings button and builds SettingsActivity from the Intent that click started, filling the
 * settings and fragment fields. click() then finds a preference by its key string and clicks it,
 * so every test that uses click() must call open() first. Effects are read back through
 * Robolectric shadows: started Intents, dialogs, toasts and log lines.
 */
package com.jalvadex.trail;

import static com.jalvadex.trail.GameSupport.assertPlaysItself;
import static com.jalvadex.trail.GameSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalvadex.trail.view.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Both fields are set by open() and stay null until it runs.
     */
    private SettingsActivity settings;
    private PreferenceFragment fragment;

    /**
     * Keys are string resources, so the id is turned into its text before the lookup; a key with
     * no preference gives null and the click then throws a NullPointerException.
     */
    private Preference click(int keyResId) {
        Preference preference = fragment.findPreference(settings.getString(keyResId));
        preference.performClick(fragment.getPreferenceScreen());
        idle(100);
        return preference;
    }

    private void open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.settings).performClick();
        // getNextStartedActivity removes the Intent from Robolectric's queue, so the settings
        // screen is built from exactly what the home button sent, extras included.
        Intent intent = shadowOf(home).getNextStartedActivity();
        settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The lookup goes through the framework getFragmentManager(), which matches
        // android.preference.PreferenceFragment rather than a support-library fragment.
        fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(R.id.settings_fragment);
    }

    @Test
    public void settingsEntriesDoWhatTheySay() {
        open();
        SwitchPreference hints = (SwitchPreference) fragment.findPreference(settings.getString(R.string.preference_key_hints));
        SwitchPreference vibration = (SwitchPreference) fragment.findPreference(settings.getString(R.string.preference_key_vibration));
        // Defaults on a fresh install: hints start on and vibration starts off.
        assertTrue(hints.isChecked());
        assertFalse(vibration.isChecked());
        click(R.string.preference_key_hints);
        assertFalse(hints.isChecked());
        // The analytics stub logs each event as its name followed by key=value pairs, so switching
        // hints off must report action hints with value 0.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("action=hints") && log.msg.contains("value=0")));

        click(R.string.preference_key_rate);
        // Each getNextStartedActivity call takes one Intent off the queue, so each assert checks
        // the Intent from the click just before it.
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        click(R.string.preference_key_share);
        assertEquals(Intent.ACTION_SEND, shadowOf(settings).getNextStartedActivity().getAction());

        click(R.string.preference_key_about);
        DialogFragment about = (DialogFragment) settings.getFragmentManager().findFragmentByTag("aboutDialog");
        assertEquals("Version 1.0", ((TextView) about.getView().findViewById(R.id.version)).getText().toString());
        about.dismiss();

        click(R.string.preference_key_contact_us);
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        // With checkActivities(true), Robolectric throws when no activity resolves an Intent, so
        // the second contact-us click fails and the screen must fall back to its chooser error
        // toast; the flag is set back to false afterwards.
        shadowOf(settings.getApplication()).checkActivities(true);
        click(R.string.preference_key_contact_us);
        assertEquals(settings.getString(R.string.contact_us_chooser_error), ShadowToast.getTextOfLatestToast());
        shadowOf(settings.getApplication()).checkActivities(false);

        // Signed out, the Play Games settings entry does nothing.
        click(R.string.preference_key_google_play_games_settings);
        // This holds only because every earlier Intent was taken off the queue by its own assert;
        // a leftover one would make this non-null.
        assertNull(shadowOf(settings).getNextStartedActivity());

        click(R.string.preference_key_tutorial);
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // android.R.id.home is the action bar's Up item, and the activity must finish itself on
        // it.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void consentIsAskedOnceAtStartAndAgainFromSettings() {
        open();
        // The latest dialog is the one HomeActivity showed inside open(), before the settings
        // screen started.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        ((AlertDialog) first).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(100);
        // The fallback is true, so reading false proves that the negative button wrote the answer.
        assertFalse(settings.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).getBoolean("consent_personalised_ads", true));

        ShadowDialog.reset();
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A second HomeActivity reads the same stored answer, so once consent has been given no
        // dialog may appear at start.
        assertNull(ShadowDialog.getLatestDialog());

        click(R.string.preference_key_consent);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(form);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // The fallback is false here, so reading true proves that the settings entry overwrote the
        // earlier answer.
        assertTrue(settings.getSharedPreferences("trail_prefs", Context.MODE_PRIVATE).getBoolean("consent_personalised_ads", false));
    }

    @Test
    public void tutorialScreenShowsTheDemoWithoutStartButton() {
        // Built directly with no Intent, unlike the settings screen.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // The tutorial must hide its start button; GONE also takes the button out of the layout.
        assertEquals(View.GONE, tutorial.findViewById(R.id.start_game).getVisibility());
        BoardView demo = tutorial.findViewById(R.id.board_view_score_vertical);
        assertEquals(3, demo.getBoard().getRows());
        assertPlaysItself(demo, 1750);
        tutorial.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(tutorial.isFinishing());
    }
}
