package com.solvino.qichebaojia.lib.utils;

import cn.callalin.android.core.config.ConfigManager;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.CarLibTopEntranceConfigEntity;

import java.util.List;

/**
 * The car library's remote switches, read from the remote config with their defaults.
 */
public class RemoteConfigValueProvider {
    private static final RemoteConfigValueProvider INSTANCE = new RemoteConfigValueProvider();

    public static RemoteConfigValueProvider getInstance() {
        return INSTANCE;
    }

    /**
     * 捆绑 mode: 0 shows nothing of the standalone app; other values let pages offer it.
     */
    public int showBundle() {
        try {
            return Integer.parseInt(ConfigManager.getInstance().getString("mcbd_show_bundle", "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean showAdvert() {
        return ConfigManager.getInstance().getBoolean("mcbd_show_advert", true);
    }

    public boolean showBasicMode() {
        return ConfigManager.getInstance().getBoolean("mcbd_show_basic_mode", false);
    }

    public boolean showCalculatorLoan() {
        return ConfigManager.getInstance().getBoolean("mcbd_show_calculator_loan", true);
    }

    public boolean showPhoneCall() {
        return ConfigManager.getInstance().getBoolean("mcbd_show_phone_call", true);
    }

    public boolean serialCarEntranceAlternative() {
        return ConfigManager.getInstance().getBoolean("mcbd_serial_car_entrance_alternative", false);
    }

    /** 车型库顶部入口: the JSON list under mcbd_car_lib_top_entrance; none (or unreadable) gives null. */
    public List<CarLibTopEntranceConfigEntity> getCarLibTopEntrance() {
        try {
            return JSON.parseArray(ConfigManager.getInstance().getString("mcbd_car_lib_top_entrance", null),
                    CarLibTopEntranceConfigEntity.class);
        } catch (Exception e) {
            return null;
        }
    }
}
