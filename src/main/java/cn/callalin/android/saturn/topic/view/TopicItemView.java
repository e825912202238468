package cn.callalin.android.saturn.topic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.owners.home.view.JXItemCommonView;

import community.ProfileNavigator;

/**
 * 单条帖子：标题、摘要、作者与评论数；initView 建视图，bind 填数据
 */
public class TopicItemView extends FrameLayout {
    private final boolean showTagName;
    private final boolean openOnClick;
    private JXItemCommonView itemView;

    public TopicItemView(Context context, boolean showTagName, boolean openOnClick) {
        super(context);
        this.showTagName = showTagName;
        this.openOnClick = openOnClick;
    }

    public void initView(TopicListJsonData data, int position) {
        if (itemView == null) {
            itemView = (JXItemCommonView) LayoutInflater.from(getContext()).inflate(R.layout.saturn__home_jx_item_common, this, false);
            itemView.setDrawDivider(false);
            addView(itemView);
        }
    }

    public void bind(final TopicListJsonData data, int position) {
        initView(data, position);
        itemView.getTitle().setText(data.getTitle());
        itemView.getContent().setText(data.getSummary());
        itemView.getTagName().setVisibility(showTagName ? VISIBLE : GONE);
        itemView.getCommentCountText().setText(String.valueOf(data.getCommentCount()));
        if (data.getAuthor() != null) {
            itemView.getUserName().setText(data.getAuthor().getName());
            itemView.getUserFace().displayImage(data.getAuthor().getAvatar(), R.color.saturn__big_divider_background);
        } else {
            itemView.getUserName().setText("");
            itemView.getUserFace().displayImage(null, R.color.saturn__big_divider_background);
        }
        if (openOnClick) {
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileNavigator.openTopic(data.getTopicId());
                }
            });
        }
    }
}
