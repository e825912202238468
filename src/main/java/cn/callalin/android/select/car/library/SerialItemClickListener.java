package cn.callalin.android.select.car.library;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.select.car.library.model.ApSelectCarParametersBuilder;
import cn.callalin.android.select.car.library.model.ApSerialEntity;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

/** 选到车系为止时直接返回，否则进入该车系的车型选择（请求码 2015） */
class SerialItemClickListener extends PinnedHeaderListView.OnItemClickListener {
	private final ApSelectCarSerialsActivity activity;

	SerialItemClickListener(ApSelectCarSerialsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, long id) {
		ApSerialEntity serial = (ApSerialEntity) activity.adapter.getItem(section, position);
		if (activity.selectDepth == ApSelectCarParametersBuilder.SelectDepth.SERIAL) {
			activity.setResultAndFinish(serial.getId(), serial.getName(), serial.getImgUrl(), serial.getFullname());
			return;
		}
		activity.serialEntity = serial;
		Intent intent = new Intent(activity, ApSelectCarModelActivity.class);
		intent.putExtras(activity.extras);
		intent.putExtra("serialId", serial.getId());
		intent.putExtra("serialName", serial.getName());
		activity.startActivityForResult(intent, 2015);
	}

	@Override
	public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
	}
}
