/*
 * Holds the parts of one chat message row: an outer message layout, left and right avatar images
 * with their host views, text views for time, delete, name and send status, a progress bar, a
 * warning icon, and a FrameLayout slot for the message body. All references are resolved once in
 * onFinishInflate and then handed out by getters. A view created with a constructor alone, without
 * inflation, returns null from every getter. Deciding which side, icons or status parts are shown
 * is left to the caller.
 */
package cn.callalin.android.im.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class MCMessageView extends RelativeLayout implements BaseView {

    private ViewGroup messageLayout;
    private ImageView leftIconView;
    private View leftHostView;
    private ImageView rightIconView;
    private View rightHostView;
    private TextView timeView, deleteView, nameView, statusView;
    private ProgressBar progressBar;
    private ImageView warnIconView;

    /**
     * Slot for the message body; its FrameLayout type lets a caller add any child view into it.
     */
    private FrameLayout contentView;

    /**
     * Inflates the row layout, which triggers onFinishInflate; calling a constructor directly
     * skips the layout and leaves every field null.
     */
    public static MCMessageView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.mcim__message_item);
    }

    public MCMessageView(Context context) {
        super(context);
    }

    public MCMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each lookup is cast to a concrete widget type, so an id bound to a different widget
        // class in the row layout fails here during inflation, while an id missing from the layout
        // leaves its field null.
        messageLayout = (ViewGroup) findViewById(R.id.mcim__message_layout);
        leftIconView = (ImageView) findViewById(R.id.mcim__message_img_left);
        leftHostView = findViewById(R.id.mcim__message_left_host);
        rightIconView = (ImageView) findViewById(R.id.mcim__message_img_right);
        rightHostView = findViewById(R.id.mcim__message_right_host);
        timeView = (TextView) findViewById(R.id.mcim__message_time);
        deleteView = (TextView) findViewById(R.id.mcim__message_delete);
        progressBar = (ProgressBar) findViewById(R.id.mcim__message_progress);
        statusView = (TextView) findViewById(R.id.mcim__message_send_status);
        nameView = (TextView) findViewById(R.id.mcim__message_name);
        warnIconView = (ImageView) findViewById(R.id.mcim__message_warn);
        contentView = (FrameLayout) findViewById(R.id.mcim__message_content);
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public TextView getDeleteView() {
        return deleteView;
    }

    public ViewGroup getMessageLayout() {
        return messageLayout;
    }

    public ImageView getLeftIconView() {
        return leftIconView;
    }

    public ImageView getRightIconView() {
        return rightIconView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ImageView getWarnIconView() {
        return warnIconView;
    }

    public FrameLayout getContentView() {
        return contentView;
    }

    public View getLeftHostView() {
        return leftHostView;
    }

    public View getRightHostView() {
        return rightHostView;
    }

    /**
     * Satisfies BaseView by returning the row itself, so code working through the interface
     * handles the whole row.
     */
    @Override
    public View getView() {
        return this;
    }
}
