/*
 * Shows the settings screen under a toolbar whose up arrow closes it, and exposes the sign-in
 * account inherited from BaseActivity so the screen's contents can check sign-in state. Each way
 * out plays a scale transition.
 */
package com.jalvadex.trail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SettingsActivity extends BaseActivity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_settings);
        Toolbar myToolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * True only when an account is held and it has not expired; a null account counts as signed
     * out.
     */
    public boolean isSignedIn() {
        return (mSignedInAccount != null) && !mSignedInAccount.isExpired();
    }

    public GoogleSignInAccount getSignInAccount() {
        return mSignedInAccount;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.scale_up, R.anim.scale_out);
                return true;
            default:
                // The result from super is discarded, so every item reports itself as handled.
                super.onOptionsItemSelected(item);
                overridePendingTransition(R.anim.scale_up, R.anim.scale_out_to_top_right);
                return true;
        }
    }

    @Override public void onBackPressed() {
        super.onBackPressed();
        // Called after the default back handling has finished the activity, so this transition
        // replaces the default exit animation.
        overridePendingTransition(R.anim.scale_up, R.anim.scale_out_to_top_right);
    }

}
