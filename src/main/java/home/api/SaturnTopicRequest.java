/*
 * Loads forum topics through ForumDataService and shows them in the WeiZhangFragment while it is
 * still alive. When the list comes back empty or null, or the failure callback fires, the fragment
 * refreshes its ad items instead.
 */
package home.api;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.xiaomi.android.wz.home.WeiZhangFragment;

import java.util.List;

import app.data.ForumDataService;
import cn.callalin.android.core.api.async.ApiContext;
public class SaturnTopicRequest extends ApiContext<WeiZhangFragment, List<TopicListJsonData>> {
    private static final String TAG = "SaturnApiRequest";

    public SaturnTopicRequest(WeiZhangFragment fragment) {
        super(fragment);
    }

    @Override
    public List<TopicListJsonData> request() {
        List<TopicListJsonData> topicList = null;
        try {
            // Exceptions from the fetch are caught here and give null. That null then reaches
            // onApiSuccess as an empty result and leads to the ad refresh.
            topicList = ForumDataService.getInstance().fetchTopicList();
        } catch (Exception e) {
            Logger.w(TAG, "SaturnApiCallback request error");
        }
        return topicList;
    }

    @Override
    public void onApiSuccess(List<TopicListJsonData> data) {
        WeiZhangFragment fragment = get();
        boolean dataOk = CollectionUtils.isNotEmpty(data);
        boolean runOk = ContextUtils.isFragmentAlive(fragment);
        // A dead fragment gets nothing. A live one gets either the topics or, for a null or empty
        // list, the ad-item refresh.
        if (dataOk && runOk) {
            fragment.setTopicList(data);
        } else if (!dataOk && runOk) {
            fragment.refreshAdItems();
        }
    }

    @Override
    public void onApiFailure(Exception e) {
        Logger.d(TAG, "SaturnApiCallback onApiFailure: " + e);
        WeiZhangFragment fragment = get();
        if (ContextUtils.isFragmentAlive(fragment)) {
            fragment.refreshAdItems();
        }
    }
}
