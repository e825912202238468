package com.megvii.meglive_sdk.util;

import android.content.Context;
import android.media.MediaPlayer;

/** Plays the screens' spoken prompts from raw resources, one at a time; an absent sound (-1) plays nothing. */
public class ActionSoundPlayer {
    private final Context context;
    public MediaPlayer mediaPlayer;
    private int lastSound = -1;

    public ActionSoundPlayer(Context context) {
        this.context = context;
    }

    public void play(int rawId) {
        stop();
        lastSound = rawId;
        if (rawId == -1) {
            return;
        }
        try {
            mediaPlayer = MediaPlayer.create(context, rawId);
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
        } catch (RuntimeException e) {
            mediaPlayer = null;
        }
    }

    /** Plays the last prompt again unless it is still playing. */
    public void play() {
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            play(lastSound);
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void release() {
        stop();
    }
}
