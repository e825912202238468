/*
 * Stores questionnaire answers and contact details in the "bit_auto_user_dna" preference file
 * through AbstractSharePref's reflection-based load and save. Answer accessors marked DnaField get
 * a version suffix on their keys, while name, mobile, birthday, price label, detail info and the
 * serial list use plain keys. The serial list is kept as one JSON array string of objects with a
 * serialId field, edited through setCallalinSerials(List) and removeCallalinSerial. The fill-check
 * methods read the instance cached by from(), not the object they are called on.
 */
package cn.callalin.bitauto.sharepref;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 存储用户问卷中的个人信息
 * 包括用户名、手机号以及Dna问题的数据结果
 */
public class UserDnaInfoPrefs extends AbstractSharePref {

    /**
     * getKey takes the key suffix from the annotation's version(), not from this constant.
     */
    public static final int DNA_VERSION = 5;
    private static UserDnaInfoPrefs userDnaInfoPrefs;
    private static final String SHARE_NAME = "bit_auto_user_dna";

    private String planMonth;
    private String planMonthText;
    private String era;
    private String eraText;
    private String gender;
    private String genderText;
    private String detailInfo;

    private String userName; //用户名
    private String mobile; //手机号
    private String birthday; //生日
    private String priceRange;//价格区间值
    private String priceRangeText;//价格区间
    private String priceLabelId; // 优商价格标签id
    private String callalinSerials; //蘑菇用车行为偏好车型
    private boolean quaviRex = false;//选车达人是否购车指南最新内容已经查看

    public static UserDnaInfoPrefs from() {
        if (userDnaInfoPrefs == null || userDnaInfoPrefs.saved) {
            userDnaInfoPrefs = fromSharePrefs(UserDnaInfoPrefs.class, SHARE_NAME);
        }
        return userDnaInfoPrefs;
    }

    /**
     * With the default version 5 the key is "quavirex_5"; changing the annotation version makes
     * these accessors read and write a new key, leaving old values under the previous one.
     */
    @DnaField
    public boolean getQuaviRex() {
        return quaviRex;
    }

    @DnaField
    public UserDnaInfoPrefs setQuaviRex(boolean isQuaviRexShown) {
        this.quaviRex = isQuaviRexShown;
        return this;
    }

    @DnaField
    public String getPlanMonth() {
        return planMonth;
    }

    @DnaField
    public UserDnaInfoPrefs setPlanMonth(String planMonth) {
        this.planMonth = planMonth;
        return this;
    }

    @DnaField
    public String getPlanMonthText() {
        return planMonthText;
    }

    @DnaField
    public UserDnaInfoPrefs setPlanMonthText(String planMonthText) {
        this.planMonthText = planMonthText;
        return this;
    }

    @DnaField
    public String getEra() {
        return era;
    }

    @DnaField
    public UserDnaInfoPrefs setEra(String era) {
        this.era = era;
        return this;
    }

    @DnaField
    public String getEraText() {
        return eraText;
    }

    @DnaField
    public UserDnaInfoPrefs setEraText(String eraText) {
        this.eraText = eraText;
        return this;
    }

    @DnaField
    public String getGender() {
        return gender;
    }

    @DnaField
    public UserDnaInfoPrefs setGender(String gender) {
        this.gender = gender;
        return this;
    }

    @DnaField
    public String getGenderText() {
        return genderText;
    }

    @DnaField
    public UserDnaInfoPrefs setGenderText(String genderText) {
        this.genderText = genderText;
        return this;
    }

    /**
     * No DnaField here, so the key is just "username".
     */
    public String getUserName() {
        return userName;
    }

    public UserDnaInfoPrefs setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getMobile() {
        return mobile;
    }

    public UserDnaInfoPrefs setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    @DnaField
    public String getPriceRange() {
        return priceRange;
    }

    @DnaField
    public UserDnaInfoPrefs setPriceRange(String priceRange) {
        this.priceRange = priceRange;
        return this;
    }

