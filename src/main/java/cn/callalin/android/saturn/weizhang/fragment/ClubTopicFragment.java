package cn.callalin.android.saturn.weizhang.fragment;

import java.util.List;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.weizhang.api.WzTopicListApi;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 违章车友会的帖子列表，一次取完
 */
public class ClubTopicFragment extends ControllerFragment {

    @Override
    protected CommonFetchMoreController<?, ?> createController() {
        return new TopicController(getContext()) {
            @Override
            protected List<TopicListJsonData> fetch(PageModel pageModel) throws Exception {
                pageModel.setHasMore(false);
                return new WzTopicListApi().getTopicList();
            }
        };
    }
}
