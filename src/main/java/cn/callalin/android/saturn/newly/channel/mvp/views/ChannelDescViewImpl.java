package cn.callalin.android.saturn.newly.channel.mvp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.saturn.R;

/**
 * 车友会简介：头像、名称、简介、成员数与帖子数
 */
public class ChannelDescViewImpl extends LinearLayout {
    private ImageView icon;
    private TextView name;
    private TextView desc;
    private View countContainer;
    private TextView memberCount;
    private TextView topicCount;
    private View arrow;
    private int selectedTab;
    private boolean showCity = true;

    public ChannelDescViewImpl(Context context) {
        super(context);
        init();
    }

    public ChannelDescViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__channel_desc_view, this);
        icon = (ImageView) findViewById(R.id.channel_icon);
        name = (TextView) findViewById(R.id.channel_name);
        desc = (TextView) findViewById(R.id.channel_desc);
        countContainer = findViewById(R.id.channel_count_container);
        memberCount = (TextView) findViewById(R.id.channel_member_count);
        topicCount = (TextView) findViewById(R.id.channel_topic_count);
        arrow = findViewById(R.id.channel_arrow);
        arrow.setVisibility(GONE);
    }

    public void setData(String iconUrl, String name, String desc, int memberCount, int topicCount) {
        ImageUtils.getImageLoader().displayImage(iconUrl, icon, ImageUtils.getDefaultDisplayOptions());
        this.name.setText(name);
        this.desc.setText(desc);
        this.memberCount.setText(getContext().getString(R.string.saturn__channel_members, memberCount));
        this.topicCount.setText(getContext().getString(R.string.saturn__channel_topics, topicCount));
    }

    public View getCountContainer() {
        return countContainer;
    }

    public void setArrowVisible(boolean visible) {
        arrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    public void setShowCity(boolean showCity) {
        this.showCity = showCity;
    }
}
