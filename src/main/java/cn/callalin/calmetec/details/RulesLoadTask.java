/*
 * Background job that loads violation details for a city code, a token and an optional city list,
 * and hands the rules back to the fragment on the main thread. It quietly drops the result when
 * nothing comes back or no rules are present. It also drops the result when the fragment has
 * already been reclaimed.
 */
package cn.callalin.calmetec.details;

import app.weizhang.rank.WeiZhangDetailsLoader;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.WeiZhangDetails;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Rules拉取任务
 */

public class RulesLoadTask implements Runnable {

    /**
     * Held weakly so that a slow query does not keep a closed fragment in memory.
     */
    private WeakReference<CalmetecAddressFragment> fragmentRef;
    private String cityCode;
    private String token;
    private List<VehicleCityEntity> cityList;

    public RulesLoadTask(CalmetecAddressFragment fragment, String cityCode, String token, List<VehicleCityEntity> cities) {
        fragmentRef = new WeakReference<>(fragment);
        this.cityCode = cityCode;
        this.token = token;
        this.cityList = cities;
    }

    @Override
    public void run() {
        final WeiZhangDetails details = WeiZhangDetailsLoader.queryDetails(cityCode, token, cityList);
        // Nothing is delivered for a null result or an empty rule list, so the fragment's details
        // field stays unchanged.
        if (details == null || CollectionUtils.isEmpty(details.getWeizhangRules())) {
            return;
        }

        final CalmetecAddressFragment fragment = fragmentRef.get();
        if (fragment == null) {
            return;
        }

        // Once read, the fragment is held strongly by the posted runnable until that runnable
        // runs.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                fragment.onRulesLoaded(details.getWeizhangRules(), details);
            }
        });
    }
}
