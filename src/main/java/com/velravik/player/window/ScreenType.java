package com.velravik.player.window;

/**
 * Screen layout of the player and how many screens it shows at once.
 */
public enum ScreenType {
    One(1),
    Four(4),
    Channel(4),
    MultiChannel(1),
    LocalRecord(1);

    private final int screenNum;

    ScreenType(int screenNum) {
        this.screenNum = screenNum;
    }

    public int getScreenNum() {
        return screenNum;
    }
}
