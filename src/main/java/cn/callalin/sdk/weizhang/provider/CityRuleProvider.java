package cn.callalin.sdk.weizhang.provider;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.sdk.weizhang.cityrule.CityRuleData;
import cn.callalin.sdk.weizhang.cityrule.CityRuleLine;
import cn.callalin.sdk.weizhang.cityrule.validator.CarInfoLineValidator;
import cn.callalin.sdk.weizhang.cityrule.validator.LengthValidator;
import cn.callalin.sdk.weizhang.utils.HostConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * City query rules kept on the device: a rule not stored yet is fetched in the background and
 * answered from the next call on; until then the rule shipped in assets builtindata/city-rule
 * answers. A line with "minLength" gets a LengthValidator.
 */
public class CityRuleProvider implements WeizhangDataProvider {

    private static final String TAG = "CityRuleProvider";
    private static final String PREFS = "wz_city_rule";
    private static final CityRuleProvider INSTANCE = new CityRuleProvider();

    private final Set<String> loading = Collections.synchronizedSet(new HashSet<String>());

    public static CityRuleProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public CityRuleData getCityRuleData(final String cityCode) {
        String json = PreferenceUtils.getString(PREFS, cityCode, null);
        if (json != null) {
            return parse(JSON.parseObject(json));
        }
        if (cityCode != null && loading.add(cityCode)) {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject data = new Api().getCityRule(cityCode);
                        if (data != null) {
                            PreferenceUtils.putString(PREFS, cityCode, data.toJSONString());
                        }
                    } catch (Exception e) {
                        Logger.w(TAG, "city rule of " + cityCode + ": " + e);
                    } finally {
                        loading.remove(cityCode);
                    }
                }
            });
        }
        String builtIn = FileUtils.readAsset("builtindata/city-rule");
        return builtIn == null ? null : parse(JSON.parseObject(builtIn));
    }

    static CityRuleData parse(JSONObject json) {
        CityRuleData data = new CityRuleData();
        data.setCityName(json.getString("cityName"));
        data.setDesc(json.getString("desc"));
        List<CityRuleLine> lines = new ArrayList<>();
        JSONArray array = json.getJSONArray("lineList");
        for (int i = 0; array != null && i < array.size(); i++) {
            JSONObject o = array.getJSONObject(i);
            CityRuleLine line = new CityRuleLine();
            line.setName(o.getString("name"));
            line.setLabel(o.getString("label"));
            line.setHint(o.getString("hint"));
            line.setMerge(o.getBooleanValue("merge"));
            List<CarInfoLineValidator> validators = new ArrayList<>();
            if (o.getIntValue("minLength") > 0) {
                validators.add(new LengthValidator(line.getLabel(), o.getIntValue("minLength")));
            }
            line.setValidatorList(validators);
            lines.add(line);
        }
        data.setLineList(lines);
        return data;
    }

    private static final class Api extends BaseApi {

        @Override
        protected String getApiHost() {
            return HostConfig.getQueryHost();
        }

        @Override
        protected String getSignKey() {
            return "YOUR_SIGN_KEY";
        }

        JSONObject getCityRule(String cityCode) throws Exception {
            return httpGet("/api/open/query/city-rule.htm?cityCode=" + cityCode).getJsonObject().getJSONObject("data");
        }
    }
}
