/*
 * Entry activity for the practice-car screen. It reads which FirstEntrance launched it, runs
 * foreground initialization on the calling thread, and queues background initialization through
 * CallalinConfig.execute. It then publishes the entrance on the Constant singleton. Only for the
 * JKDB entrance, it records new-versus-returning-user statistics. Finally it shows
 * PracticeFragment.
 */
package cn.callalin.bitauto.practice;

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

public class PracticeActivity extends BitautoBaseActivity {

    /**
     * CXK is the default only until initExtras runs; after that the field holds whatever the extra
     * contained.
     */
    private FirstEntrance firstEntrance = FirstEntrance.CXK;
    public static final String EXTRA_FIRST_ENTRANCE = "first_entrance";

    public static Intent newIntent(Context context,FirstEntrance entrance){
        Intent intent = new Intent(context, PracticeActivity.class);
        intent.putExtra(EXTRA_FIRST_ENTRANCE, entrance);
        return intent;
    }

    @Override
    public void initExtras(Bundle extras) {
        // Replaces the default with the extra. Launching through newIntent ensures the extra is
        // set; onCreated dereferences this field without a null check.
        firstEntrance = (FirstEntrance) extras.getSerializable(EXTRA_FIRST_ENTRANCE);
    }

    @Override
    public void onCreated() {
        BitautoInitializer.INSTANCE.initForeground();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                BitautoInitializer.INSTANCE.initBackground();
            }
        });
        // The entrance is published globally before the fragment is shown.
        Constant.getInstance().setFirstEntrance(firstEntrance);

        if(firstEntrance.equals(FirstEntrance.JKDB)){
            //用来区分新用户和老用户
            String lastLaunchTime = OtherPrefs.from().getLastLaunchTime();
            StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(),"新车总数",(new StringBuilder()).append("新车")
                    .append(TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户").toString());
            // Launch statistics receive the same OtherPrefs instance that supplied the launch
            // time.
            StatisticsUtil.statLaunchUser(this, OtherPrefs.from());
        }
        replaceFragment(PracticeFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "练手好车";
    }
}
