package cn.callalin.android.feedback.lib.apis;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * 提交一条意见反馈
 */
public class FeedbackPostApi extends BaseApi {

    private String application = "";
    private String category = "";
    private String content = "";
    private String contact = "";
    private long dataId;
    private String otherInfo = "";

    @Override
    protected String getApiHost() {
        return "http://feedback.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo;
    }

    public Boolean request() throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("application", application == null ? "" : application));
        params.add(new NameValuePair("category", category == null ? "" : category));
        params.add(new NameValuePair("content", content == null ? "" : content));
        params.add(new NameValuePair("contact", contact == null ? "" : contact));
        params.add(new NameValuePair("dataId", String.valueOf(dataId)));
        params.add(new NameValuePair("otherInfo", otherInfo == null ? "" : otherInfo));
        return httpPost("/api/open/feedback/create.htm", params).isSuccess();
    }
}
