package cn.callalin.bitauto.choosecarhelper.dataservice;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.StaticData;
import cn.callalin.bitauto.api.BitautoOrderLoanApi;
import cn.callalin.bitauto.api.BitautoRecommendGetRecommendSerialByUserProfile3Api;
import cn.callalin.bitauto.api.BitautoRecommendGetRecommendSerialByUserProfileApi;
import cn.callalin.bitauto.api.BitautoUserProfileCreateUserApi;
import cn.callalin.bitauto.api.ZengxianCreateApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.base.dataservice.BitautoDataService;
import cn.callalin.bitauto.base.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.bean.UserDetailInfoItem;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SelectItem;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Loads and posts the data of the DNA buying guide from the answers kept in UserDnaInfoPrefs.
 */
public class ChooseCarHelperDataService extends BitautoDataService {

    public ChooseCarHelperDataService() {
    }

    public ChooseCarHelperDataService(Executor dataLoaderExecutor, Executor callbackExecutor) {
        super(dataLoaderExecutor, callbackExecutor);
    }

    /** The lower and upper price of the stored range "min-max"; empty when none is stored. */
    private static String[] priceRange(UserDnaInfoPrefs prefs) {
        String range = prefs.getPriceRange();
        if (StringUtils.isEmpty(range) || !range.contains("-")) {
            return new String[]{"", ""};
        }
        String[] split = range.split("-");
        return new String[]{split[0], split.length > 1 ? split[1] : ""};
    }

    public void loadRecommendSerialsByUserProfile(DataServiceCallback<List<SerialEntity>> callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {
                UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
                String[] price = priceRange(prefs);
                BitautoRecommendGetRecommendSerialByUserProfileApi api = new BitautoRecommendGetRecommendSerialByUserProfileApi();
                api.setUsername(prefs.getUserName());
                api.setTelephone(prefs.getMobile());
                api.setBuyPlanMonth(prefs.getPlanMonth());
                api.setEra(prefs.getEra());
                api.setGender(prefs.getGender());
                api.setMin(price[0]);
                api.setMax(price[1]);
                return api.request();
            }
        }, callback);
    }

    public void loadRecommendSerialsByUserProfile3(DataServiceCallback<List<SerialEntity>> callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {
                UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
                String[] price = priceRange(prefs);
                BitautoRecommendGetRecommendSerialByUserProfile3Api api = new BitautoRecommendGetRecommendSerialByUserProfile3Api();
                api.setBuyPlanMonth(prefs.getPlanMonth());
                api.setEra(prefs.getEra());
                api.setGender(prefs.getGender());
                api.setMin(price[0]);
                api.setMax(price[1]);
                api.setCallalinSerials(prefs.getCallalinSerials());
                return api.request();
            }
        }, callback);
    }

    public void postUserProfile() {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
                String[] price = priceRange(prefs);
                BitautoUserProfileCreateUserApi api = new BitautoUserProfileCreateUserApi();
                api.setUsername(prefs.getUserName());
                api.setTelephone(prefs.getMobile());
                api.setBuyPlanMonth(prefs.getPlanMonth());
                api.setEra(prefs.getEra());
                api.setGender(prefs.getGender());
                api.setMin(price[0]);
                api.setMax(price[1]);
                return api.request();
            }
        }, null);
    }

    /** Posts the stored detailed profile (with the loan's orderId) as the loan request's content. */
    public void postUserDetailInfo() {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                String detailInfo = UserDnaInfoPrefs.from().getDetailInfo();
                if (StringUtils.isEmpty(detailInfo)) {
                    return false;
                }
                BitautoOrderLoanApi api = new BitautoOrderLoanApi();
                api.setContent(JSON.parseObject(detailInfo));
                return api.request();
            }
        }, null);
    }

    public void postInsuranceData(DataServiceCallback<Boolean> callback) {
        load(new BitautoDataLoader<Boolean>() {
            @Override
            public Boolean loadData() throws Exception {
                UserDnaInfoPrefs prefs = UserDnaInfoPrefs.from();
                ZengxianCreateApi api = new ZengxianCreateApi();
                api.setGender(prefs.getGender());
                api.setName(prefs.getUserName());
                api.setMobile(prefs.getMobile());
                api.setBirthday(prefs.getBirthday());
                return api.request();
            }
        }, callback);
    }

    /** The form items with the choices and texts of the stored detailed profile filled in. */
    public void loadUserDetailInfoData(DataServiceCallback<List<UserDetailInfoItem>> callback) {
        load(new BitautoDataLoader<List<UserDetailInfoItem>>() {
            @Override
            public List<UserDetailInfoItem> loadData() throws Exception {
                String detailInfo = UserDnaInfoPrefs.from().getDetailInfo();
                JSONObject saved = StringUtils.isEmpty(detailInfo) ? new JSONObject() : JSON.parseObject(detailInfo);
                List<UserDetailInfoItem> items = new ArrayList<>(StaticData.userDetailInfoItems);
                for (UserDetailInfoItem item : items) {
                    if (item.getInputType() == UserDetailInfoItem.InputType.EDIT) {
                        item.setEditValue(saved.getString(item.getKey()));
                    } else if (item.getInputType() == UserDetailInfoItem.InputType.SELECT && item.getSelectItems() != null) {
                        item.setSelectedItem(null);
                        for (SelectItem selectItem : item.getSelectItems()) {
                            boolean match = item.isRange()
                                    ? StringUtils.isNotEmpty(selectItem.getMaxValue()) && selectItem.getMaxValue().equals(saved.getString(item.getKey() + "Max"))
                                    : StringUtils.isNotEmpty(selectItem.getValue()) && selectItem.getValue().equals(saved.getString(item.getKey()));
                            if (match) {
                                item.setSelectedItem(selectItem);
                            }
                        }
                    }
                }
                return items;
            }
        }, callback);
    }
}
