package cn.callalin.xiaomi.android.wz.activity;

import java.util.List;

/**
 * The province list of SelectCityActivity.
 */
class ProvinceListAdapter extends NameListAdapter {

    ProvinceListAdapter(SelectCityActivity activity) {
        super(activity);
    }

    @Override
    List<?> items() {
        return activity.provinces;
    }
}
