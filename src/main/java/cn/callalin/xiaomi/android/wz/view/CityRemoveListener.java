package cn.callalin.xiaomi.android.wz.view;

import cn.callalin.sdk.weizhang.data.City;

public interface CityRemoveListener {

    void onRemove(CityPicker picker, City city);
}
