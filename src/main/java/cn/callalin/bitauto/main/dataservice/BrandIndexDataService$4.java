package cn.callalin.bitauto.main.dataservice;

import android.text.TextUtils;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.api.BitautoSaveCarTypeBasicGetAllHotBrandApi;
import cn.callalin.bitauto.base.dataservice.BitautoDataLoader;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.List;

// 热门品牌
class BrandIndexDataService$4 implements BitautoDataLoader<List<BrandEntity>> {
    BrandIndexDataService$4(BrandIndexDataService brandIndexDataService) {
    }

    @Override
    public List<BrandEntity> loadData() throws Exception {
        List<History> tempList = BitAutoDB.getInstance().listOrderForHistory(1);
        // Serial id is taken from the most recent history entry, or 0 when there is no history.
        int serialId = CollectionUtils.isNotEmpty(tempList) ? tempList.get(0).getSerialId() : 0;
        String minPrice = "";
        String maxPrice = "";
        // Price filters apply only when the buy guide is on and the range has a dash; otherwise
        // empty strings are sent.
        if (UserDnaInfoPrefs.from().getQuaviRex() && !TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange()) && UserDnaInfoPrefs.from().getPriceRange().contains("-")) {
            String[] array = UserDnaInfoPrefs.from().getPriceRange().split("-", -1);
            minPrice = array[0];
            maxPrice = array[1];
        }
        BitautoSaveCarTypeBasicGetAllHotBrandApi api = new BitautoSaveCarTypeBasicGetAllHotBrandApi();
        api.setSerialId(serialId);
        api.setMin(minPrice);
        api.setMax(maxPrice);
        List<BrandEntity> entityList = api.request();
        // Caps the list at 5 items; subList returns a view of the API list, not a copy.
        if (entityList.size() > 5) {
            return entityList.subList(0, 5);
        }
        return entityList;
    }
}
