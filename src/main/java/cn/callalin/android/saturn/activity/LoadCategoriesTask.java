package cn.callalin.android.saturn.activity;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.data.list.ClubCategoryJsonData;

/**
 * Loads the club categories in the background; an empty or failed load leaves a tip over the list.
 */
class LoadCategoriesTask implements Runnable {
    private final ClubCategoryActivity activity;

    LoadCategoriesTask(ClubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<ClubCategoryJsonData> list = null;
        String tips = null;
        try {
            list = activity.saturnApi.getClubCategories();
            if (!CheckUtils.isNotEmptyList(list)) {
                tips = "暂无车友会分类";
            }
        } catch (Exception e) {
            LogUtils.e(e);
            tips = "加载失败";
        }
        final List<ClubCategoryJsonData> result = list;
        final String resultTips = tips;
        CallalinConfig.postOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (resultTips != null) {
                    activity.loadingTipsView.showTips(resultTips);
                } else {
                    activity.loadingTipsView.hide();
                    activity.categoryAdapter.setData(result);
                }
            }
        });
    }
}
