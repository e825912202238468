package com.miravex.choosecar.lib.ui.order.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.internet.request.SubmitOrderRequest;
import com.miravex.choosecar.lib.ui.order.entity.SubmitOrderResultEntity;
import com.miravex.choosecar.lib.utils.SpOrderHelper;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 询底价：一个车款(及经销商)的订单，填姓名和手机号提交；上次填的姓名、手机号和城市带出
 */
public class SubmitSeriesOrderActivity extends Activity {

	/** 从哪里进入 */
	public enum From {
		seriesSummary
	}

	private EditText etName;
	private EditText etPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_submit_activity);
		String title = getIntent().getStringExtra("seriesname");
		String specName = getIntent().getStringExtra("specname");
		if (!TextUtils.isEmpty(specName)) {
			title = (title == null ? "" : title + " ") + specName;
		}
		((TextView) findViewById(R.id.tvordercar)).setText(title);
		etName = (EditText) findViewById(R.id.etordername);
		etPhone = (EditText) findViewById(R.id.etorderphone);
		etName.setText(SpOrderHelper.getInstance().getString(SpOrderHelper.OrderUserName, ""));
		etPhone.setText(SpOrderHelper.getInstance().getString(SpOrderHelper.OrderUserPhone, ""));
		findViewById(R.id.btnordersubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void submit() {
		final String name = etName.getText().toString().trim();
		final String phone = etPhone.getText().toString().trim();
		if (name.length() == 0) {
			Toast.makeText(this, "请输入姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!phone.matches("1\\d{10}")) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		SpOrderHelper.getInstance().commitString(SpOrderHelper.OrderUserName, name);
		SpOrderHelper.getInstance().commitString(SpOrderHelper.OrderUserPhone, phone);
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("seriesid", String.valueOf(getIntent().getIntExtra("seriesid", 0))));
		params.add(new BasicNameValuePair("specid", String.valueOf(getIntent().getIntExtra("specid", 0))));
		int dealerId = getIntent().getIntExtra("dealerid", 0);
		if (dealerId > 0) {
			params.add(new BasicNameValuePair("dealerid", String.valueOf(dealerId)));
		}
		params.add(new BasicNameValuePair("cityid", String.valueOf(SpOrderHelper.getInstance().getInt(SpOrderHelper.OrderCityID, 0))));
		params.add(new BasicNameValuePair("name", name));
		params.add(new BasicNameValuePair("phone", phone));
		final Object from = getIntent().getSerializableExtra("from");
		params.add(new BasicNameValuePair("from", String.valueOf(from)));
		new Thread(new Runnable() {
			@Override
			public void run() {
				String message;
				boolean ok = false;
				try {
					SubmitOrderResultEntity result = new SubmitOrderRequest().submitOrder(params);
					ok = result.getReturnCode() == 0;
					message = ok ? "提交成功" : result.getMessage();
				} catch (Exception e) {
					message = e.getMessage() != null ? e.getMessage() : "提交失败";
				}
				final String shown = message;
				final boolean done = ok;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(SubmitSeriesOrderActivity.this, shown, Toast.LENGTH_SHORT).show();
						if (done) {
							finish();
						}
					}
				});
			}
		}).start();
	}
}
