package cn.callalin.android.qichetoutiao.lib.news;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one audio url at a time with Android's MediaPlayer; a new url stops the one before.
 */
public class AudioPlayer {
    private MediaPlayer player;
    private String url;
    private boolean prepared;

    public void play(String audioUrl) {
        if (audioUrl == null || audioUrl.equals(url)) {
            return;
        }
        destroy();
        url = audioUrl;
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(audioUrl);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    mp.start();
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.w("AudioPlayer", "cannot play " + audioUrl, e);
            destroy();
        }
    }

    public String getUrl() {
        return url;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        url = null;
    }
}
