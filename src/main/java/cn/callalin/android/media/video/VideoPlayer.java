package cn.callalin.android.media.video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

/**
 * Plays a recorded take on the preview surface with Android's MediaPlayer.
 */
public class VideoPlayer {

    public interface PlayerCallback {
        void onPlayPrepared();

        void onPlayError(Exception e);
    }

    private SurfaceHolder holder;
    private MediaPlayer player;

    public void setSurface(SurfaceHolder holder) {
        this.holder = holder;
    }

    public boolean isPlaying() {
        try {
            return player != null && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public void play(String path, final PlayerCallback callback) {
        release();
        player = new MediaPlayer();
        try {
            player.setDisplay(holder);
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    callback.onPlayPrepared();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    callback.onPlayError(new Exception("play error " + what + "/" + extra));
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            callback.onPlayError(e);
        }
    }

    public void stop() {
        if (isPlaying()) {
            player.stop();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
