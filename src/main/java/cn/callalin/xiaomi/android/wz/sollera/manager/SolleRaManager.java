package cn.callalin.xiaomi.android.wz.sollera.manager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaResponseModel;
import cn.callalin.xiaomi.android.wz.sollera.model.SolleRaStatusModel;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sollera.SolleRaApi;
import vehicle.VehicleManager;

/**
 * 车主认证：当前用户的认证车（本地保存上次服务端的答复）与车库里未认证的车
 */
public class SolleRaManager {

    private static final String PREFS = "wz_sollera";
    private static final String KEY_CARS = "verified_cars_";

    private static final SolleRaManager instance = new SolleRaManager();

    public interface VerifyStatusCallback {
        void onSuccess(SolleRaStatusModel statusModel);

        void onFail(Exception e);
    }

    public static SolleRaManager getInstance() {
        return instance;
    }

    /**
     * 上次从服务端取到的认证车；未登录时为空
     */
    public List<SolleRaResponseModel> getLocalVerifiedCars() {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null) {
            return Collections.emptyList();
        }
        String json = PreferenceUtils.getString(PREFS, KEY_CARS + user.getCallalinId(), null);
        if (StringUtils.isEmpty(json)) {
            return Collections.emptyList();
        }
        return JSON.parseArray(json, SolleRaResponseModel.class);
    }

    public int getVerifiedCarCount() {
        return getLocalVerifiedCars().size();
    }

    public SolleRaResponseModel findVerifiedCar(String id) {
        for (SolleRaResponseModel car : getLocalVerifiedCars()) {
            if (id.equals(car.getId())) {
                return car;
            }
        }
        return null;
    }

    /**
     * 在后台取服务端的认证车，存到本地，再在主线程答复认证车与车库里未认证的车
     */
    public void requestVerifyStatus(final VerifyStatusCallback callback) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final SolleRaStatusModel status = loadVerifyStatus();
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(status);
                        }
                    });
                } catch (final Exception e) {
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(e);
                        }
                    });
                }
            }
        });
    }

    private SolleRaStatusModel loadVerifyStatus() throws Exception {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        List<SolleRaResponseModel> verified = new ArrayList<SolleRaResponseModel>();
        if (user != null) {
            List<SolleRaResponseModel> list = new SolleRaApi().loadCarList(user.getCallalinId(), SolleRaResponseModel.class);
            if (list != null) {
                verified.addAll(list);
            }
            PreferenceUtils.putString(PREFS, KEY_CARS + user.getCallalinId(), JSON.toJSONString(verified));
        }
        List<VehicleEntity> cars = new ArrayList<VehicleEntity>();
        for (VehicleEntity car : VehicleManager.getInstance().getVehicles()) {
            if (!isVerified(verified, car.getCarno())) {
                cars.add(car);
            }
        }
        return new SolleRaStatusModel(verified, cars);
    }

    private static boolean isVerified(List<SolleRaResponseModel> verified, String carNo) {
        for (SolleRaResponseModel model : verified) {
            if (carNo != null && carNo.equals(model.getCarNo())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 保存一次提交的答复，下次打开时先显示
     */
    public void saveVerifiedCar(SolleRaResponseModel car) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user == null || car == null) {
            return;
        }
        List<SolleRaResponseModel> list = new ArrayList<SolleRaResponseModel>(getLocalVerifiedCars());
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getId() != null && list.get(i).getId().equals(car.getId())) {
                list.remove(i);
            }
        }
        list.add(car);
        PreferenceUtils.putString(PREFS, KEY_CARS + user.getCallalinId(), JSON.toJSONString(list));
    }
}
