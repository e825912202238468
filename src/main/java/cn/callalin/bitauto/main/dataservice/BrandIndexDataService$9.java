package cn.callalin.bitauto.main.dataservice;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetAllRecommendApi;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.AllRecommendResultEntity;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.text.SimpleDateFormat;
import java.util.Date;

// 更新全部推荐并通知用户信息变化
class BrandIndexDataService$9 implements BitautoDataLoader<Void> {
    BrandIndexDataService$9(BrandIndexDataService brandIndexDataService) {
    }

    @Override
    public Void loadData() throws Exception {
        try {
            BitautoSafeCarTypeBasicGetAllRecommendApi api = new BitautoSafeCarTypeBasicGetAllRecommendApi();
            api.setCityId(BitAutoAreaManager.getInstance().getCurrentCity().getId());
            if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange()) && UserDnaInfoPrefs.from().getPriceRange().contains("-")) {
                String[] array = UserDnaInfoPrefs.from().getPriceRange().split("-");
                // A bound of "0" is treated as unbounded and left unset, e.g. "0-20" sets only max
                // 20.
                if (!"0".equals(array[0])) {
                    api.setMin(array[0]);
                }
                if (array.length > 1 && !"0".equals(array[1])) {
                    api.setMax(array[1]);
                }
            }
            AllRecommendResultEntity allRecommendResultEntity = api.request();
            // Preferences are saved and the broadcast is sent only when a result comes back.
            if (allRecommendResultEntity != null) {
                String brands = allRecommendResultEntity.getBrands();
                String serials = allRecommendResultEntity.getSerials();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                OtherPrefs
                        .from()
                        .setRecommendBrands(brands)
                        .setRecommendSerials(serials)
                        .setRecommendTime(format.format(new Date()))
                        .save();

                // Fires after the preferences are saved, so listeners read the new values.
                BroadcastEventUtils.sendBroadcastEvent(CallalinConfig.getContext(), new UserInfoChangedBroadcastEvent());
            }
        } catch (Exception e) {
            // Every exception is logged and swallowed; the caller passes no callback, so a failure
            // is never reported.
            Logger.logException("Exception", e);
        }
        return null;
    }
}
