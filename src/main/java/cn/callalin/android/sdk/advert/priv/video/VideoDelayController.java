package cn.callalin.android.sdk.advert.priv.video;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * Video of the small start-up item: it plays in the host's player view, and the item's show
 * countdown waits until it plays.
 */
public class VideoDelayController {
    private final VideoPlayer videoPlayer;

    public VideoDelayController(AdItemHandler adItemHandler, VideoViewHost host) {
        videoPlayer = new VideoPlayer(adItemHandler, host, null);
    }

    public VideoPlayer getVideoPlayer() {
        return videoPlayer;
    }

    public void setPlayListener(VideoPlayListener listener) {
        videoPlayer.addListener(listener);
    }

    /**
     * The item was seen: a player that does not start by itself starts now.
     */
    public void fireViewStatistic() {
        videoPlayer.play();
    }

    public boolean canShowFinishCountDown() {
        return videoPlayer.isReady();
    }

    public void setWindowVisibility(int visibility) {
        videoPlayer.setWindowVisibility(visibility);
    }

    public void release() {
        videoPlayer.release();
    }
}
