package cn.callalin.calmetec.activities;

import cn.callalin.android.core.config.CallalinActivity;

import calmetec.manager.AdDisplayHelper;

/**
 * Activity that may show the reward video ad each time it resumes, as WeizhangActivity does.
 */
public abstract class CallalinAdActivity extends CallalinActivity {

    @Override
    protected void onResume() {
        super.onResume();
        AdDisplayHelper.showRewardVideoAd(this);
    }
}
