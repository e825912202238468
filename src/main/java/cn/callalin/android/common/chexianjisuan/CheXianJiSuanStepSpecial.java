/*
 * Shows a fixed screen whose single action, the service button, looks up the phone number stored
 * under the OVER_ONE_HUNDRED_MM_PHONE event code through ConfigManager and calls it. The same
 * event code is passed along with the number.
 */
package cn.callalin.android.common.chexianjisuan;

import android.os.Bundle;
import android.view.View;

import cn.callalin.android.common.chexian.Layouts;
import cn.callalin.android.common.chexian.ViewIds;
import cn.callalin.android.common.chexianjisuan.constant.InsurancePhoneType;
import cn.callalin.android.core.config.ConfigManager;

public class CheXianJiSuanStepSpecial extends CheXianBaseActivity implements
		View.OnClickListener {

	private void initUI() {
		setTopTitle("车险计算");
		findViewById(ViewIds.btn_service).setOnClickListener(this);
	}

	@Override
	protected void onCreateView(Bundle savedInstanceState, View view) {
		initUI();
	}

	@Override
	protected int getLayoutId() {
		return Layouts.chexian_jisuan_special;
	}

	@Override
	public void onClick(View view) {
		// Only the service button is wired to this listener, but the id check keeps other views
		// from dialing.
		if (view.getId() == ViewIds.btn_service) {
			ConfigManager configManager = ConfigManager
					.getInstance();
			String phoneNumber = configManager
					.getPhoneNumber(InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE
							.getValue());
			configManager.callPhone(
					phoneNumber,
					InsurancePhoneType.OVER_ONE_HUNDRED_MM_PHONE.getValue());
		}
	}

}
