/*
 * A smoke test of the app's start. It launches HomeActivity through its full setup lifecycle,
 * checks that the hints default has been written by then, idles, and checks that the home screen's
 * mini board has 3 rows and keeps playing on its own.
 */
package com.jalvadex.trail;

import static com.jalvadex.trail.GameSupport.assertPlaysItself;
import static com.jalvadex.trail.GameSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.jalvadex.trail.view.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command: launches HomeActivity as the launcher does and lets its clock run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeStartsAndTheMiniBoardPlaysItself() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The fallback is false, so this passes only if start-up actually stored true under
        // "hints".
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("hints", false));
        idle(1000);
        BoardView miniBoard = home.findViewById(R.id.miniBoard);
        assertEquals(3, miniBoard.getBoard().getRows());
        assertPlaysItself(miniBoard, 1000);
    }
}
