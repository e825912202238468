package cn.callalin.calmetec.details;

import cn.callalin.android.share.ShareManager;
import cn.callalin.android.weizhanglib.data.WeiZhang;
import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.calmetec.entity.WeiZhangDetails;
import cn.callalin.calmetec.weizhang.model.WeizhangRecordModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares the detail page's place through the share panel: its address, city code and token, and
 * for a rank or nearby place the violation count.
 */
class ShareHelper {
    private static final String SHARE_KEY = "weizhang-address-detail";

    static void share(int fromType, WeiZhang weizhang, CityRankEntity rankEntity, WeizhangRecordModel recordModel,
                      WeiZhangDetails details) {
        String address = null, cityCode = null, token = null;
        int count = -1;
        if (fromType == CalmetecDetailActivity.FROM_RECORD && recordModel != null) {
            address = recordModel.getAddress();
            cityCode = recordModel.getCityCode();
            token = recordModel.getToken();
        } else if (fromType == CalmetecDetailActivity.FROM_RANK && rankEntity != null) {
            address = rankEntity.getAddress();
            cityCode = rankEntity.getCityCode();
            token = rankEntity.getToken();
            count = rankEntity.getWeizhangCount();
        } else if (fromType == CalmetecDetailActivity.FROM_WEIZHANG && weizhang != null) {
            address = weizhang.getAddress();
            cityCode = weizhang.getCityCode();
            token = weizhang.getToken();
            count = weizhang.getWeizhangCount();
        }
        Map<String, String> params = new HashMap<>();
        params.put("address", address == null ? "" : address);
        params.put("cityCode", cityCode == null ? "" : cityCode);
        params.put("token", token == null ? "" : token);
        String content = count >= 0 ? "此处已有 " + count + " 次违章" : address;
        ShareManager.getInstance().share(SHARE_KEY, params, null, address, content, true);
    }
}
