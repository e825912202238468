package cn.callalin.android.select.car.library;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.select.car.library.model.ApSerialListTabType;
import cn.callalin.android.select.car.library.utils.StateHelper;
import cn.callalin.android.wuhan.widget.TabButtonIndicator;

/** 切换 在售 / 停售 / 概念车 标签后重新加载车系 */
class SerialsTabClickListener implements TabButtonIndicator.OnTabButtonClickListener {
	private final ApSelectCarSerialsActivity activity;

	SerialsTabClickListener(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClick(int index, String text) {
		activity.tabType = ApSerialListTabType.parse(index);
		StateHelper.loadingState(activity.loadingLayout, activity.netErrorLayout, activity.noDataLayout);
		CallalinConfig.execute(new SerialsLoadRunnable(activity));
	}
}
