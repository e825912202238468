/*
 * Builds default choices for a car cost calculator from config content stored by string key.
 * putConfigIntoMaps merges the bx and other lists of a CalculateConfigEntity into one map.
 * initSelectConfigs then reads fixed keys from that map and picks defaults by seat count,
 * displacement, factory type, fixed names or fixed positions. The defaults go into a
 * ConfigSelectResultModel along with a map of checked flags. A missing key or a list that is too
 * short ends in a NullPointerException or an IndexOutOfBoundsException for the caller.
 * getPurchaseTaxRate reads a rate from one content entry, with a fallback.
 */
package com.solvino.qichebaojia.lib.chexingku.newcalculate.algorithm;

import android.text.TextUtils;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.api.data.CalculateConfigEntity;
import com.solvino.qichebaojia.lib.api.data.CalculatorRelateParamEntity;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.CarInfoModel;
import com.solvino.qichebaojia.lib.chexingku.newcalculate.model.ConfigSelectResultModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalculateUtils {

    private CalculateUtils() {

    }

    /**
     * 根据车型参数和配置信息选出默认的配置项
     */
    public static ConfigSelectResultModel initSelectConfigs(CarInfoModel carInfoModel, Map<String, CalculateConfigEntity.CalculateConfigContent> configMaps, CalculatorRelateParamEntity entity)
            throws NullPointerException, NumberFormatException {
        ConfigSelectResultModel result = new ConfigSelectResultModel();
        result.setCarInfoModel(carInfoModel);
        // A seat count that is not a number throws NumberFormatException to the caller, while a
        // bad displacement below is only logged.
        int seat = Integer.parseInt(entity.getSeat());
        float displacement = 0;
        try {
            displacement = Float.parseFloat(entity.getDisplacement());
        } catch (NumberFormatException e) {
            Logger.d("CalcualteUtils", e.getMessage());
        }

        // Zero means the displacement was unparsable or given as 0; either way the value of the
        // "pl" entry is used.
        if (displacement == 0) {
            displacement = configMaps.get("pl").getValue();
        }

        // Ranges are half-open, min <= seat < max. For example, seat 5 against [0,6) and [6,10)
        // picks the first range. The first match wins, and if nothing matches the loss value stays
        // unset.
        for (CalculateConfigEntity.ItemOrRange item : configMaps.get("clssxjcbf").getItemsOrRanges()) {
            if (item.getMin() <= seat && item.getMax() > seat) {
                result.setLossValue(item);
                break;
            }
        }

        result.setBodyHurtValue(configMaps.get("cshhx").getItemsOrRanges().get(0));

        for (CalculateConfigEntity.ItemOrRange item : configMaps.get("jqx").getItemsOrRanges()) {
            if (item.getMin() <= seat && item.getMax() > seat) {
                result.setAccidentLiabilityValue(item);
                break;
            }
        }

        List<CalculateConfigEntity.ItemOrRange> glassBroken = null;
        // The list depends on the seat count: 7 seats picks the _6zys list, while 6 seats picks
        // the _6zyx list.
        if (seat > 6) {
            CalculateConfigEntity.CalculateConfigContent configContent1 = configMaps.get("blddpsxl_6zys");
            glassBroken = configContent1.getItemsOrRanges();
        } else {
            CalculateConfigEntity.CalculateConfigContent configContent1 = configMaps.get("blddpsxl_6zyx");
            glassBroken = configContent1.getItemsOrRanges();
        }

        // Picks the entry whose name equals the factory type, or the first entry if none does.
        result.setGlassBrokenValue(getTargetItem(glassBroken, entity.getFactoryType()));
        result.setGlassBrokenValues(glassBroken);
        result.setLoanPeriodYear(3);
        // Takes the third entry of the dknll list, so that list needs at least three items.
        result.setLoanInterestRateValue(configMaps.get("dknll").getItemsOrRanges().get(2));
        result.setLoanPaymentValue(configMaps.get("sfbl").getItemsOrRanges().get(0));
        result.setPersonLiabilityValue(getTargetItem(configMaps.get("csryzrx").getItemsOrRanges(), "2人"));
        // The cast drops the fractional part, so a value of 500.9 becomes 500.
        result.setRegistrationValue((int) configMaps.get("spf").getValue());
        result.setLoanServiceChargeFee((int) configMaps.get("dbfqsxf").getValue());

        for (CalculateConfigEntity.ItemOrRange item : configMaps.get("qcdqx_jcbf").getItemsOrRanges()) {
            if (item.getMin() <= seat && item.getMax() > seat) {
                result.setTheftValue(item);
                break;
            }
        }
        for (CalculateConfigEntity.ItemOrRange item : configMaps.get("qcqdx_fl").getItemsOrRanges()) {
            if (item.getMin() <= seat && item.getMax() > seat) {
                result.setTheftRateValue(item);
                break;
            }
        }


        List<CalculateConfigEntity.ItemOrRange> thirdPartyLiability = null;
        if (seat > 6) {
            CalculateConfigEntity.CalculateConfigContent configContent1 = configMaps.get("dszzrx_6zys");
            thirdPartyLiability = configContent1.getItemsOrRanges();
        } else {
            CalculateConfigEntity.CalculateConfigContent configContent1 = configMaps.get("dszzrx_6zyx");
            thirdPartyLiability = configContent1.getItemsOrRanges();
        }

        result.setThirdPartyLiabilityValue(getTargetItem(thirdPartyLiability, "10万"));
        result.setThirdPartyLiabilityValues(thirdPartyLiability);


        for (CalculateConfigEntity.ItemOrRange item : configMaps.get("ccsys").getItemsOrRanges()) {
            // Both bounds are excluded here. A displacement of exactly 1.6 against (0,1.6) and
            // (1.6,2.0) matches neither range, and the use value stays unset.
            if (item.getMin() < displacement && item.getMax() > displacement) {
                result.setUseValue(item);
                break;
            }
        }

        // Marks these keys as checked in the result.
        Map<String, Boolean> map = new HashMap<>();
        map.put("dszzrx", true);
        map.put("clssxjcbf", true);
        map.put("qcdqx_jcbf", true);
        map.put("blddpsx", true);
        map.put("zrssxl", true);
        map.put("bjmptyxl", true);
        map.put("wgzrxl", true);
        map.put("csryzrx", true);
        map.put("cshhx", true);
        map.put("ssxl", true);
        result.setCheckedMap(map);
        return result;
    }


    /**
     * Returns the first non-null item whose name equals the given name, otherwise element 0. An
     * empty list throws IndexOutOfBoundsException, and a null name never matches.
     */
    private static CalculateConfigEntity.ItemOrRange getTargetItem(List<CalculateConfigEntity.ItemOrRange> itemOrRanges, String name) {
        CalculateConfigEntity.ItemOrRange defaultItemOrRange = itemOrRanges.get(0);
        for (CalculateConfigEntity.ItemOrRange item : itemOrRanges) {
            if (item != null && !TextUtils.isEmpty(item.getName()) && item.getName().equals(name)) {
                defaultItemOrRange = item;
                break;
            }
        }
        return defaultItemOrRange;
    }


    /**
     * 根据接口返回的数据，将配置项拆分别进行map存放，形成map，便于应用
     */
    public static Map<String, CalculateConfigEntity.CalculateConfigContent> putConfigIntoMaps(CalculateConfigEntity configEntity) {

        // Returns null unless the entity and all three of its lists (bx, other and qx) exist and
        // are non-empty.
        if (configEntity == null || CollectionUtils.isEmpty(configEntity.getBx()) || CollectionUtils.isEmpty(configEntity.getOther()) || CollectionUtils.isEmpty(configEntity.getQx())) {
            return null;
        }

        Map<String, CalculateConfigEntity.CalculateConfigContent> configMaps = new HashMap<>();

        List<CalculateConfigEntity.CalculateConfigContent> bxList = configEntity.getBx();
        List<CalculateConfigEntity.CalculateConfigContent> otherList = configEntity.getOther();

        for (CalculateConfigEntity.CalculateConfigContent configContent : bxList) {
            if (configContent != null && !StringUtils.isEmpty(configContent.getKey()))
                configMaps.put(configContent.getKey(), configContent);
        }

        // The other entries are added after the bx entries, so on a duplicate key the other entry
        // replaces the bx one. Entries with a null or empty key are skipped in both loops.
        for (CalculateConfigEntity.CalculateConfigContent configContent : otherList) {
            if (configContent != null && !StringUtils.isEmpty(configContent.getKey()))
                configMaps.put(configContent.getKey(), configContent);
        }


        return configMaps;
    }


    /**
     * A null entry falls back to a rate of 0.1; otherwise the entry's value is returned as is.
     */
    public static float getPurchaseTaxRate(CalculateConfigEntity.CalculateConfigContent item) {
        return item != null ? item.getValue() : 0.1F;
    }
}
