package app.weizhang.rank;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.calmetec.entity.LinkConfig;
import cn.callalin.sdk.weizhang.utils.HostConfig;

/**
 * 首页车辆卡片上方的运营位配置。
 */
public class LinkConfigApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return HostConfig.getDatanerdHost();
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public LinkConfig getLinkConfig() throws Exception {
        return httpGetData("/api/open/operate/link-config.htm", LinkConfig.class);
    }
}
