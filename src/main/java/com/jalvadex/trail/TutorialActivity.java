/*
 * Shows the tutorial layout under a toolbar and closes with a scale animation when the up arrow is
 * tapped.
 */
package com.jalvadex.trail;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class TutorialActivity extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_tutorial);
        Toolbar myToolbar = findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Super runs first for every item, but its result is ignored: only the home item returns
        // true, and every other item returns false.
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Called right after finish() so this closing animation replaces the default one.
                overridePendingTransition(R.anim.scale_up, R.anim.scale_out);
                return true;
        }
        return false;
    }
}