    @DnaField
    public String getPriceRangeText() {
        return priceRangeText;
    }

    @DnaField
    public UserDnaInfoPrefs setPriceRangeText(String priceRangeText) {
        this.priceRangeText = priceRangeText;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public UserDnaInfoPrefs setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getPriceLabelId() {
        return priceLabelId;
    }

    public UserDnaInfoPrefs setPriceLabelId(String priceLabelId) {
        this.priceLabelId = priceLabelId;
        return this;
    }

    public String getCallalinSerials() {
        return callalinSerials;
    }

    public UserDnaInfoPrefs setCallalinSerials(String callalinSerials) {
        this.callalinSerials = callalinSerials;
        return this;
    }

    /**
     * fromSharePrefs skips this List overload because it fills only String, int and boolean
     * setters, so loading goes through the String version. An empty list stores "[]"; a list of
     * "12" and "34" becomes [{"serialId":"12"},{"serialId":"34"}].
     */
    public UserDnaInfoPrefs setCallalinSerials(List<String> serialIdList) {
        JSONArray serials = new JSONArray();
        if (CollectionUtils.isNotEmpty(serialIdList)) {
            for (String serialId : serialIdList) {
                JSONObject serial = new JSONObject();
                serial.put("serialId", serialId);
                serials.add(serial);
            }
        }
        callalinSerials = serials.toJSONString();
        return this;
    }

    /**
     * Parses the stored array, or starts empty when none is stored, removes only the first entry
     * whose serialId equals the argument, and writes the array back. The break after removal
     * matters because length was read before the loop.
     */
    public UserDnaInfoPrefs removeCallalinSerial(String serialId) {
        JSONArray serials = new JSONArray();
        if (StringUtils.isNotEmpty(callalinSerials)) {
            serials = JSON.parseArray(callalinSerials);
        }
        int length = serials.size();
        for (int i = 0; i < length; i++) {
            JSONObject json = serials.getJSONObject(i);
            if (json.getString("serialId").equals(serialId)) {
                serials.remove(i);
                break;
            }
        }
        callalinSerials = serials.toJSONString();
        return this;
    }

    public String getDetailInfo() {
        return detailInfo;
    }

    public UserDnaInfoPrefs setDetailInfo(String detailInfo) {
        this.detailInfo = detailInfo;
        return this;
    }

    /**
     * True only when gender, price range and era are all non-empty on the cached instance.
     */
    public boolean allInfoFill() {
        return StringUtils.isNotEmpty(userDnaInfoPrefs.getGender())
                && StringUtils.isNotEmpty(userDnaInfoPrefs.getPriceRange())
                && StringUtils.isNotEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True when at least one of the three is empty, which includes the case where all three are.
     */
    public boolean someInfoFill() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getGender())
                || StringUtils.isEmpty(userDnaInfoPrefs.getPriceRange())
                || StringUtils.isEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True only when all three are empty.
     */
    public boolean noneInfoFill() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getGender())
                && StringUtils.isEmpty(userDnaInfoPrefs.getPriceRange())
                && StringUtils.isEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True when either the name or the mobile is empty.
     */
    public boolean noneUserNamOrPhone() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getUserName()) || StringUtils.isEmpty(userDnaInfoPrefs.getMobile());
    }

    /**
     * Joins the fields with dashes, with two dashes between plan month and era, then hashes the
     * result with Universal Image Loader's Md5FileNameGenerator. For example, name a, mobile b,
     * price c, month d, era e and gender f give "a-b-c-d--e-f", and null fields appear as "null".
     * Because its name starts with get and it returns String, save() also stores its result under
     * "userinfomd5".
     */
    private String getUserInfoMd5() {
        String md5key = getUserName() + "-"
                + getMobile() + "-" + getPriceRange() + "-"
                + getPlanMonth() + "-" + "-" + getEra() + "-"
                + getGender();
        return new Md5FileNameGenerator().generate(md5key);
    }

    @Override
    protected String getShareName() {
        return SHARE_NAME;
    }
}
