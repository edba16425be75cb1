/*
 * Shows a titled dialog whose version field is filled from the installed package's version name
 * once the view has been created.
 */
package com.jalvadex.trail.fragment;

import android.app.DialogFragment;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalvadex.trail.R;

/**
 * DialogFragment showing information about the game (e.g. version information).
 */
public class AboutDialogFragment extends DialogFragment {
	public AboutDialogFragment() {
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setTitle(getString(R.string.about_title));
		return inflater.inflate(R.layout.fg_about, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final TextView version = view.findViewById(R.id.version);
		try {
			// The version name is looked up for this app's own package with no extra flags.
			version.setText(getString(R.string.about_version, getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0)
					.versionName));
		} catch (PackageManager.NameNotFoundException e) {
			// On lookup failure the error is logged and the version field keeps whatever text the
			// layout gives it.
			Log.e("SettingsActivity", e.getMessage(), e);
		}
	}
}
