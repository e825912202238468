package cn.callalin.android.saturn.weizhang.fragment;

import android.content.Context;
import android.view.View;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.topic.view.TopicItemView;

/**
 * Topic rows of a community home page; the pages name the list they fetch.
 */
abstract class TopicController extends CommonFetchMoreController<TopicListJsonData, TopicItemViewModel> {

    TopicController(Context context) {
        super(context);
    }

    @Override
    protected TopicItemViewModel convert(TopicListJsonData data) {
        return new TopicItemViewModel(data);
    }

    @Override
    protected View createItemView() {
        return new TopicItemView(context, true, true);
    }

    @Override
    protected void bindItemView(View view, TopicItemViewModel model, int position) {
        ((TopicItemView) view).bind(model.topicData, position);
    }
}
