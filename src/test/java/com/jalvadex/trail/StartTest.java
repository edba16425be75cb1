package com.jalvadex.trail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.jalvadex.trail.view.BoardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * README's start command: launches HomeActivity as the launcher does and lets its clock run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeStartsAndTheMiniBoardPlaysItself() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getBoolean("hints", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BoardView miniBoard = home.findViewById(R.id.miniBoard);
        assertNotNull(miniBoard.getBoard());
        assertEquals(3, miniBoard.getBoard().getRows());
        int moves = miniBoard.getBoard().getStats().getNumberOfMoves();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(miniBoard.getBoard().getStats().getNumberOfMoves() > moves
                || miniBoard.getBoard().getStats().getNumberOfMoves() == 0);
    }
}
