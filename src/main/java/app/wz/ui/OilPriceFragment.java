/*
 * Shows a cursor-paged list of fuel topics beneath an OilView header. BaseListFragment drives the
 * paging: createFetcher loads each page, createAdapter renders the topic items, and getPageMode
 * selects cursor paging so every request carries the cursor saved by the previous page.
 * Pull-to-refresh also sends a local update broadcast to other listeners.
 */
package app.wz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.ui.framework.adapter.BaseListAdapter;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.ui.framework.fetcher.PageFetcher;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.xiaomi.android.wz.view.OilView;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import saturn.ApiEnvironment;
import saturnapi.WeizhangTopicApi;
import topic.TopicListAdapter;

import java.util.ArrayList;
import java.util.List;

public class OilPriceFragment extends cn.callalin.android.ui.framework.fragment.BaseListFragment<TopicItemViewModel> {


    @Override
    protected void onInflated(View rootView, Bundle savedInstanceState) {
        super.onInflated(rootView, savedInstanceState);

        // The header is added after super.onInflated, so the list view already exists at that
        // point.
        getListView().addHeaderView(new OilView(getContext()));
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();

        // After the list refresh starts, sends the update action through LocalBroadcastManager so
        // in-process receivers can refresh too.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.android.wz.ACTION_UPDATE"));
    }

    @Override
    public String getStatName() {
        return "油价详情";
    }

    @Override
    protected PageFetcher<TopicItemViewModel> createFetcher() {
        return new PageFetcher<TopicItemViewModel>() {
            @Override
            protected List<TopicItemViewModel> fetchPage(PageModel pageModel) {
                FetchMoreRequest request = new FetchMoreRequest();
                // The first page uses the cursor the page model starts with. Later pages use the
                // cursor saved by setNextPageCursor.
                request.setCursor(pageModel.getCursor());

                List<TopicItemViewModel> list = new ArrayList<>();
                try {
                    FetchMoreResponse<TopicListJsonData> response = new WeizhangTopicApi().getFuelTopics(request);
                    List<TopicListJsonData> topicDataList = response.getList();
                    list = ApiEnvironment.getInstance().convertTopics(topicDataList);
                    // The next cursor is only saved after a successful request and conversion. If
                    // anything throws, the cursor is not advanced and null reports the failure.
                    pageModel.setNextPageCursor(response.getCursor());
                } catch (Exception e) {
                    return null;
                }
                return list;
            }
        };
    }

    @Override
    protected BaseListAdapter<TopicItemViewModel> createAdapter() {
        // The number passed to TopicListAdapter is used exactly as given.
        return new TopicListAdapter(116);
    }

    @Override
    protected PageModel.PageMode getPageMode() {
        return PageModel.PageMode.CURSOR;
    }

}
