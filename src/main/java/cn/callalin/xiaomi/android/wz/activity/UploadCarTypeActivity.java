/*
 * Collects a car type typed by the user and hands it to EditCarsActivity as the "car_name" extra.
 * The title-bar submit button and the layout's confirm button take the same path in onClick, which
 * refuses an empty entry with a toast. After starting the edit screen it finishes itself, so going
 * back does not return here.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.xiaomi.android.wz.R;

public class UploadCarTypeActivity extends WzBaseActivity
		implements View.OnClickListener {

	private EditText carTypeEdit;

	@Override
	public String getStatName() {

		return "上报车型页";
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Back is matched by its view id rather than by comparing with the backButton field.
		if (id == R.id.wz_base_back) {
			finish();
		} else if (id == R.id.right_button || id == R.id.confrimButton) {
			String carType = carTypeEdit.getText().toString();
			if (CheckUtils.isEmpty(carType)) {
				Toast.makeText(this, "请填写车型！", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(this, EditCarsActivity.class);
			intent.putExtra("car_name", carType);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.up_car_type);

		backButton.setImageResource(R.drawable.ic_back_bl);
		backButton.setOnClickListener(this);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setImageResource(R.drawable.bt_commit);
		tvTitle.setText("上报车型");
		rightButton.setOnClickListener(this);

		// Shifts the back icon left by 22 dp, converted with the screen density, so at density 2
		// the shift is 44 px.
		backButton.setPadding(
				-(int) (22 * getResources().getDisplayMetrics().density), 0, 0, 0);

		carTypeEdit = (EditText) findViewById(R.id.carCategoryEdit);
		findViewById(R.id.confrimButton).setOnClickListener(this);

	}
}
