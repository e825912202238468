package api;

import java.util.Map;

import cn.callalin.rendavik.android.lib.base.BaseRequestApi;
import cn.callalin.rendavik.android.model.CountInfo;

/**
 * 用户数统计。
 */
public class UserCountInfoApi extends BaseRequestApi<CountInfo> {

    @Override
    public String getRequestUrl() {
        return "/api/open/v2/user/count-info.htm";
    }

    @Override
    public void fillParams(Map<String, String> params) {
    }
}
