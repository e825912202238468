package cn.callalin.android.sdk.advert.priv.video;

import android.content.Context;
import android.view.View;

import cn.callalin.android.sdk.advert.view.AdImageView;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * The views of an item view that its video player uses, read each time they are needed.
 */
public interface VideoViewHost {
    PlayerView getPlayerView();

    AdImageView getCoverImageView();

    View getMuteView();

    Context context();

    View getMuteLayoutView();
}
