package cn.callalin.android.saturn.weizhang.fragment;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.weizhang.api.WzTopicApi;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * 社区首页：精选
 */
public class EssenceFragment extends ControllerFragment {

    @Override
    protected CommonFetchMoreController<?, ?> createController() {
        return new TopicController(getContext()) {
            @Override
            protected List<TopicListJsonData> fetch(PageModel pageModel) throws Exception {
                List<TopicListJsonData> list = new ArrayList<TopicListJsonData>();
                for (TopicItemViewModel model : new WzTopicApi().getJinghuaTopicList(pageModel)) {
                    list.add(model.topicData);
                }
                return list;
            }
        };
    }
}
