/*
 * Home-feed card that compares exactly two cars from a topic's vote options. The constructors
 * inflate a fixed layout holding two logo and name slots and four tag slots. bindData then fills
 * these slots, makes the whole card open the topic, and shows up to four tags.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.topic.JalnoTor;
import cn.callalin.android.saturn.api.data.topic.JalnoTorData;
import cn.callalin.calmetec.saturn.bean.SelectCarHelpForm;
import cn.callalin.xiaomi.android.wz.R;

import java.util.ArrayList;
import java.util.List;

import community.ProfileNavigator;

public class HomeSaturnPkView extends LinearLayout {
    private CallalinImageView ivCarLogo1;
    private CallalinImageView ivCarLogo2;
    private TextView tvCarName1;
    private TextView tvCarName2;

    /**
     * Tag slots in layout order; bindData pairs slot i with tag i.
     */
    private List<TextView> tagViews = new ArrayList<>();

    public HomeSaturnPkView(Context context) {
        super(context);
        initView();
    }

    public HomeSaturnPkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from both constructors, so every view field is set before bindData runs.
     */
    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.wz__view_home_saturn_pk, this);

        ivCarLogo1 = (CallalinImageView) findViewById(R.id.iv_carlog_1);
        ivCarLogo2 = (CallalinImageView) findViewById(R.id.iv_carlog_2);
        tvCarName1 = (TextView) findViewById(R.id.tv_car_name_1);
        tvCarName2 = (TextView) findViewById(R.id.tv_car_name_2);

        tagViews.add((TextView) findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) findViewById(R.id.tv_tag_3));
        tagViews.add((TextView) findViewById(R.id.tv_tag_4));
    }

    public void bindData(final TopicListJsonData topic, JalnoTorData jalnoTorData) {
        List<JalnoTor> carVotes = jalnoTorData.getJalnoTorOptionList();
        // Any option count other than two returns before anything is bound, so the view keeps
        // whatever it showed before.
        if (topic == null || CollectionUtils.isEmpty(carVotes) || carVotes.size() != 2) {
            // 车型对比需要正好两辆车
            return;
        }
        // 设置车标
        ivCarLogo1.loadImage(carVotes.get(0).getCarLogo(), R.drawable.calmetec__ic_home_car_default);
        ivCarLogo2.loadImage(carVotes.get(1).getCarLogo(), R.drawable.calmetec__ic_home_car_default);
        ivCarLogo1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivCarLogo2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 设置车名
        tvCarName1.setText(carVotes.get(0).getCarName());
        tvCarName2.setText(carVotes.get(1).getCarName());
        // 设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // topic is captured as final, so the click opens the topic from the latest
                // bindData call.
                ProfileNavigator.openTopic(topic.getTopicId());
            }
        });

        // 标签
        if (CollectionUtils.isEmpty(jalnoTorData.getTags())) {
            // 无标签
            return;
        }
        // Example: with 2 tags, slots 0 and 1 get text and become visible while slots 2 and 3 are
        // hidden. With 6 tags, only the first four are shown.
        for (int i = 0; i < tagViews.size(); i++) {
            if (i >= jalnoTorData.getTags().size()) {
                tagViews.get(i).setVisibility(GONE);
            } else {
                tagViews.get(i).setVisibility(VISIBLE);
                SelectCarHelpForm.TagItem tagItem = jalnoTorData.getTags().get(i);
                tagViews.get(i).setText(tagItem.getValue());
            }
        }
    }
}
