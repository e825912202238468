package cn.callalin.android.select.car.library;

import cn.callalin.android.wuhan.widget.TabButtonIndicator;

/** 标签 0 在售、1 停售 */
class TabClickListener implements TabButtonIndicator.OnTabButtonClickListener {
	private final ApSelectCarModelActivity activity;

	TabClickListener(ApSelectCarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClick(int index, String text) {
		if (index == 0) {
			activity.showSaleModels();
		} else {
			activity.showNoSaleModels();
		}
	}
}
