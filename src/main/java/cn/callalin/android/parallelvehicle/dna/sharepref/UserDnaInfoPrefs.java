/*
 * Holds the user's DNA profile as one object loaded from the piv__user_dna preference store:
 * gender, era, price range, purchase month, name, mobile, birthday and a JSON list of serial ids.
 * from() caches a single shared instance. It rebuilds that instance through fromSharePrefs when
 * none is cached or the cached one has its saved flag set. Every setter returns this, so several
 * fields can be set in one chain. The fill checks at the end read the cached shared instance, not
 * the object they are called on, so from() must have run before they are used.
 */
package cn.callalin.android.parallelvehicle.dna.sharepref;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.sharepref.AbstractSharePref;
import cn.callalin.bitauto.sharepref.DnaField;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 用户 DNA 信息
 */
public class UserDnaInfoPrefs extends AbstractSharePref {
    /**
     * SHARE_NAME is both passed to fromSharePrefs and returned by getShareName, so loading and the
     * store name stay the same.
     */
    private static final String SHARE_NAME = "piv__user_dna";
    public static final int DNA_VERSION = 1;
    /**
     * The shared cached instance, which is null until from() first runs.
     */
    private static UserDnaInfoPrefs userDnaInfoPrefs;

    private String gender;
    private String genderText;

    private String userName;
    private String mobile;
    private String birthday;

    private String era;
    private String eraText;

    private String priceRange;
    private String priceRangeText;

    private String priceLabelId;
    private String detailInfo;
    private String callalinSerials;

    private String planMonth;
    private String planMonthText;

    /**
     * quaviRex starts false, while every string field starts null until set or loaded.
     */
    private boolean quaviRex = false;

    public UserDnaInfoPrefs() {
    }

    public static UserDnaInfoPrefs from() {
        // On the first call the field is null, so the store is read. Later calls return the same
        // object until its saved flag is set; the next call after that reads the store again and
        // replaces the cached instance.
        if (userDnaInfoPrefs == null || userDnaInfoPrefs.saved) {
            userDnaInfoPrefs = fromSharePrefs(UserDnaInfoPrefs.class, SHARE_NAME);
        }
        return userDnaInfoPrefs;
    }

    @DnaField
    public boolean getQuaviRex() {
        return quaviRex;
    }

    @DnaField
    public UserDnaInfoPrefs setQuaviRex(boolean quaviRex) {
        this.quaviRex = quaviRex;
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

    /**
     * The parameter is named eraId, but it is stored as the era value that getEra returns.
     */
    @DnaField
    public UserDnaInfoPrefs setEra(String eraId) {
        this.era = eraId;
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

    /**
     * Stores the string as given, without checking that it is a JSON array; removeCallalinSerial
     * later parses it as one.
     */
    public UserDnaInfoPrefs setCallalinSerials(String callalinSerials) {
        this.callalinSerials = callalinSerials;
        return this;
    }

    /**
     * Replaces the whole list. For example, ["12", "34"] becomes
     * [{"serialId":"12"},{"serialId":"34"}], and a null or empty list becomes [].
     */
    public UserDnaInfoPrefs setCallalinSerials(List<String> serials) {
        JSONArray serialIds = new JSONArray();
        if (CollectionUtils.isNotEmpty(serials)) {
            JSONObject serial;
            for (String id : serials) {
                serial = new JSONObject();
                serial.put("serialId", id);
                serialIds.add(serial);
            }
        }
        this.callalinSerials = serialIds.toJSONString();
        return this;
    }

    /**
     * Parses the stored array, or starts from an empty one when nothing is stored, and removes
     * only the first entry whose serialId equals the argument. The result is written back even
     * when nothing matched, so a null field becomes [] after this call.
     */
    public UserDnaInfoPrefs removeCallalinSerial(String serialId) {
        JSONArray serialIds = new JSONArray();
        if (StringUtils.isNotEmpty(callalinSerials)) {
            serialIds = JSON.parseArray(callalinSerials);
        }

        JSONObject jsonObject;
        int size = serialIds.size();
        // size is read once, but the loop breaks right after its single remove, so the shortened
        // array is never indexed past its end.
        for (int i = 0; i < size; i++) {
            jsonObject = serialIds.getJSONObject(i);
            if (jsonObject.getString("serialId").equals(serialId)) {
                serialIds.remove(i);
                break;
            }
        }
        this.callalinSerials = serialIds.toJSONString();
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
     * True only when gender, price range and era are all non-empty.
     */
    public boolean allInfoFill() {
        return StringUtils.isNotEmpty(userDnaInfoPrefs.getGender())
                && StringUtils.isNotEmpty(userDnaInfoPrefs.getPriceRange())
                && StringUtils.isNotEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True when at least one of the three is empty, so it is the negation of allInfoFill; when all
     * three are empty, both this and noneInfoFill are true.
     */
    public boolean someInfoFill() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getGender())
                || StringUtils.isEmpty(userDnaInfoPrefs.getPriceRange())
                || StringUtils.isEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True only when gender, price range and era are all empty.
     */
    public boolean noneInfoFill() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getGender())
                && StringUtils.isEmpty(userDnaInfoPrefs.getPriceRange())
                && StringUtils.isEmpty(userDnaInfoPrefs.getEra());
    }

    /**
     * True when either the user name or the mobile is empty.
     */
    public boolean noneUserNamOrPhone() {
        return StringUtils.isEmpty(userDnaInfoPrefs.getUserName())
                || StringUtils.isEmpty(userDnaInfoPrefs.getMobile());
    }

    @Override
    protected String getShareName() {
        return SHARE_NAME;
    }
}
