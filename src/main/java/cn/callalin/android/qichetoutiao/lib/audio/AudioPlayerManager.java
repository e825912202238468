package cn.callalin.android.qichetoutiao.lib.audio;

import cn.callalin.android.qichetoutiao.lib.news.AudioPlayer;

/**
 * The audio player shared by the open album screens, counted by retain() and release().
 */
public class AudioPlayerManager {
    private static final AudioPlayer PLAYER = new AudioPlayer();
    private static int holders;

    public static AudioPlayer getInstance() {
        return PLAYER;
    }

    public static void retain() {
        holders++;
    }

    /** Returns the holders left. */
    public static int release() {
        holders = Math.max(0, holders - 1);
        return holders;
    }
}
