/*
 * Builds fixed lookup tables once, when the class loads, and exposes them through public static
 * fields that other code reads directly. The tables cover SUV size and function choices, price
 * bands, a map from price-range keys to band keys, drawable IDs by personality number,
 * vehicle-type labels, and an ordered description of the user detail form. Most entries are
 * SelectItem objects that pair a display label with either a value string or min/max strings,
 * added in the order they are shown. The fields and their items are shared and mutable, so
 * copySelectItems gives callers a new list built from clone() on each item.
 */
package cn.callalin.bitauto;

import cn.callalin.bitauto.choosecarhelper.userdetailinfo.bean.UserDetailInfoItem;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.bean.UserDetailInfoItem.InputType;
import cn.callalin.bitauto.model.SelectItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declared final and given a private constructor, so it serves only as a holder of static tables
 * and is never instantiated.
 */
public final class StaticData {

    /**
     * Index 0 is the catch-all entry with value otherSUV, and the other entries carry level codes
     * from suva0 to suvd; list order is the display order.
     */
    public static List<SelectItem> suvLevels = new ArrayList<>();
    /**
     * Values are numeric codes kept as strings, with "0" meaning all SUVs, and the codes jump (14
     * to 23 for pickups).
     */
    public static List<SelectItem> suvFunction = new ArrayList<>();
    /**
     * Bounds are strings in units of ten thousand, matching the 万 in each label, and a max of "0"
     * marks a side with no limit.
     */
    public static List<SelectItem> priceRange = new ArrayList<>();
    /**
     * Keys and values are "min-max" strings, and every value is the min-max of one priceRange
     * entry, so a range from elsewhere can be matched to a band; get returns null for any key not
     * listed.
     */
    public static Map<String, String> priceRangeMapping = new HashMap<>();
    /**
     * Keys run from 1 to 10; get on any other number returns null, and unboxing that null into an
     * int would throw NullPointerException.
     */
    public static Map<Integer, Integer> personalityIcon = new HashMap<>();
    public static List<SelectItem> labels = new ArrayList<>();
    /**
     * Entries whose input type is NONE are section headings with no key; the others carry the key
     * under which their choice or text is stored.
     */
    public static List<UserDetailInfoItem> userDetailInfoItems = new ArrayList<>();

