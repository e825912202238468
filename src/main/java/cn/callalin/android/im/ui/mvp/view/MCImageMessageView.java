/*
 * Wraps the image message item layout as a BaseView. newInstance inflates the layout,
 * onFinishInflate finds the content ImageView, and callers reach that image through getImageView
 * once inflation has finished.
 */
package cn.callalin.android.im.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MCImageMessageView extends FrameLayout implements BaseView {

    /**
     * Set only in onFinishInflate, so a view built with a constructor alone and never inflated
     * from the layout returns null from getImageView.
     */
    private ImageView imageView;

    public MCImageMessageView(Context context) {
        super(context);

    }

    public MCImageMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MCImageMessageView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.mcim__message_item_image);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        imageView = (ImageView) findViewById(R.id.iv_content);
    }

    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public View getView() {
        return this;
    }
}
