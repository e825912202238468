package com.miravex.choosecar.lib.ui.car.adapter;

import android.view.View;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.base.ArrayListAdapter;
import com.miravex.choosecar.lib.widget.ConfirmDialog;

/**
 * The tax label of a spec row: tells what the reduced purchase tax is.
 */
class TaxClickListener implements View.OnClickListener {
	private final ArrayListAdapter adapter;

	TaxClickListener(ArrayListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		ConfirmDialog dialog = new ConfirmDialog(adapter.mActivity, R.style.confirmDialogStyle);
		dialog.setInfo("购置税优惠", "该车款符合购置税减征政策，购车时按减征后的税率缴纳购置税。");
		dialog.show();
	}
}
