package cn.callalin.android.sdk.advert.priv.video;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;

/**
 * Video of the large start-up item: it plays on the given surface, in a loop, from the moment the
 * item is shown.
 */
public class VideoLogic {
    private final VideoPlayer player;

    public VideoLogic(AdItemHandler adItemHandler, VideoViewHost host, TextureVideoView surface) {
        player = new VideoPlayer(adItemHandler, host, surface);
        player.setup(host.getCoverImageView(), adItemHandler.getAdItem());
    }

    public VideoPlayer getPlayerEvents() {
        return player;
    }

    public void display() {
        player.play();
    }

    public boolean isVideoReady() {
        return player.isReady();
    }

    public void onWindowVisibilityChanged(int visibility) {
        player.setWindowVisibility(visibility);
    }

    public void release() {
        player.release();
    }
}
