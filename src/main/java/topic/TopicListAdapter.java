package topic;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.owners.home.view.JXItemCommonView;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import cn.callalin.android.ui.framework.mvp.BaseView;

import community.ProfileNavigator;

/**
 * 话题列表：每行显示标题、摘要、作者与评论数，点击打开帖子详情
 */
public class TopicListAdapter extends BaseListAdapter<TopicItemViewModel> {
    public TopicListAdapter(int pageLocation) {
    }

    @Override
    protected BaseView newView(ViewGroup parent, int type) {
        return JXItemCommonView.create(parent);
    }

    @Override
    protected BasePresenter newPresenter(View view, int type) {
        return new TopicItemPresenter((JXItemCommonView) view);
    }

    private static class TopicItemPresenter extends BasePresenter<JXItemCommonView, TopicItemViewModel> {
        TopicItemPresenter(JXItemCommonView view) {
            super(view);
        }

        @Override
        public void bind(TopicItemViewModel model) {
            final TopicListJsonData topic = model.topicData;
            view.getTitle().setText(topic.getTitle());
            view.getContent().setText(topic.getSummary());
            view.getTagName().setText("");
            view.getCommentCountText().setText(String.valueOf(topic.getCommentCount()));
            if (topic.getAuthor() != null) {
                view.getUserName().setText(topic.getAuthor().getName());
                view.getUserFace().displayImage(topic.getAuthor().getAvatar(), R.color.saturn__big_divider_background);
            } else {
                view.getUserName().setText("");
                view.getUserFace().displayImage(null, R.color.saturn__big_divider_background);
            }
            view.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProfileNavigator.openTopic(topic.getTopicId());
                }
            });
        }
    }
}
