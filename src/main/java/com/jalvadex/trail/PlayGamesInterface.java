/*
 * Lets other components ask the host activity to open the Play Games leaderboards.
 */
package com.jalvadex.trail;

public interface PlayGamesInterface {
    void startLeaderBoards();
}
