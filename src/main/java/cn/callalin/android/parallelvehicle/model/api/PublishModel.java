package cn.callalin.android.parallelvehicle.model.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.parallelvehicle.model.entity.PublishProductSubmitInfo;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * A dealer's listings on the sub-app's server. The HTTP paths are guessed after the area's other
 * API classes (no file names them).
 */
public class PublishModel extends BaseApi {
    @Override
    protected String getApiHost() {
        return "http://piv.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public boolean publish(PublishProductSubmitInfo info) throws InternalException, ApiException, HttpException {
        return post("/api/open/product/publish.htm", info);
    }

    public boolean update(PublishProductSubmitInfo info) throws InternalException, ApiException, HttpException {
        return post("/api/open/product/update.htm", info);
    }

    public boolean delete(long productId) throws InternalException, ApiException, HttpException {
        return postId("/api/open/product/delete.htm", productId);
    }

    public boolean offline(long productId) throws InternalException, ApiException, HttpException {
        return postId("/api/open/product/offline.htm", productId);
    }

    public boolean online(long productId) throws InternalException, ApiException, HttpException {
        return postId("/api/open/product/online.htm", productId);
    }

    private boolean postId(String path, long productId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("productId", String.valueOf(productId)));
        return httpPost(path, params).isSuccess();
    }

    private boolean post(String path, PublishProductSubmitInfo info) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("product", JSON.toJSONString(info)));
        return httpPost(path, params).isSuccess();
    }
}
