/*
 * Presenter for the feedback list that fetches pages asynchronously through ApiExecutor. Each
 * LoadPageTask carries its page number: page 0 results go to onLoadData together with feedbackId,
 * which is then reset to -1 so the target applies once, and later pages go to onLoadMore. loadData
 * restarts at page 0 and loadMore advances the counter. setView must be called before a load
 * completes, since the callbacks dereference view. gotoNewQuestion arms a reload that the next
 * resume performs.
 */
package cn.callalin.android.feedback.lib.feedbacklist;

import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.feedback.lib.FeedbackManager;
import cn.callalin.android.feedback.lib.apis.FeedbackListApi;
import cn.callalin.android.feedback.lib.apis.beans.FeedbackBean;

import java.io.Serializable;
import java.util.List;

public class FeedbackListPresenter implements FeedbackListContract.Presenter<FeedbackListContract.FeedbackListView<FeedbackBean>>, Serializable {
    private FeedbackListContract.FeedbackListView view;

    /**
     * Static task that reaches the presenter through get() instead of holding an outer instance.
     */
    private static class LoadPageTask extends ApiContext<FeedbackListPresenter, List<FeedbackBean>> {
        private int currentPage = 0;

        public LoadPageTask(FeedbackListPresenter presenter, int currentPage) {
            super(presenter);
            // Page fixed at construction, so later counter changes do not affect a request already
            // running.
            this.currentPage = currentPage;
        }

        @Override
        public List<FeedbackBean> request() throws Exception {
            return fetchPage();
        }

        public List<FeedbackBean> fetchPage() throws Exception {
            FeedbackListApi api = new FeedbackListApi();
            api.setPage(currentPage);
            return api.requestList();
        }

        @Override
        public void onApiSuccess(List<FeedbackBean> list) {
            FeedbackListPresenter presenter = get();
            // A non-zero page is appended; page 0 replaces the list.
            if (currentPage != 0) {
                presenter.view.onLoadMore(list);
            } else {
                presenter.view.onLoadData(list, presenter.feedbackId);
                presenter.feedbackId = -1;
            }
        }

        @Override
        public void onApiFailure(Exception ex) {
            FeedbackListPresenter presenter = get();
            presenter.view.onLoadFailure();
        }
    }

    @Override
    public void loadData() {
        // Resets the counter so a following loadMore requests page 1.
        currentPage = 0;
        ApiExecutor.execute(new LoadPageTask(this, 0));
    }

    @Override
    public void reply() {

    }

    @Override
    public void loadMore() {
        // Pre-increment: with currentPage 0 this requests page 1 and leaves currentPage at 1.
        ApiExecutor.execute(new LoadPageTask(this, ++currentPage));
    }

    @Override
    public void loadDetail(int position) {

    }

    @Override
    public void gotoNewQuestion() {
        // Set before opening the post screen so that the next resume reloads page 0 and shows the
        // new question.
        isLoadDataAuto = true;
        FeedbackManager.getInstance().openFeedbackPost(dataId, otherInfo);
    }

    @Override
    public void resume() {
        if (isLoadDataAuto) {
            loadData();
            // Cleared so later resumes do not reload again.
            isLoadDataAuto = false;
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void setView(FeedbackListContract.FeedbackListView view) {
        this.view = view;
    }

    /**
     * Page counter for loadMore; loadData resets it.
     */
    private int currentPage = 0;
    private String application = "";
    /**
     * Passed with otherInfo to the post screen by gotoNewQuestion.
     */
    private long dataId = 0;
    private boolean isLoadDataAuto = false;

    private String otherInfo = "";

    //定位到指定页面相关信息
    private long feedbackId = -1;//反馈ID
    private long replyId = -1;//反馈回复ID

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public boolean isLoadDataAuto() {
        return isLoadDataAuto;
    }

    public void setLoadDataAuto(boolean isLoadDataAuto) {
        this.isLoadDataAuto = isLoadDataAuto;
    }

    public long getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(long feedbackId) {
        this.feedbackId = feedbackId;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getOtherInfo() {
        return otherInfo;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }
}
