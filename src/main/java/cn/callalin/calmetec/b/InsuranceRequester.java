package cn.callalin.calmetec.b;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.ZengxianCreateApi;

/**
 * Signs the car owner up for the free insurance (赠险) that comes with a quote; runs on the
 * caller's worker thread.
 */
public class InsuranceRequester {
    public void submitFreeInsurance(String name, String mobile, String birthday) {
        try {
            ZengxianCreateApi api = new ZengxianCreateApi();
            api.setName(name);
            api.setMobile(mobile);
            api.setBirthday(birthday);
            api.request();
        } catch (Exception e) {
            Logger.e("InsuranceRequester", "free insurance not sent", e);
        }
    }
}
