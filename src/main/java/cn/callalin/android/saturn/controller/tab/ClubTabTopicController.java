package cn.callalin.android.saturn.controller.tab;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.callalin.android.saturn.api.TopicListApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.topic.view.TopicItemView;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

/**
 * The topics of one club and tag on one tab of the club home page; the tab classes name the tab.
 */
abstract class ClubTabTopicController extends CommonFetchMoreController<TopicListJsonData, TopicItemViewModel> {
    private final long clubId;
    private final String tagType;
    private final String tagCode;
    private final int tab;

    ClubTabTopicController(Context context, long clubId, String tagType, String tagCode, int tab) {
        super(context);
        this.clubId = clubId;
        this.tagType = tagType;
        this.tagCode = tagCode;
        this.tab = tab;
    }

    @Override
    protected List<TopicListJsonData> fetch(PageModel pageModel) throws Exception {
        return new TopicListApi().getClubTopicList(pageModel, clubId, tagType, tagCode, tab);
    }

    @Override
    protected TopicItemViewModel convert(TopicListJsonData data) {
        return new TopicItemViewModel(data);
    }

    @Override
    protected View createItemView() {
        return new TopicItemView(context, false, true);
    }

    @Override
    protected void bindItemView(View view, TopicItemViewModel model, int position) {
        ((TopicItemView) view).bind(model.topicData, position);
    }
}
