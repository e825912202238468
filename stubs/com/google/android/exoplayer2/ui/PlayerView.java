// Stand-in for ExoPlayer's PlayerView (com.google.android.exoplayer2.ui; Maven Central serves no
// ExoPlayer): a plain frame that holds the video surface; the ad SDK's priv.video classes play into it.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
