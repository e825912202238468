package cn.callalin.android.select.car.library;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final ApSelectCarModelActivity activity;

	BackClickListener(ApSelectCarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
