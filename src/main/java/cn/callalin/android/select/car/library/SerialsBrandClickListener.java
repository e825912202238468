package cn.callalin.android.select.car.library;

import android.view.View;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/** 【全部车系】：只选到品牌 */
class SerialsBrandClickListener implements View.OnClickListener {
	private final ApSelectCarSerialsActivity activity;

	SerialsBrandClickListener(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setResultAndFinish(ApReturnedResultItem.ALL_SERIALS_ID, ApReturnedResultItem.ALL_SERIALS_NAME,
				activity.brandEntity.getImgUrl(), null);
	}
}
