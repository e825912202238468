package cn.callalin.android.select.car.library;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/** 【全部车型】：只选到车系 */
class BrandSeriesClickListener implements View.OnClickListener {
	private final ApSelectCarModelActivity activity;

	BrandSeriesClickListener(ApSelectCarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResultAndFinish(ApReturnedResultItem.ALL_MODELS_ID, ApReturnedResultItem.ALL_MODELS_NAME);
	}
}
