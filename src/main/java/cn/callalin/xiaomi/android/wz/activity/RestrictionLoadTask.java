package cn.callalin.xiaomi.android.wz.activity;

/**
 * The refresh button of RestrictionNoActivity: reloads the rules of the city now shown.
 */
class RestrictionLoadTask extends CityCodeTask {

    RestrictionLoadTask(RestrictionNoActivity activity) {
        super(activity, activity.selectedCity == null ? null : activity.selectedCity.getCode());
    }
}
