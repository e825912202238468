package presenter;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import java.util.List;

import contract.CommunityTopicListView;
import saturn.ApiEnvironment;

/** The dealer community's topics of one kind, 20 a page, through the community's API client. */
public class CommunityTopicListPresenter {
    private CommunityTopicListView view;
    private int page;

    public void attachView(CommunityTopicListView view) {
        this.view = view;
    }

    public void refresh(int type) {
        load(type, 1);
    }

    public void loadMore(int type) {
        load(type, page + 1);
    }

    private void load(final int type, final int pageToLoad) {
        final PageModel pageModel = new PageModel(PageModel.PageMode.PAGE, pageToLoad, 20);
        ApiExecutor.execute(new ApiContext<CommunityTopicListView, List<TopicItemViewModel>>(view) {
            @Override
            public List<TopicItemViewModel> request() throws Exception {
                StringBuilder url = new StringBuilder("/api/open/topic/list-by-company-type.htm?type=").append(type);
                return ApiEnvironment.getInstance().convertTopics(
                        ApiEnvironment.getInstance().getApiClient().getList(url, pageModel, TopicListJsonData.class));
            }

            @Override
            public void onApiSuccess(List<TopicItemViewModel> data) {
                page = pageToLoad;
                if (pageToLoad == 1) {
                    get().onRefreshSuccess(data);
                } else {
                    get().onLoadMoreSuccess(data);
                }
                get().setHasMore(pageModel.isHasMore());
            }

            @Override
            public void onApiFailure(Exception e) {
                int code = ApiContext.errorCode(e);
                boolean network = e instanceof HttpException;
                if (pageToLoad == 1) {
                    if (network) get().onRefreshNetworkError(e.getMessage()); else get().onRefreshError(code, e.getMessage());
                } else {
                    if (network) get().onLoadMoreNetworkError(e.getMessage()); else get().onLoadMoreError(code, e.getMessage());
                }
            }
        });
    }
}
