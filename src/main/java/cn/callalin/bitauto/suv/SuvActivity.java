/*
 * Hosts the SUV browsing screen: initExtras reads which entrance launched it from the intent
 * extras, and onCreated runs app initialization, records that entrance in the shared Constant
 * singleton and then shows SuvFragment. onCreated relies on initExtras having already filled
 * firstEntrance. When the entrance is JKDB it also reports new-versus-returning user statistics,
 * based on whether a last launch time is stored.
 */
package cn.callalin.bitauto.suv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.BitautoInitializer;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class SuvActivity extends BitautoBaseActivity {


    /**
     * Key under which newIntent stores the entrance and initExtras reads it back.
     */
    public static final String EXTRA_FIRST_ENTRANCE = "first_entrance";
    /**
     * Entrance that onCreated stores in Constant and checks for statistics; initExtras replaces
     * this default with the extra.
     */
    private FirstEntrance firstEntrance = FirstEntrance.CXK;

    public static Intent newIntent(Context context, FirstEntrance firstEntrance) {
        Intent intent = new Intent(context, SuvActivity.class);
        intent.putExtra(EXTRA_FIRST_ENTRANCE, firstEntrance);
        return intent;
    }

    @Override
    public void initExtras(Bundle bundle) {
        firstEntrance = (FirstEntrance) bundle.getSerializable(EXTRA_FIRST_ENTRANCE);
    }

    @Override
    public void onCreated() {
        // Foreground init runs synchronously before any UI work; the background part is handed to
        // CallalinConfig.execute so it does not block this call.
        BitautoInitializer.INSTANCE.initForeground();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                BitautoInitializer.INSTANCE.initBackground();
            }
        });

        Constant.getInstance().setFirstEntrance(firstEntrance);

        // Only the JKDB entrance reports launch statistics; an empty stored last launch time
        // counts as a new user ("_新用户") and any other value as a returning user ("_老用户").
        if (firstEntrance.equals(FirstEntrance.JKDB)) {
            String lastLaunchTime = OtherPrefs.from().getLastLaunchTime();
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "新车总数",
                    "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户")
            );
            StatisticsUtil.statLaunchUser(this, OtherPrefs.from());
        }

        // The SUV lists live in SuvFragment, whose initData later overwrites the entrance in
        // Constant with FirstEntrance.SUV.
        replaceFragment(SuvFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "SUV";
    }

}
