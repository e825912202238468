/*
 * Home-feed card that shows three or four car options from a topic's vote data. A fixed layout
 * provides four logo and name slots plus four tag slots. bindData fills the first three slots,
 * shows or hides the fourth by option count, truncates names, wires the click to open the topic
 * and log a vote-click event, and shows up to four tags.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.api.data.topic.JalnoTor;
import cn.callalin.android.saturn.api.data.topic.JalnoTorData;
import cn.callalin.calmetec.saturn.bean.SelectCarHelpForm;
import cn.callalin.xiaomi.android.wz.R;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.calmetec.Analytics;
import community.ProfileNavigator;

public class HomeSaturnVoteView extends LinearLayout {
    private CallalinImageView ivCarLogo1;
    private CallalinImageView ivCarLogo2;
    private CallalinImageView ivCarLogo3;
    private CallalinImageView ivCarLogo4;
    private TextView tvCarName1;
    private TextView tvCarName2;
    private TextView tvCarName3;
    private TextView tvCarName4;

    /**
     * The first three slots are always filled; the fourth is optional.
     */
    private static final int MIN_CAR_COUNT = 3;

    private List<TextView> tagViews = new ArrayList<>();

    public HomeSaturnVoteView(Context context) {
        super(context);
        initView();
    }

    public HomeSaturnVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.wz__view_home_saturn_compare, this);

        ivCarLogo1 = (CallalinImageView) findViewById(R.id.iv_carlog_1);
        ivCarLogo2 = (CallalinImageView) findViewById(R.id.iv_carlog_2);
        ivCarLogo3 = (CallalinImageView) findViewById(R.id.iv_carlog_3);
        ivCarLogo4 = (CallalinImageView) findViewById(R.id.iv_carlog_4);
        tvCarName1 = (TextView) findViewById(R.id.tv_car_name_1);
        tvCarName2 = (TextView) findViewById(R.id.tv_car_name_2);
        tvCarName3 = (TextView) findViewById(R.id.tv_car_name_3);
        tvCarName4 = (TextView) findViewById(R.id.tv_car_name_4);

        tagViews.add((TextView) findViewById(R.id.tv_tag_1));
        tagViews.add((TextView) findViewById(R.id.tv_tag_2));
        tagViews.add((TextView) findViewById(R.id.tv_tag_3));
        tagViews.add((TextView) findViewById(R.id.tv_tag_4));
    }

    public void bindData(final TopicListJsonData topic, JalnoTorData jalnoTorData) {
        List<JalnoTor> carVotes = jalnoTorData.getJalnoTorOptionList();
        // Fewer than three options returns before anything is bound, leaving earlier content in
        // place.
        if (topic == null || CollectionUtils.isEmpty(carVotes) || carVotes.size()< MIN_CAR_COUNT) {
            return;
        }

        // 设置车标
        ivCarLogo1.loadImage(carVotes.get(0).getCarLogo(), R.drawable.calmetec__ic_home_car_default);
        ivCarLogo2.loadImage(carVotes.get(1).getCarLogo(), R.drawable.calmetec__ic_home_car_default);
        ivCarLogo3.loadImage(carVotes.get(2).getCarLogo(), R.drawable.calmetec__ic_home_car_default);
        // 设置车名
        tvCarName1.setText(truncateCarName(carVotes.get(0).getCarName()));
        tvCarName2.setText(truncateCarName(carVotes.get(1).getCarName()));
        tvCarName3.setText(truncateCarName(carVotes.get(2).getCarName()));

        // Example: with 3 options the fourth logo and name are hidden. With 5 options the fourth
        // slot shows option index 3, and the fifth option is never displayed.
        if (carVotes.size() > MIN_CAR_COUNT) {
            tvCarName4.setVisibility(VISIBLE);
            ivCarLogo4.setVisibility(VISIBLE);
            tvCarName4.setText(truncateCarName(carVotes.get(3).getCarName()));
            ivCarLogo4.loadImage(carVotes.get(3).getCarLogo(), R.drawable.calmetec__ic_home_car_default);
        } else {
            tvCarName4.setVisibility(GONE);
            ivCarLogo4.setVisibility(GONE);
        }

        // Scale type is set on all four logos, hidden or not, so each one renders the same way
        // when it becomes visible.
        ivCarLogo1.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivCarLogo2.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivCarLogo3.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivCarLogo4.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // 设置点击事件
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the topic captured by the latest bindData call, then records the vote
                // click.
                ProfileNavigator.openTopic(topic.getTopicId());
                Analytics.HomeSaturn.onVoteClick();
            }
        });

        // 标签
        if (CollectionUtils.isEmpty(jalnoTorData.getTags())) {
            // 无标签
            return;
        }
        // Slot i shows tag i. Example: 3 tags fill slots 0 to 2 and hide slot 3. Extra tags beyond
        // four are ignored.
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

    /**
     * Keeps at most four UTF-16 chars and appends "..." when longer. Example: a 6-char name
     * becomes its first 4 chars plus "...", a 4-char name is kept as is, and null or empty gives
     * "".
     */
    private String truncateCarName(String carName) {
        String name;
        if (StringUtils.isEmpty(carName)) {
            name = "";
        } else if (carName.length() > 4) {
            name = carName.substring(0, 4) + "...";
        } else {
            name = carName;
        }
        return name;
    }
}
