package cn.callalin.android.im.manager;

import android.media.MediaPlayer;
import android.net.Uri;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Plays one voice message at a time and tells the listeners when it starts, stops and ends. */
public class VoicePlayHandler {

    public interface OnPlayListener {
        void onPlay();

        void onStop();

        void onRestart();

        void onFinish();
    }

    private final List<OnPlayListener> listeners = new CopyOnWriteArrayList<>();
    private MediaPlayer player;
    private Uri playUri;

    public void addPlayListener(OnPlayListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removePlayListener(OnPlayListener listener) {
        listeners.remove(listener);
    }

    public Uri getPlayUri() {
        return playUri;
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void play(Uri uri) {
        if (uri == null) {
            return;
        }
        boolean again = uri.equals(playUri);
        release();
        playUri = uri;
        try {
            player = new MediaPlayer();
            player.setDataSource(CallalinConfig.getContext(), uri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    release();
                    for (OnPlayListener listener : listeners) {
                        listener.onFinish();
                    }
                }
            });
            player.prepare();
            player.start();
        } catch (Exception e) {
            Logger.e("MUIM", "voice play failed: " + e);
            release();
            return;
        }
        for (OnPlayListener listener : listeners) {
            if (again) {
                listener.onRestart();
            } else {
                listener.onPlay();
            }
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        release();
        for (OnPlayListener listener : listeners) {
            listener.onStop();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
