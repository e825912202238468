/*
 * Displays a startup ad as a short video over a cover image, in a layout with the bottom container
 * hidden. The cover image is the first frame of the item's media. During setup a
 * VideoDelayController is built around an inner host that hands it the player, cover and mute
 * views, and its player is set to play once and start by itself. Its callbacks drive the rest:
 * when playback starts, the finish countdown begins, and when playback fails, a close request is
 * fired. Window visibility, view statistics and detaching are all forwarded to the same
 * controller, which also decides whether a countdown may start.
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
import cn.callalin.android.sdk.advert.priv.video.VideoDelayController;
import cn.callalin.android.sdk.advert.priv.video.VideoPlayListener;
import cn.callalin.android.sdk.advert.priv.video.VideoViewHost;
import cn.callalin.android.sdk.advert.view.AdImageView;

import com.google.android.exoplayer2.ui.PlayerView;

import org.jetbrains.annotations.Nullable;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class AdItemStartUpSmallVideoViewImpl extends AdItemStartUpBaseViewImpl implements AdItemLifecycle {

    /**
     * The cover image shown before playback; it is filled in during setup, is also returned as the
     * startup image, and is released in release.
     */
    private AdImageView covertImage;
    private PlayerView playerView;
    /**
     * Created in setup; the overrides below use it without a null check, so setup must run before
     * the view changes window visibility, fires statistics or is detached.
     */
    private VideoDelayController delayLogic;

    public AdItemStartUpSmallVideoViewImpl(Context context) {
        super(context);
    }

    public AdItemStartUpSmallVideoViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdItemStartUpSmallVideoViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setUpAdParams(Context context, final Ad ad, final AdItem item, final AdItemHandler adItemHandler, AdOptions adOptions) {
        super.setUpAdParams(context, ad, item, adItemHandler, adOptions);

        covertImage = findViewById(R.id.imageView);
        playerView = findViewById(R.id.videoView);

        findBottomContainer().setVisibility(GONE);

        // DefaultVideoViewProvider reads playerView and covertImage at the time of each call, so
        // both are assigned above before the controller and the player setup use them.
        delayLogic = new VideoDelayController(adItemHandler, new DefaultVideoViewProvider());
        delayLogic.getVideoPlayer().setOneShot(true);
        delayLogic.getVideoPlayer().setAutoPlay(true);
        delayLogic.getVideoPlayer().setup(
                covertImage,
                item);

        delayLogic.setPlayListener(new VideoPlayListener() {
            @Override
            public void onPlay() {
                // The countdown length comes from the handler's item, and the call still passes
                // through the overridden startShowFinishCountDown and its canShowFinishCountDown
                // check.
                startShowFinishCountDown(adItemHandler.getAdItem().getShowDurationMs());
            }

            @Override
            public void onFail() {
                // A failed video closes the ad with the timeout close type.
                EventBusFactory.getBus().fireEvent(
                        new EventAdCloseRequest(
                                adViewInnerId,
                                ad,
                                item,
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
    protected String getCoverImage() {

        // Each step from item to content to media is checked, and a missing one yields null
        // instead of a first-frame value.
        if (item != null && item.getContent() != null && item.getContent().getMedia() != null) {
            return item.getContent().getMedia().getFirstFrame();
        }

        return null;
    }

    @Override
    protected long getFinishDelay() {
        // A fixed value of 1000 replaces the base class's finish delay.
        return 1000;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the controller's resources each time the view leaves the window.
        delayLogic.release();
    }

    @Override
    protected void onFireViewStatistic() {
        super.onFireViewStatistic();
        delayLogic.fireViewStatistic();
    }

    @Override
    protected void startShowFinishCountDown(final int showDurationMs) {
        // Countdown requests, including the one from onPlay, are dropped while the controller
        // reports that a countdown may not start.
        if (delayLogic.canShowFinishCountDown()) {
            super.startShowFinishCountDown(showDurationMs);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        delayLogic.setWindowVisibility(visibility);
    }


    /**
     * Hands the controller this view's player, cover and mute views; the mute views are looked up
     * by id on each call, so either is null if the layout lacks that id.
     */
    private class DefaultVideoViewProvider implements VideoViewHost {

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
        // Returns the same view as the cover, which is null until setup has assigned it.
        return covertImage;
    }

    @Override
    protected AdImageView findImageBottomView() {
        return findViewById(R.id.imageBottomView);
    }

    @Override
    protected TextView findTimeTextView() {
        return findViewById(R.id.down);
    }

    @Override
    protected ViewGroup findBottomContainer() {
        return findViewById(R.id.bottomContainer);
    }

    @Override
    protected TextView findDescriptionTextView() {
        // No description text view is supplied for this layout.
        return null;
    }

    @Override
    public void release() {
        super.release();
        // covertImage is still null if setup never ran, hence the check.
        if (covertImage != null) {
            covertImage.release();
        }
    }
}
