package fragment;

import cn.callalin.android.sdk.advert.db.entity.AdvertEntity;
import cn.callalin.android.sdk.advert.db.utils.ElteZaUtils;

/**
 * Debug screen: the cached server answer of one ad space.
 */
public class AdDataFragment extends AdLogDetailFragment {

    @Override
    protected CharSequence buildText() {
        AdvertEntity entity = ElteZaUtils.getAdvertEntity(adId, "");
        return entity == null ? "no cached data of " + adId : entity.getAdvertData();
    }
}