    static {
        suvLevels.clear();
        SelectItem sl;
        // A single local is reused for every entry, which is fine because add stores the current
        // reference before the variable is reassigned.
        sl = new SelectItem("全部SUV", "otherSUV");
        suvLevels.add(sl);
        sl = new SelectItem("小型SUV", "suva0");
        suvLevels.add(sl);
        sl = new SelectItem("紧凑型SUV", "suva");
        suvLevels.add(sl);
        sl = new SelectItem("中型SUV", "suvb");
        suvLevels.add(sl);
        sl = new SelectItem("中大型SUV", "suvc");
        suvLevels.add(sl);
        sl = new SelectItem("全尺寸SUV", "suvd");
        suvLevels.add(sl);

        suvFunction.clear();
        SelectItem sf;
        sf = new SelectItem("全部SUV", "0");
        suvFunction.add(sf);
        sf = new SelectItem("硬派SUV", "11");
        suvFunction.add(sf);
        sf = new SelectItem("全领域SUV", "12");
        suvFunction.add(sf);
        sf = new SelectItem("城市SUV", "13");
        suvFunction.add(sf);
        sf = new SelectItem("跨界SUV", "14");
        suvFunction.add(sf);
        sf = new SelectItem("皮卡", "23");
        suvFunction.add(sf);

        priceRange.clear();
        SelectItem pr;
        // Both bounds are "0" here, the unrestricted choice, so "0-0" in priceRangeMapping refers
        // to this entry.
        pr = new SelectItem("不限");
        pr.setMinValue("0");
        pr.setMaxValue("0");
        priceRange.add(pr);
        pr = new SelectItem("0-5万");
        pr.setMinValue("0");
        pr.setMaxValue("5");
        priceRange.add(pr);
        pr = new SelectItem("5-8万");
        pr.setMinValue("5");
        pr.setMaxValue("8");
        priceRange.add(pr);
        pr = new SelectItem("8-10万");
        pr.setMinValue("8");
        pr.setMaxValue("10");
        priceRange.add(pr);
        pr = new SelectItem("10-15万");
        pr.setMinValue("10");
        pr.setMaxValue("15");
        priceRange.add(pr);
        pr = new SelectItem("15-20万");
        pr.setMinValue("15");
        pr.setMaxValue("20");
        priceRange.add(pr);
        pr = new SelectItem("20-25万");
        pr.setMinValue("20");
        pr.setMaxValue("25");
        priceRange.add(pr);
        pr = new SelectItem("25-35万");
        pr.setMinValue("25");
        pr.setMaxValue("35");
        priceRange.add(pr);
        pr = new SelectItem("35-50万");
        pr.setMinValue("35");
        pr.setMaxValue("50");
        priceRange.add(pr);
        pr = new SelectItem("50-70万");
        pr.setMinValue("50");
        pr.setMaxValue("70");
        priceRange.add(pr);
        pr = new SelectItem("70-100万");
        pr.setMinValue("70");
        pr.setMaxValue("100");
        priceRange.add(pr);
        pr = new SelectItem("100-150万");
        pr.setMinValue("100");
        pr.setMaxValue("150");
        priceRange.add(pr);
        // The max is "0" rather than a number above 150, giving an open top band whose mapping key
        // is "150-0".
        pr = new SelectItem("150万以上");
        pr.setMinValue("150");
        pr.setMaxValue("0");
        priceRange.add(pr);

        priceRangeMapping.clear();
        // Keys that already name a band map to themselves, while others are folded onto a band:
        // for example "12-18" becomes "10-15", "25-40" becomes "25-35", "40-80" becomes "50-70",
        // and "80-0" becomes "70-100".
        priceRangeMapping.put("0-0", "0-0");
        priceRangeMapping.put("0-5", "0-5");
        priceRangeMapping.put("5-8", "5-8");
        priceRangeMapping.put("8-12", "8-10");
        priceRangeMapping.put("8-10", "8-10");
        priceRangeMapping.put("12-18", "10-15");
        priceRangeMapping.put("10-15", "10-15");
        priceRangeMapping.put("15-20", "15-20");
        priceRangeMapping.put("18-25", "20-25");
        priceRangeMapping.put("20-25", "20-25");
        priceRangeMapping.put("25-40", "25-35");
        priceRangeMapping.put("25-35", "25-35");
        priceRangeMapping.put("35-50", "35-50");
        priceRangeMapping.put("40-80", "50-70");
        priceRangeMapping.put("50-70", "50-70");
        priceRangeMapping.put("80-0", "70-100");
        priceRangeMapping.put("70-100", "70-100");
        priceRangeMapping.put("100-150", "100-150");
        priceRangeMapping.put("150-0", "150-0");

        personalityIcon.clear();
        // Each number picks one generated R.drawable constant, so renaming a drawable resource
        // breaks compilation here.
        personalityIcon.put(1, R.drawable.bitauto__personality_ic_ds);
        personalityIcon.put(2, R.drawable.bitauto__personality_ic_db);
        personalityIcon.put(3, R.drawable.bitauto__personality_ic_sb);
        personalityIcon.put(4, R.drawable.bitauto__personality_ic_xx);
        personalityIcon.put(5, R.drawable.bitauto__personality_ic_yy);
        personalityIcon.put(6, R.drawable.bitauto__personality_ic_sw);
        personalityIcon.put(7, R.drawable.bitauto__personality_ic_hb);
        personalityIcon.put(8, R.drawable.bitauto__personality_ic_lf);
        personalityIcon.put(9, R.drawable.bitauto__personality_ic_js);
        personalityIcon.put(10, R.drawable.bitauto__personality_ic_jy);

        labels.clear();
        SelectItem la;
        // Values are the strings "1" to "7" in display order, with "1" for the all-types entry.
        la = new SelectItem("全部", "1");
        labels.add(la);
        la = new SelectItem("轿车", "2");
        labels.add(la);
        la = new SelectItem("SUV", "3");
        labels.add(la);
        la = new SelectItem("电动", "4");
        labels.add(la);
        la = new SelectItem("MPV", "5");
        labels.add(la);
        la = new SelectItem("跑车", "6");
        labels.add(la);
        la = new SelectItem("皮卡", "7");
        labels.add(la);

        UserDetailInfoItem infoItem;
        List<SelectItem> selectItems;
        SelectItem selectItem;

        userDetailInfoItems.clear();
        // A heading row has only a label and input type NONE; it gets no key and no select items.
        infoItem = new UserDetailInfoItem("基本信息（选填）");
        infoItem.setInputType(UserDetailInfoItem.InputType.NONE);
        userDetailInfoItems.add(infoItem);

        // Choice values are the strings "1" to "6" in display order, stored under the key
        // profession.
        infoItem = new UserDetailInfoItem("职业身份");
        infoItem.setInputType(InputType.SELECT);
        infoItem.setKey("profession");
        selectItems = new ArrayList<>();

        selectItem = new SelectItem("事业单位", "1");
        selectItems.add(selectItem);

        // 值：1 2 3 4 5 6
        selectItem = new SelectItem("上班族", "2");
        selectItems.add(selectItem);
        selectItem = new SelectItem("企业主", "3");
        selectItems.add(selectItem);
        selectItem = new SelectItem("个体户", "4");
        selectItems.add(selectItem);
        selectItem = new SelectItem("学生", "5");
        selectItems.add(selectItem);
        selectItem = new SelectItem("无固定职业", "6");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        // Both the field and each of its choices are flagged as ranges, and every choice carries
        // min/max strings instead of a single value.
        infoItem = new UserDetailInfoItem("工资收入");
        infoItem.setInputType(InputType.SELECT);
        infoItem.setKey("salary");
        infoItem.setRange(true);
        selectItems = new ArrayList<>();

        selectItem = new SelectItem("3000以下");
        selectItem.setRange(true);
        selectItem.setMinValue("0");
        selectItem.setMaxValue("3000");
        selectItems.add(selectItem);

        selectItem = new SelectItem("3000-5000");
        selectItem.setRange(true);
        selectItem.setMinValue("3000");
        selectItem.setMaxValue("5000");
        selectItems.add(selectItem);

        selectItem = new SelectItem("5000-8000");
        selectItem.setRange(true);
        selectItem.setMinValue("5000");
        selectItem.setMaxValue("8000");
        selectItems.add(selectItem);

        selectItem = new SelectItem("8000-12000");
        selectItem.setRange(true);
        selectItem.setMinValue("8000");
        selectItem.setMaxValue("12000");
        selectItems.add(selectItem);

        selectItem = new SelectItem("12000-20000");
        selectItem.setRange(true);
        selectItem.setMinValue("12000");
        selectItem.setMaxValue("20000");
        selectItems.add(selectItem);

        // The top band uses String.valueOf(Integer.MAX_VALUE), which is "2147483647", as its open
        // upper bound, unlike priceRange, which uses "0" for that.
        selectItem = new SelectItem("20000以上");
        selectItem.setRange(true);
        selectItem.setMinValue("20000");
        selectItem.setMaxValue(String.valueOf(Integer.MAX_VALUE));
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("证件类型");
        infoItem.setInputType(InputType.SELECT);
        infoItem.setKey("certificateType");
        selectItems = new ArrayList<>();

        // 值：1 2 3
        selectItem = new SelectItem("身份证", "1");
        selectItems.add(selectItem);
        selectItem = new SelectItem("护照", "2");
        selectItems.add(selectItem);
        selectItem = new SelectItem("军官证", "3");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        // This is the only EDIT row, a free-text field with a key and no select items.
        infoItem = new UserDetailInfoItem("证件号码");
        infoItem.setInputType(InputType.EDIT);
        infoItem.setKey("certificateNumber");
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("驾        照");
        infoItem.setInputType(InputType.SELECT);
        // Yes/no answers are stored as the strings "true" and "false", not as booleans, so readers
        // must parse or compare them as text.
        infoItem.setKey("hasDriveLicense");
        selectItems = new ArrayList<>();

        // 代表: true false
        selectItem = new SelectItem("有驾照（考取中）", "true");
        selectItems.add(selectItem);
        selectItem = new SelectItem("无驾照", "false");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("婚姻状态");
        infoItem.setInputType(InputType.SELECT);
        // Here "false" comes first in the list, the reverse of the order used by the licence,
        // social insurance and housing fund rows.
        infoItem.setKey("married");
        selectItems = new ArrayList<>();

        // 代表：false true
        selectItem = new SelectItem("未婚", "false");
        selectItems.add(selectItem);
        selectItem = new SelectItem("已婚", "true");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        // Second heading row; the fields after it, down to the end of the list, belong to this
        // section.
        infoItem = new UserDetailInfoItem("资质信息（选填）");
        infoItem.setInputType(InputType.NONE);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("信用记录");
        infoItem.setInputType(InputType.SELECT);
        // Choice values are the strings "1" to "4", ordered from good credit to no credit record.
        infoItem.setKey("creditRecord");
        selectItems = new ArrayList<>();

        // 值：1 2 3 4
        selectItem = new SelectItem("信用良好", "1");
        selectItems.add(selectItem);
        selectItem = new SelectItem("少数逾期", "2");
        selectItems.add(selectItem);
        selectItem = new SelectItem("长期多次逾期", "3");
        selectItems.add(selectItem);
        selectItem = new SelectItem("无信用记录", "4");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("学        历");
        infoItem.setInputType(InputType.SELECT);
        infoItem.setKey("education");
        selectItems = new ArrayList<>();

        // 值：1 2 3 4 5
        selectItem = new SelectItem("初中及以下", "1");
        selectItems.add(selectItem);
        selectItem = new SelectItem("高中或技校或职业学校", "2");
        selectItems.add(selectItem);
        selectItem = new SelectItem("大专", "3");
        selectItems.add(selectItem);
        selectItem = new SelectItem("本科", "4");
        selectItems.add(selectItem);
        selectItem = new SelectItem("硕士及以上", "5");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("住房情况");
        infoItem.setInputType(InputType.SELECT);
        // Choice values are the strings "1" to "3" under the key housingInfo.
        infoItem.setKey("housingInfo");
        selectItems = new ArrayList<>();

        // 值：1 2 3
        selectItem = new SelectItem("自有全款房", "1");
        selectItems.add(selectItem);
        selectItem = new SelectItem("自有贷款房", "2");
        selectItems.add(selectItem);
        selectItem = new SelectItem("租赁", "3");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("本地社保");
        infoItem.setInputType(InputType.SELECT);
        infoItem.setKey("hasLocalSocialInsurance");
        selectItems = new ArrayList<>();

        // 代表: true false
        selectItem = new SelectItem("有本地社保", "true");
        selectItems.add(selectItem);
        selectItem = new SelectItem("无本地社保", "false");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);


        infoItem = new UserDetailInfoItem("公  积  金");
        infoItem.setInputType(InputType.SELECT);
        infoItem.setKey("hasHousingFund");
        selectItems = new ArrayList<>();

        // 代表: true false
        selectItem = new SelectItem("有公积金", "true");
        selectItems.add(selectItem);
        selectItem = new SelectItem("无公积金", "false");
        selectItems.add(selectItem);

        infoItem.setSelectItems(selectItems);
        userDetailInfoItems.add(infoItem);
    }

    private StaticData() {
    }

    /**
     * Returns a new ArrayList with one entry per input item, in the same order, so an empty list
     * gives an empty list; a null list, or a null element inside it, throws NullPointerException
     * from the loop or the clone call.
     */
    public static List<SelectItem> copySelectItems(List<SelectItem> selectItems) {
        List<SelectItem> newSelectItemList = new ArrayList<>();
        for (SelectItem selectItem : selectItems) {
            // The new list holds whatever clone() returns for each item, so how far it is kept
            // apart from the shared tables depends on SelectItem.clone.
            newSelectItemList.add(selectItem.clone());
        }
        return newSelectItemList;
    }

}
