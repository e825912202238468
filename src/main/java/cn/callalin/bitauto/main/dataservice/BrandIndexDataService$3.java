package cn.callalin.bitauto.main.dataservice;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.api.BitautoRecommendGetDailyRecommendSerialsApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.List;

//获取每日推荐
class BrandIndexDataService$3 implements BitautoDataLoader<List<SerialEntity>> {
    BrandIndexDataService$3(BrandIndexDataService brandIndexDataService) {
    }

    @Override
    public List<SerialEntity> loadData() throws Exception {
        BitautoRecommendGetDailyRecommendSerialsApi api = new BitautoRecommendGetDailyRecommendSerialsApi();
        api.setBuyPlanMonth(UserDnaInfoPrefs.from().getPlanMonth());
        api.setEra(UserDnaInfoPrefs.from().getEra());
        api.setGender(UserDnaInfoPrefs.from().getGender());
        String priceRange = UserDnaInfoPrefs.from().getPriceRange();
        // Only a range containing a dash is split, e.g. "10-20" gives min "10" and max "20"; a
        // value like "10-" has only one element after split, so max is set only when present.
        if (StringUtils.isNotEmpty(priceRange) && priceRange.contains("-")) {
            String[] array = priceRange.split("-");
            api.setMin(array[0]);
            if (array.length > 1) {
                api.setMax(array[1]);
            }
        }
        // Each field is read from a fresh UserDnaInfoPrefs.from() call rather than a shared
        // instance.
        api.setCallalinSerials(UserDnaInfoPrefs.from().getCallalinSerials());
        return api.request().getItemList();
    }
}
