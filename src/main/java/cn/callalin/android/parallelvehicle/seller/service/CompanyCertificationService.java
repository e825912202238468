package cn.callalin.android.parallelvehicle.seller.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;

import com.alibaba.fastjson.JSON;

/** The last dealer certification status the server gave for each user, kept on the device. */
public class CompanyCertificationService {
    private static final String PREFS = "piv__company_certification";

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveCertificationStatus(String callalinId, CompanyCertificationStatus status) {
        if (!TextUtils.isEmpty(callalinId) && status != null) {
            prefs().edit().putString(callalinId, JSON.toJSONString(status)).apply();
        }
    }

    /** Null when none was kept for the user. */
    public static CompanyCertificationStatus getCertificationStatus(String callalinId) {
        String json = TextUtils.isEmpty(callalinId) ? null : prefs().getString(callalinId, null);
        return json == null ? null : JSON.parseObject(json, CompanyCertificationStatus.class);
    }
}
