/*
 * Describes one game mode and carries it between Android components as a Parcelable. The
 * constructor turns a mode number into three string resource ids, for the screen title, the
 * leaderboard and the analytics label, and the predicates read the stored mode. writeToParcel and
 * readFromParcel move the four ints in one fixed order. The protected Parcel constructor and
 * CREATOR rely on that order to rebuild the object.
 */
package com.jalvadex.trail.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalvadex.trail.R;

public class GameModeParcelable implements Parcelable {

    private int gameMode;
    private int titleResId, leaderBoardResId, analyticsGameModeResId;

    // game modes: 0 normal, 1 power ups, 2 challenge
    public GameModeParcelable(int gameMode) {
        this.gameMode = gameMode;
        // Every branch gives the same title id; only the leaderboard and analytics ids vary. Any
        // mode not matched falls back to the normal-mode ids.
        switch (gameMode) {
            case Config.MODE_NORMAL:
                titleResId = R.string.title_game_6x6;
                leaderBoardResId = R.string.leaderboard_highest_scores_6x6;
                analyticsGameModeResId = R.string.label_game_6x6;
                break;
            case Config.MODE_POWERUPS:
                titleResId = R.string.title_game_6x6;
                leaderBoardResId = R.string.leaderboard_highest_scores_6x6_power_ups;
                analyticsGameModeResId = R.string.label_game_6x6_powerups;
                break;
            case Config.MODE_TIME_WITH_POWERUPS:
                titleResId = R.string.title_game_6x6;
                leaderBoardResId = R.string.leaderboard_highest_scores_6x6_challenge;
                analyticsGameModeResId = R.string.label_game_6x6_challenge;
                break;
            default:
                titleResId = R.string.title_game_6x6;
                leaderBoardResId = R.string.leaderboard_highest_scores_6x6;
                analyticsGameModeResId = R.string.label_game_6x6;
                break;
        }
    }

    public int getLeaderBoardResId() {
        return leaderBoardResId;
    }

    public void setLeaderBoardResId(int leaderBoardResId) {
        this.leaderBoardResId = leaderBoardResId;
    }

    public int getAnalyticsGameModeResId() {
        return analyticsGameModeResId;
    }

    public void setAnalyticsGameModeResId(int analyticsGameModeResId) {
        this.analyticsGameModeResId = analyticsGameModeResId;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getGameMode() {
        return gameMode;
    }

    /**
     * Changes only the mode; the three resource ids keep the values chosen at construction or set
     * through their own setters.
     */
    public void setGameMode(int gameMode) {
        this.gameMode = gameMode;
    }

    public boolean isNormalMode() {
        return gameMode == Config.MODE_NORMAL;
    }


    /**
     * True for the timed mode as well, since that mode also has power ups, so a timed game answers
     * true to both isPowerUpsMode and isTimeMode.
     */
    public boolean isPowerUpsMode() {
        return gameMode == Config.MODE_POWERUPS || gameMode == Config.MODE_TIME_WITH_POWERUPS;
    }

    public boolean isTimeMode() {
        return gameMode == Config.MODE_TIME_WITH_POWERUPS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here, mode then title, leaderboard and analytics ids, must match
        // readFromParcel exactly, since the ints carry no names.
        parcel.writeInt(getGameMode());
        parcel.writeInt(getTitleResId());
        parcel.writeInt(getLeaderBoardResId());
        parcel.writeInt(getAnalyticsGameModeResId());
    }

    protected GameModeParcelable(Parcel in) {
        readFromParcel(in);
    }

    protected void readFromParcel(Parcel in) {
        setGameMode(in.readInt());
        setTitleResId(in.readInt());
        setLeaderBoardResId(in.readInt());
        setAnalyticsGameModeResId(in.readInt());
    }

    public static final Parcelable.Creator<GameModeParcelable> CREATOR = new Parcelable.Creator<GameModeParcelable>() {
        public GameModeParcelable createFromParcel(Parcel in) {
            return new GameModeParcelable(in);
        }

        public GameModeParcelable[] newArray(int size) {
            return new GameModeParcelable[size];
        }
    };
}
