package cn.callalin.android.select.car.library;

import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.model.ApCarEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

class ModelItemClickListener extends PinnedHeaderListView.OnItemClickListener {
	private final ApSelectCarModelActivity activity;

	ModelItemClickListener(ApSelectCarModelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
		ApCarEntity car = (ApCarEntity) activity.adapter.getItem(section, position);
		activity.setResultAndFinish(car.getId(), car.getName());
	}

	@Override
	public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
	}
}
