package cn.callalin.android.weizhanglib.data;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.weizhanglib.entity.AddressStatEntity;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import android.net.Uri;

import java.util.List;

/**
 * The violation statistics of one road section (its token) in a city: one row a kind of
 * violation with its count and share.
 */
public class DataManager extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getQueryHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /** Null when the statistics can't be had (no network, server error). */
    public List<AddressStatEntity> getAddressStats(String cityCode, String token) {
        String path = new Uri.Builder().path("/api/open/address/stat.htm")
                .appendQueryParameter("cityCode", cityCode == null ? "" : cityCode)
                .appendQueryParameter("token", token == null ? "" : token).build().toString();
        try {
            return httpGetDataList(path, AddressStatEntity.class);
        } catch (Exception e) {
            return null;
        }
    }
}
