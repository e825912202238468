/*
 * Wraps an ad area with a close button and remembers whether it has been closed. The caller puts
 * content into getAdContent and wires the close button; hide makes the view gone and sets the flag
 * that isClosed reports.
 */
package cn.callalin.calmetec.weizhang.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.calmetec.R;

public class WeiZhangTextAdView extends LinearLayout implements BaseView {
    private FrameLayout adContent;
    private ImageView closeButton;
    /**
     * Set only by hide and never reset, so a view hidden once reports closed for the rest of its
     * life.
     */
    private boolean closed;

    public WeiZhangTextAdView(Context context) {
        super(context);
    }

    public WeiZhangTextAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        adContent = (FrameLayout) findViewById(R.id.fl_ad_content);
        closeButton = (ImageView) findViewById(R.id.iv_ad_close);
    }

    public FrameLayout getAdContent() {
        return adContent;
    }

    public ImageView getCloseButton() {
        return closeButton;
    }

    @Override
    public View getView() {
        return this;
    }

    public void hide() {
        // Calling setVisibility directly does not touch the closed flag; only this method sets it.
        setVisibility(View.GONE);
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
