package cn.callalin.android.select.car.library;

import cn.callalin.android.select.car.library.model.ApCarCategoryPriceResultEntity;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiResponse;

class CategoryPriceCallback extends ApiCallback<ApCarCategoryPriceResultEntity> {
	private final ApSelectCarModelActivity activity;

	CategoryPriceCallback(ApSelectCarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccessLoaded(ApiResponse response, ApCarCategoryPriceResultEntity data) {
		activity.onCategoryLoaded(response, data);
	}

	@Override
	public void onFailLoaded(int errorCode, String message) {
		activity.onLoadError(errorCode, message);
	}

	@Override
	public void onNetError(String message) {
		activity.netErrorUi(message);
	}
}
