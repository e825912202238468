/*
 * Full-screen white error panel built from an inflated layout with two buttons. One button opens
 * the system wireless settings, and the other calls the retry listener registered through
 * setOnButtonClickListener.
 */
package cn.callalin.calmetec.busybox;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.calmetec.R;

public class NetErrorView extends LinearLayout {

    private NetErrorView.OnRetryListener onRetryListener;

    public NetErrorView(Context context) {
        // The one- and two-argument constructors chain into the three-argument one, so every path
        // sets the orientation, background and button listeners.
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // Match-parent params are set here, so the panel fills its parent unless the caller
        // supplies other params when adding it.
        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        View rootView = View.inflate(context, R.layout.calmetec__net_error_layout, this);
        rootView.findViewById(R.id.net_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworkSettings();
            }
        });
        rootView.findViewById(R.id.try_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry taps are ignored until a listener is set.
                if (onRetryListener != null) {
                    onRetryListener.onRetry();
                }
            }
        });
    }

    private void openNetworkSettings() {
        Intent settings = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        getContext().startActivity(settings);
    }

    /**
     * Replaces any earlier listener; passing null turns retry off.
     */
    public void setOnButtonClickListener(NetErrorView.OnRetryListener listener) {
        this.onRetryListener = listener;
    }

    public interface OnRetryListener {

        void onRetry();
    }
}
