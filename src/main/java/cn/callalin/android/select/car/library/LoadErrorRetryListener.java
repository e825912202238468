package cn.callalin.android.select.car.library;

import android.view.View;

import cn.callalin.android.select.car.library.utils.StateHelper;

class LoadErrorRetryListener implements View.OnClickListener {
	private final ApSelectCarModelActivity activity;

	LoadErrorRetryListener(ApSelectCarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StateHelper.loadingState(activity.loadingLayout, activity.netErrorLayout, activity.noDataLayout);
		activity.loadData();
	}
}
