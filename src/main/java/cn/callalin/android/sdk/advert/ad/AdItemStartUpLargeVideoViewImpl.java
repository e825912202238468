/*
 * Startup ad view that plays a video instead of a still image, reusing the base class's skip
 * button, countdowns and close requests. It builds a VideoLogic from the layout's texture view and
 * a VideoViewProvider, and passes display, window visibility changes and detach on to it. The show
 * countdown starts on video play, and only while VideoLogic reports the video ready. A play
 * failure closes the ad with a REQ_AD_TIMEOUT request. The cover image is the video's first frame,
 * and the close request after the countdown waits one second.
 */
package cn.callalin.android.sdk.advert.ad;

import android.content.Context;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.advert_sdk.R;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.event.EventBusFactory;
import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest;
import cn.callalin.android.sdk.advert.priv.video.TextureVideoView;
import cn.callalin.android.sdk.advert.priv.video.VideoLogic;
import cn.callalin.android.sdk.advert.priv.video.VideoPlayListener;
import cn.callalin.android.sdk.advert.priv.video.VideoViewHost;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpLargeVideoViewImpl extends AdItemStartUpBaseViewImpl implements AdItemLifecycle {

    /**
     * Cover image shown before playback; it is also the main image for the base class and is
     * passed to VideoLogic.
     */
    private AdImageView covertImage;
    private PlayerView playerView;
    private VideoLogic videoLogic;

    public AdItemStartUpLargeVideoViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpLargeVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpLargeVideoViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUpAdParams(Context context, final Ad ad, final AdItem adItem, final AdItemHandler adItemHandler, AdOptions adOptions) {
        super.setUpAdParams(context, ad, adItem, adItemHandler, adOptions);

        // Views are looked up after the base setup; the bottom container is always hidden for
        // video.
        covertImage = (AdImageView) findViewById(R.id.imageView);
        playerView = (PlayerView) findViewById(R.id.videoView);
        videoLogic = new VideoLogic(adItemHandler, new VideoViewProvider(), (TextureVideoView) findViewById(R.id.texture));
        findBottomContainer().setVisibility(GONE);

        videoLogic.getPlayerEvents().addListener(new VideoPlayListener() {
            @Override
            public void onPlay() {
                // Playback start begins the countdown with the item's show duration, read through
                // the handler.
                startShowFinishCountDown(adItemHandler.getAdItem().getShowDurationMs());
            }

            @Override
            public void onFail() {
                // 如果视频播放失败，则直接退出
                EventBusFactory.getBus().fireEvent(new EventAdCloseRequest(adViewInnerId,
                        ad,
                        adItem,
                        EventAdCloseRequest.CloseType.REQ_AD_TIMEOUT,
                        false,
                        false));
            }

            @Override
            public void onRelease() {
            }
        });
    }

    @Override
    protected long getFinishDelay() {
        // Waits 1000 ms after the countdown reaches zero before sending the close request.
        return 1000;
    }

    @Override
    protected String getCoverImage() {
        // Returns null when any part of the media chain is missing, which sends the base class to
        // its default-image path.
        if (item == null || item.getContent() == null || item.getContent().getMedia() == null) {
            return null;
        }
        return item.getContent().getMedia().getFirstFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Video resources are released when the view leaves the window, apart from release().
        videoLogic.release();
    }

    @Override
    protected void onFireViewStatistic() {
        super.onFireViewStatistic();
        // Starts video display when the base view fires its view statistic.
        videoLogic.display();
    }

    @Override
    protected void startShowFinishCountDown(int leftTimeMs) {
        // Ignores every countdown start, including the one from the base image-load and attach
        // path, until the video is ready.
        if (videoLogic.isVideoReady()) {
            super.startShowFinishCountDown(leftTimeMs);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        videoLogic.onWindowVisibilityChanged(visibility);
    }

    @Override
    protected View findCloseLayout() {
        return findViewById(R.id.closeLayout);
    }

    @Override
    protected View findTopContainer() {
        return findViewById(R.id.topContainer);
    }

    @Override
    protected AdImageView findImageStartupView() {
        return covertImage;
    }

    @Override
    protected AdImageView findImageBottomView() {
        return (AdImageView) findViewById(R.id.imageBottomView);
    }

    @Override
    protected TextView findTimeTextView() {
        return (TextView) findViewById(R.id.down);
    }

    @Override
    protected ViewGroup findBottomContainer() {
        return (ViewGroup) findViewById(R.id.bottomContainer);
    }

    @Override
    protected TextView findDescriptionTextView() {
        // This layout has no description view; returning null makes the base skip the description.
        return null;
    }

    @Override
    public void release() {
        super.release();
        if (covertImage != null) {
            covertImage.release();
        }

    }

    /**
     * Gives VideoLogic this view's player, cover image, mute views and context.
     */
    private class VideoViewProvider implements VideoViewHost {

        @Nullable
        @Override
        public PlayerView getPlayerView() {
            return playerView;
        }

        @Nullable
        @Override
        public AdImageView getCoverImageView() {
            return covertImage;
        }

        @Nullable
        @Override
        public View getMuteView() {
            return findViewById(R.id.muteImageView);
        }

        @Nullable
        @Override
        public Context context() {
            return getContext();
        }

        @Nullable
        @Override
        public View getMuteLayoutView() {
            return findViewById(R.id.muteImageViewLayout);
        }
    }
}
