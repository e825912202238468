/*
 * Shows a non-cancelable car-insurance expiry reminder with three buttons, each of which dismisses
 * the dialog first and so notifies the optional DismissListener. The "not remind" button confirms
 * with a toast and then reports the car number and type to InsuranceApi on a background call whose
 * outcome is only logged. The submit button sends a local broadcast asking for the insurance page.
 * Each of these two buttons also records a tracking event.
 */
package cn.callalin.calmetec.weizhang.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import cn.callalin.android.core.api.async.ApiCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import app.weizhang.rank.InsuranceApi;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

public class CarInsuranceTipsDialog extends Dialog implements View.OnClickListener {
	private static final String TAG = "CarInsuranceTipsDialog";
	private DismissListener dismissListener;

	private String carNo;
	private String carType;

	public CarInsuranceTipsDialog(@NonNull Activity context, String carNo, String carType) {
		super(context, R.style.CalmetecDialogNoTitleStyle);

		this.carNo = carNo;
		this.carType = carType;

		// Layout and click listeners are set up in the constructor, so the dialog can be shown as
		// soon as it is built.
		initView();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.car_insurance_tips_close) {
			close();
		} else if (id == R.id.car_insurance_tips_submit) {
			submit();
		} else if (id == R.id.car_insurance_tips_not_remind) {
			notRemind();
		}
	}

	public void setDismissListener(DismissListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/**
	 * The dialog closes and the toast appears before the request is queued, so the user never
	 * waits, and a failed post leaves only a log line.
	 */
	private void notRemind() {
		dismiss();
		ToastUtils.showToast("已关闭车险到期提醒");

		ApiExecutor.execute(new ApiCallback() {
			@Override
			public void onApiSuccess(Object result) {
				onPostSuccess((JSONObject) result);
			}

			@Override
			public void onApiFailure(Exception exception) {
				Logger.d(TAG, "postAlreadyBuyInsurance failure");
			}

			@Override
			public Object request() throws Exception {
				return postAlreadyBuyInsurance();
			}

			public JSONObject postAlreadyBuyInsurance() throws Exception {
				InsuranceApi insuranceApi = new InsuranceApi();
				insuranceApi.postAlreadyBuyInsurance(carNo, carType);
				// The request yields null, so onApiSuccess casts and receives null; success here
				// only means the post did not throw.
				return null;
			}

			public void onPostSuccess(JSONObject result) {
				Logger.d(TAG, "postAlreadyBuyInsurance success");
			}

			@Override
			public void onApiStarted() {

			}

			@Override
			public void onApiFinished() {

			}
		});

		Logger.d(TAG, "notRemind: carNo=" + carNo);
		EventTracker.ViolationExpiryDialog.clickRenewDismiss();
	}

	private void submit() {
		dismiss();

		LocalBroadcastManager.getInstance(getContext())
				.sendBroadcast(new Intent("action_switch_car_insurance_page"));

		EventTracker.ViolationExpiryDialog.clickGetLatestQuote();
	}

	private void close() {
		dismiss();
	}

	@Override
	public void dismiss() {
		// Every dismissal reaches the listener, whether it comes from one of the three buttons or
		// from another caller; a null listener is skipped.
		super.dismiss();
		if (dismissListener != null) {
			dismissListener.onDismissed();
		}
	}

	private void initView() {
		setContentView(getLayoutInflater().inflate(R.layout.calmetec__dialog_car_insurance_tips, null));
		// Back presses and outside touches cannot close the dialog, so the three buttons are the
		// only way out.
		setCancelable(false);

		findViewById(R.id.car_insurance_tips_close).setOnClickListener(this);
		findViewById(R.id.car_insurance_tips_submit).setOnClickListener(this);
		findViewById(R.id.car_insurance_tips_not_remind).setOnClickListener(this);
	}

	public interface DismissListener {
		void onDismissed();
	}
}
