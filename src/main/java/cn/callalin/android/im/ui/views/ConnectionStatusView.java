/*
 * Shows a banner for the IM client's connection state. The banner is hidden after inflation.
 * updateStatus maps each MuConnectionStatus to the visibility of the banner and its two icons, and
 * sets the status message as HTML text. Tapping the banner opens the system settings only while
 * the client reports no network or a disconnect.
 */
package cn.callalin.android.im.ui.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.im.R;
import cn.callalin.android.im.manager.MuConnectionStatus;
import cn.callalin.android.im.manager.MuImClient;
import cn.callalin.android.im.utils.MiscUtils;

public class ConnectionStatusView extends LinearLayout {
    private ImageView leftView;
    private TextView messageView;
    private ImageView rightView;

    /**
     * Unlike the other factories here, this one is an instance method, so it needs an existing
     * view to be called on.
     */
    public ConnectionStatusView newInstance(Context context) {
        return ViewUtils.inflate(context, R.layout.mcim__view_connection_status);
    }

    public ConnectionStatusView(Context context) {
        super(context);
    }

    public ConnectionStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        leftView = (ImageView) findViewById(R.id.iv_conn_left);
        messageView = (TextView) findViewById(R.id.tv_connection);
        rightView = (ImageView) findViewById(R.id.iv_conn_right);

        // Stays hidden until updateStatus reports a state other than CONNECTED.
        setVisibility(View.GONE);

        // The check reads the client's status at tap time, not the last status given to
        // updateStatus, so the two can differ.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MuImClient.getInstance().getConnectionStatus() == MuConnectionStatus.NETWORK_UNAVAILABLE
                        || MuImClient.getInstance().getConnectionStatus() == MuConnectionStatus.DISCONNECTED) {
                    MiscUtils.openSystemSettings(view.getContext());
                }
            }
        });
    }

    public void updateStatus(MuConnectionStatus status) {
        // Clears a reconnect listener left by an earlier status. setClickable(false) must follow,
        // because setting a listener, even a null one, marks the view clickable.
        messageView.setOnClickListener(null);
        messageView.setClickable(false);
        // A status with no case here keeps the previous visibility, but its text is still set
        // below; a null status throws at this switch.
        switch (status) {
            case CONNECTED:
                setVisibility(View.GONE);
                break;
            case DISCONNECTED:
            case NETWORK_UNAVAILABLE:
                setVisibility(View.VISIBLE);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.VISIBLE);
                break;
            case CONNECTING:
                setVisibility(View.VISIBLE);
                leftView.setVisibility(View.GONE);
                rightView.setVisibility(View.GONE);
                break;
            case SERVER_INVALID:
                setVisibility(View.VISIBLE);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT:
            case TOKEN_INCORRECT:
                setVisibility(View.VISIBLE);
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);
                // For these states tapping the text asks the client to connect again. The listener
                // is set on the message view and is cleared on the next status update.
                messageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MuImClient.getInstance().connect();
                    }
                });
                break;
        }
        // getMessage is parsed as HTML, so any markup in it is rendered rather than shown
        // literally.
        messageView.setText(Html.fromHtml(status.getMessage()));
    }
}
