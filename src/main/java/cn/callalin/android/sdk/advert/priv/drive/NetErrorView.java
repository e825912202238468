/*
 * Full-size white error panel with two actions: one opens the system wireless settings screen, the
 * other asks the registered RetryListener to retry. The one- and two-argument constructors both
 * end in the three-argument one, which sets orientation, background and size before inflating.
 */
package cn.callalin.android.sdk.advert.priv.drive;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.callalin.android.advert_sdk.R;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class NetErrorView extends LinearLayout {

    public interface RetryListener {

        void onRetry();
    }

    private RetryListener listener;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // A parent that adds this view with its own layout params replaces these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View view = View.inflate(context, R.layout.adsdk__ad_drive_net_error_layout, this);
        // The click handlers are bound once, at construction.
        view.findViewById(R.id.net_setting).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openNetworkSettings();
            }
        });
        view.findViewById(R.id.try_again).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Without a listener, a retry tap does nothing.
                    listener.onRetry();
                }
            }
        });
    }

    private void openNetworkSettings() {
        // No new-task flag is added, so this relies on the view's context being one that can start
        // an activity directly, such as an activity.
        Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
        getContext().startActivity(intent);
    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }
}
