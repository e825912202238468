// Stand-in for the Huawei game buoy SDK's buoy settings (storage.BuoySettingStore): the hide notice setting, empty until set.
package storage;

import android.content.Context;

public class BuoySettingStore {
    private static final BuoySettingStore INSTANCE = new BuoySettingStore();

    public static BuoySettingStore getInstance() {
        return INSTANCE;
    }

    public String getNoticeSetting(Context context) {
        return new CacheStore(context, "buoy_setting").getString("notice_setting");
    }
}
