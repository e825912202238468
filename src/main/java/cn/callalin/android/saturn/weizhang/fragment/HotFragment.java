package cn.callalin.android.saturn.weizhang.fragment;

import java.util.List;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.weizhang.api.WzTopicApi;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 社区首页：热门
 */
public class HotFragment extends ControllerFragment {

    @Override
    protected CommonFetchMoreController<?, ?> createController() {
        return new TopicController(getContext()) {
            @Override
            protected List<TopicListJsonData> fetch(PageModel pageModel) throws Exception {
                FetchMoreRequest request = new FetchMoreRequest();
                request.setPageSize(pageModel.getPageSize());
                request.setCursor(pageModel.getCursor());
                FetchMoreResponse<TopicListJsonData> response = new WzTopicApi().getHomeHotTopicList(request);
                pageModel.setNextPageCursor(response.getCursor());
                pageModel.setHasMore(response.isHasMore());
                return response.getList();
            }
        };
    }
}
