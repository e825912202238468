package cn.callalin.android.sdk.advert.priv.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.track.AdTrackManager;
import cn.callalin.android.sdk.advert.track.McTrackType;
import cn.callalin.android.sdk.advert.view.AdImageView;

import listener.ListenerList;

/**
 * Plays the video of an item with Android's MediaPlayer on a TextureVideoView (the given one, or
 * else the video surface of the host's player view), muted until the mute view is tapped. The cover
 * stays until the first frame is drawn; the play statistic is sent when playback starts.
 */
public class VideoPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, SurfaceHolder.Callback {
    private final AdItemHandler adItemHandler;
    private final VideoViewHost host;
    private final ListenerList<VideoPlayListener> listeners = new ListenerList<>();
    private TextureVideoView surface;
    private SurfaceHolder holder;
    private MediaPlayer player;
    private AdImageView cover;
    private AdItem item;
    private boolean oneShot;
    private boolean autoPlay;
    private boolean ready;
    private boolean muted = true;
    private boolean visible = true;

    public VideoPlayer(AdItemHandler adItemHandler, VideoViewHost host, TextureVideoView surface) {
        this.adItemHandler = adItemHandler;
        this.host = host;
        this.surface = surface;
    }

    public void setOneShot(boolean oneShot) {
        this.oneShot = oneShot;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void addListener(VideoPlayListener listener) {
        listeners.add(listener);
    }

    public void setup(AdImageView cover, AdItem item) {
        this.cover = cover;
        this.item = item;
        final View muteLayout = host.getMuteLayoutView() != null ? host.getMuteLayoutView() : host.getMuteView();
        if (muteLayout != null) {
            muteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    muted = !muted;
                    applyVolume();
                }
            });
        }
        applyVolume();
        if (autoPlay) {
            play();
        }
    }

    /**
     * Starts loading the video; does nothing while a player is loaded.
     */
    public void play() { 
        if (player != null) {
            return;
        }
        String url = item == null || item.getContent() == null || item.getContent().getMedia() == null
                ? null : item.getContent().getMedia().getUrl();
        player = new MediaPlayer();
        try {
            if (StringUtils.isEmpty(url)) {
                throw new IllegalArgumentException("no video url");
            }
            player.setDataSource(host.context(), Uri.parse(url));
            player.setLooping(!oneShot);
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnInfoListener(this);
            applyVolume();
            if (surface == null && holder == null && host.getPlayerView() != null
                    && host.getPlayerView().getVideoSurfaceView() instanceof SurfaceView) {
                holder = ((SurfaceView) host.getPlayerView().getVideoSurfaceView()).getHolder();
                holder.addCallback(this);
            }
            if (surface != null) {
                surface.attach(player);
            } else if (holder != null && holder.getSurface().isValid()) {
                player.setDisplay(holder);
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void setWindowVisibility(int visibility) {
        visible = visibility == View.VISIBLE;
        if (ready && player != null) {
            if (visible) {
                player.start();
            } else {
                player.pause();
            }
        }
    }

    /**
     * Frees the player (the view left the window, or playback failed); play() may load it again.
     */
    public void release() {
        if (player == null) {
            return;
        }
        ready = false;
        if (surface != null) {
            surface.attach(null);
        }
        player.release();
        player = null;
        for (VideoPlayListener listener : listeners) {
            listener.onRelease();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) { 
        ready = true;
        if (visible) {
            mp.start();
        }
        AdTrackManager.getInstance().track(adItemHandler.getAd(), item, McTrackType.Play, -1, adItemHandler.getAdOptions());
        for (VideoPlayListener listener : listeners) {
            listener.onPlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        fail();
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && cover != null) {
            cover.setVisibility(View.INVISIBLE);
        }
        return false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }

    private void fail() { 
        release();
        for (VideoPlayListener listener : listeners) {
            listener.onFail();
        }
    }

    private void applyVolume() {
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
        if (host.getMuteView() != null) {
            host.getMuteView().setSelected(!muted);
        }
    }
}
