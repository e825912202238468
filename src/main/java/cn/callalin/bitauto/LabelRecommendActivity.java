/*
 * Activity that opens the label recommendation list. newIntent packs a label id, a recommend type
 * and a level as extras, and initExtras reads them back. onCreated runs module initialization,
 * records the entrance and launch statistics, then hosts LabelRecommendFragment with the same
 * three values. It shows no toolbar and does not fit system windows.
 */
package cn.callalin.bitauto;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.base.BitautoBaseActivity;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.utils.StatisticsUtil;

/**
 * 8-12万热销和90后最爱
 */
public class LabelRecommendActivity extends BitautoBaseActivity {
    public static final String EXTRA_LABEL_ID = "label_id";
    public static final String EXTRA_RECOMMEND_TYPE = "recomment_type";
    public static final String EXTRA_LEVEL = "level";

    /**
     * The extra keys here must match those read in initExtras. A missing label id reads back as 0
     * through Bundle.getInt.
     */
    public static Intent newIntent(Context context, int labelId, String mRecommendType, String level) {
        Intent intent = new Intent(context, LabelRecommendActivity.class);
        intent.putExtra(EXTRA_LABEL_ID, labelId);
        intent.putExtra(EXTRA_RECOMMEND_TYPE, mRecommendType);
        intent.putExtra(EXTRA_LEVEL, level);
        return intent;
    }

    private int labelId;
    private String recommendType;
    private String level;

    @Override
    public void initExtras(Bundle bundle) {
        labelId = bundle.getInt(EXTRA_LABEL_ID);
        recommendType = bundle.getString(EXTRA_RECOMMEND_TYPE);
        level = bundle.getString(EXTRA_LEVEL);
    }

    @Override
    public void onCreated() {

        // Foreground initialization runs on the calling thread first; the background part is
        // handed to CallalinConfig.execute afterwards.
        BitautoInitializer.INSTANCE.initForeground();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                BitautoInitializer.INSTANCE.initBackground();
            }
        });

        // Sets the first entrance on the shared singleton, so later reads of getFirstEntrance
        // return JKDB.
        Constant.getInstance().setFirstEntrance(FirstEntrance.JKDB);
        String prevLaunchTime = OtherPrefs.from().getLastLaunchTime();
        // The user counts as new when no previous launch time is stored (null or empty). This
        // value is read before statLaunchUser runs.
        StatisticsUtil.statUser(CallalinConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(prevLaunchTime) ? "_新用户" : "_老用户"));
        StatisticsUtil.statLaunchUser(this, OtherPrefs.from());// app启动统计
        replaceFragment(LabelRecommendFragment.newInstance(labelId, recommendType, level));
    }

    @Override
    protected Toolbar getToolBar() {
        return null;
    }

    @Override
    protected boolean isFitsSystemWindow() {
        return false;
    }

    @Override
    public String getStatName() {
        return "标签推荐列表";
    }
}
