package cn.callalin.android.feedback.lib.apis;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.feedback.lib.apis.beans.FeedbackBean;

/**
 * 取当前用户提交过的反馈，一次一页
 */
public class FeedbackListApi extends BaseApi {
    private int page;

    @Override
    protected String getApiHost() {
        return "http://feedback.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<FeedbackBean> requestList() throws ApiException, HttpException, InternalException {
        return httpGetDataList("/api/open/feedback/list.htm?page=" + page, FeedbackBean.class);
    }
}
