package contract;

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;

import java.util.List;

/** A list of community topics shown page by page. */
public interface CommunityTopicListView {
    void setHasMore(boolean hasMore);

    void onRefreshNetworkError(String msg);

    void onRefreshError(int errorCode, String msg);

    void onRefreshSuccess(List<TopicItemViewModel> topicItemViewModels);

    void onLoadMoreNetworkError(String msg);

    void onLoadMoreError(int errorCode, String msg);

    void onLoadMoreSuccess(List<TopicItemViewModel> topicItemViewModels);
}
