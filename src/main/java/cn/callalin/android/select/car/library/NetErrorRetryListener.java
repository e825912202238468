package cn.callalin.android.select.car.library;

import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.select.car.library.utils.StateHelper;

class NetErrorRetryListener implements View.OnClickListener {
	private final ApSelectCarSerialsActivity activity;

	NetErrorRetryListener(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		StateHelper.loadingState(activity.loadingLayout, activity.netErrorLayout, activity.noDataLayout);
		CallalinConfig.execute(new SerialsLoadRunnable(activity));
	}
}
