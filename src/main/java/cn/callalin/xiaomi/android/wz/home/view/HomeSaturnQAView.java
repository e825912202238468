/*
 * Home-feed card for a question topic. It shows a single line of text chosen in order from the
 * topic title, then its summary, then a fixed prompt. Clicking the card opens the topic and
 * records a QA-click analytics event.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.xiaomi.android.wz.R;

import cn.callalin.calmetec.Analytics;
import community.ProfileNavigator;

public class HomeSaturnQAView extends LinearLayout {
    private TextView titleView;

    public HomeSaturnQAView(Context context) {
        super(context);
        initView();
    }

    public HomeSaturnQAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.wz__view_home_saturn_qa, this);
        titleView = (TextView) findViewById(R.id.tv_question);
    }

    /**
     * topic must be non-null, since its title is read at once.
     */
    public void bindTopic(final TopicListJsonData topic) {
        String title = topic.getTitle();
        if (StringUtils.isEmpty(title)) {
            title = topic.getSummary();
        }
        if (StringUtils.isEmpty(title)) {
            // Reached only when both the title and the summary are empty.
            title = "猜猜我喜欢什么样的车了？";
        }
        titleView.setText(title);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileNavigator.openTopic(topic.getTopicId());
                Analytics.HomeSaturn.onQaClick();
            }
        });
    }
}
