package cn.callalin.android.select.car.library;

import android.view.View;

class SerialsBackClickListener implements View.OnClickListener {
	private final ApSelectCarSerialsActivity activity;

	SerialsBackClickListener(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
