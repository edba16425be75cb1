package com.jalvadex.trail;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

/**
 * Signs in to Play Games silently on every resume. On success the account is kept in
 * mSignedInAccount and onConnected runs; on failure the account stays as it was, null until a
 * sign-in succeeds, so every Play Games call is skipped.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "BaseActivity";

    protected GoogleSignInAccount mSignedInAccount;

    @Override
    protected void onResume() {
        super.onResume();
        GoogleSignIn.getClient(this, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).silentSignIn()
                .addOnCompleteListener(this, new OnCompleteListener<GoogleSignInAccount>() {
                    @Override
                    public void onComplete(@NonNull Task<GoogleSignInAccount> task) {
                        if (task.isSuccessful()) {
                            mSignedInAccount = task.getResult();
                            onConnected();
                        } else {
                            Log.d(TAG, "Silent sign-in failed", task.getException());
                        }
                    }
                });
    }

    /**
     * Called after each successful sign-in.
     */
    protected void onConnected() {
    }

    /**
     * Tells the player the message when a Play Games call fails.
     */
    public OnFailureListener createFailureListener(final String message) {
        return new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                Log.e(TAG, message, e);
                new AlertDialog.Builder(BaseActivity.this)
                        .setMessage(message)
                        .setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        };
    }
}
