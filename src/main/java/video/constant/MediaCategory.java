/*
 * Gives each media channel a fixed integer code, from 1 to 4.
 */
package video.constant;

public enum MediaCategory {
    VIDEO(1), AUDIO(2), TALK(3), RECORD(4);

    private int type;

    MediaCategory(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
