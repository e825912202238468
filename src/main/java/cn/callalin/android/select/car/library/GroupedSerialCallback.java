package cn.callalin.android.select.car.library;

import cn.callalin.android.select.car.library.model.ApFactoryEntity;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiResponse;

import java.util.List;

class GroupedSerialCallback extends ApiCallback<List<ApFactoryEntity>> {
	private final ApSelectCarSerialsActivity activity;

	GroupedSerialCallback(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccessLoaded(ApiResponse response, List<ApFactoryEntity> data) {
		activity.loadDataUi(data);
	}

	@Override
	public void onFailLoaded(int errorCode, String message) {
		activity.netErrorUi();
	}

	@Override
	public void onNetError(String message) {
		activity.netErrorUi();
	}
}
