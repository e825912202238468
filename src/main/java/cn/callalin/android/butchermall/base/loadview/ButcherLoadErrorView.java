/*
 * Error panel used as a load-more footer: it inflates an error layout into itself, shows text
 * through setMessage and passes taps on the refresh view to the listener given to
 * setOnRefreshListener. getView returns the panel itself, so the footer's owner can add it
 * directly.
 */
package cn.callalin.android.butchermall.base.loadview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.butchermall.base.view.loadmore.LoadMoreFooter;
import cn.callalin.android.tufumall.lib.R;

public class ButcherLoadErrorView extends FrameLayout implements LoadMoreFooter {

    private LoadMoreFooter.OnRefreshListener refreshListener;
    private TextView messageView;
    private View refreshButton;

    public ButcherLoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButcherLoadErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.tufu__load_error_view, this, true);
        this.messageView = (TextView) findViewById(R.id.message);
        this.refreshButton = findViewById(R.id.refresh);
        // If the error icon's drawable is an AnimationDrawable, it is started once at
        // construction; any other drawable stays static.
        Drawable drawable = ((ImageView) findViewById(R.id.error_icon)).getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after
                // construction; with none set, a tap does nothing.
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void setOnRefreshListener(LoadMoreFooter.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public View getView() {
        return this;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
