package cn.callalin.android.message.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.message.MessageCenter;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.message.api.MessageApiManager;

/**
 * The "messages" entry: shows the unread state of {@link MessageCenter} as a number or a dot and
 * opens the message groups when tapped.
 */
public class MessageCenterView extends LinearLayout implements View.OnClickListener {

    private final TextView countView;
    private final View dotView;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnread();
        }
    };

    public MessageCenterView(Context context) {
        this(context, null);
    }

    public MessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dip2px(14);
        setPadding(padding, padding, padding, padding);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.message__center_title);
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView);
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        countView.setBackgroundResource(R.drawable.message__unread_bg);
        countView.setPadding(DisplayUtils.dip2px(5), 0, DisplayUtils.dip2px(5), 0);
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = DisplayUtils.dip2px(6);
        addView(countView, countParams);
        dotView = new View(context);
        dotView.setBackgroundResource(R.drawable.message__unread_bg);
        LayoutParams dotParams = new LayoutParams(DisplayUtils.dip2px(8), DisplayUtils.dip2px(8));
        dotParams.leftMargin = DisplayUtils.dip2px(6);
        addView(dotView, dotParams);
        setOnClickListener(this);
        updateUnread();
    }

    public View getDotView() {
        return dotView;
    }

    public void updateUnread() {
        MessageUnreadInfo info = MessageCenter.getUnreadInfo();
        boolean digital = info.getShowStyle() == MessageUnreadInfo.ShowStyle.Digital;
        countView.setText(info.getCount() > 99 ? "99+" : String.valueOf(info.getCount()));
        countView.setVisibility(digital ? VISIBLE : GONE);
        dotView.setVisibility(info.getShowStyle() == MessageUnreadInfo.ShowStyle.Dot ? VISIBLE : GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter(MessageApiManager.ACTION_MESSAGE_COUNT_CHANGED);
        filter.addAction(MessageGroupActivity.ACTION_MESSAGE_READ);
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, filter);
        updateUnread();
        MessageApiManager.getInstance().refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        getContext().startActivity(new Intent(getContext(), MessageGroupActivity.class));
    }
}
