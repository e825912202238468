/*
 * One carousel page for a car club topic: it shows the topic's avatar and title, and on click it
 * records a statistics event and then opens the club's label page. Content is bound once in init
 * from the TopicListJsonData given to the constructor. clubId is read only when the click happens,
 * so setClubId takes effect whenever it is called before the tap.
 */
package com.solvino.qichebaojia.lib.chexingku.saturn;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.main.SerialMainActivity;
import com.solvino.qichebaojia.lib.utils.StatisticsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Class：BjCxCxingSaturnItemView
 * 车友会View
 */
public class BjCxCxingSaturnItemView extends FrameLayout {

    private TopicListJsonData topicListJsonData;
    private LayoutInflater inflater;
    private View contentView;
    private ImageView ivAvatar;
    private TextView tvTitle;
    /**
     * Stays 0 until setClubId is called; only the click handler reads it.
     */
    int clubId;

    public int getClubId() {
        return clubId;
    }

    public void setClubId(int clubId) {
        this.clubId = clubId;
    }

    public BjCxCxingSaturnItemView(Context context, TopicListJsonData topicListJsonData) {
        super(context);
        init(context,topicListJsonData);
    }

    public BjCxCxingSaturnItemView(Context context, AttributeSet attrs, TopicListJsonData topicListJsonData) {
        super(context, attrs);
        init(context,topicListJsonData);
    }

    public BjCxCxingSaturnItemView(Context context, AttributeSet attrs, int defStyleAttr, TopicListJsonData topicListJsonData) {
        super(context, attrs, defStyleAttr);
        init(context,topicListJsonData);
    }

    @TargetApi(21)
    public BjCxCxingSaturnItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, TopicListJsonData topicListJsonData) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,topicListJsonData);
    }

    /**
     * Called once from each constructor, so contentView is null on entry and the layout is always
     * inflated here.
     */
    private void init(final Context context, TopicListJsonData topicListJsonData){
        inflater = LayoutInflater.from(context);
        this.topicListJsonData = topicListJsonData;
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.bj__cxcxing_saturn_item_fragment, this, true);

            ivAvatar = (ImageView) contentView.findViewById(R.id.avatarIv);
            tvTitle = (TextView) contentView.findViewById(R.id.saturnTitleTv);
        }

        // A null topic leaves the inflated views untouched but still installs the click listener
        // below.
        if(topicListJsonData != null){
            // ImageLoader fills ivAvatar asynchronously from the avatar URL.
            ImageLoader.getInstance().displayImage(topicListJsonData.getAvatar(), ivAvatar);
            // The title falls back to the summary; when both are empty, the text view keeps
            // whatever the layout set.
            if(!StringUtils.isEmpty(topicListJsonData.getTitle())){
                tvTitle.setText(topicListJsonData.getTitle());
            } else {
                String subTitle = topicListJsonData.getSummary();
                if(!StringUtils.isEmpty(subTitle)) {
                    tvTitle.setText(subTitle);
                }
            }
        }

        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //统计点击事件
                try {
                    // The event name depends on whether the current activity is the series page or
                    // the model page; any other activity records nothing. Exceptions are only
                    // logged, so navigation still follows.
                    if(CallalinConfig.getCurrentActivity() instanceof SerialMainActivity){
                        StatisticsUtil.onEvent(context,"车系综述点击买车交流");
                    } else if(CallalinConfig.getCurrentActivity() instanceof ModelMainActivity){
                        StatisticsUtil.onEvent(context,"车型综述点击买车交流");
                    }
                } catch (Exception e){
                    Logger.i("BjCxCxingSaturnItemView", e.getMessage());
                }

                // The tag name is derived from clubId at click time. The page title is that name
                // followed by 车友会, and the same name is passed again as the last argument.
                PlatformRelationGetBlockIdHelper.navigateToSaturnLabelPage(
                        String.valueOf(clubId),
                        PlatformRelationGetBlockIdHelper.clubIdToTagName(String.valueOf(clubId)) + "车友会",
                        null,
                        String.valueOf(8),
                        PlatformRelationGetBlockIdHelper.clubIdToTagName(String.valueOf(clubId)));
            }
        });
    }
}
