/*
 * Screen where the user types a car model name and submits it. onCreate inflates the layout,
 * findViews fills the title bar and adds a second commit button to the action bar, and
 * setListeners gives both commit buttons one listener. A click copies the text and hands it to
 * validateInput on a task from CallalinConfig.execute, which only reacts to rejected input with a
 * toast.
 */
package cn.callalin.android.select.car.library;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.select.car.library.compat.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApAddModelActivity extends CallalinActivity {

	private EditText modelEditText;
	private Button commitButton;
	private Button dynamicCommitButton;  // 动态添加了提交按钮
	
	private ImageButton backButton;
	private TextView titleView;
	private LinearLayout actionButtons;

	private void findViews() {
		backButton = (ImageButton) findViewById(R.id.ibtnBack);
		titleView = (TextView) findViewById(R.id.tvActionBarTitle);
		actionButtons = (LinearLayout) findViewById(R.id.llActionButtons);
		titleView.setText(getStatName());
		
		modelEditText = (EditText) findViewById(R.id.ap_add_model_et);
		commitButton = (Button) findViewById(R.id.ap_commitBtn);

		// The extra button is built in code with a transparent background and black text and
		// appended to the action bar's button row, so submitting works from the title bar too.
		dynamicCommitButton = new Button(this);
		dynamicCommitButton.setText(getString(R.string.ap__commit));
		dynamicCommitButton.setBackgroundResource(android.R.color.transparent);
		dynamicCommitButton.setTextColor(Color.BLACK);
		dynamicCommitButton.setTextSize(14); // 14sp
		actionButtons.addView(dynamicCommitButton);
	}

	/**
	 * 验证输入内容
	 */
	private void validateInput(String text) {
		// Runs on a background thread from CallalinConfig.execute, which is why each toast is posted
		// back to the UI thread.
		String value = text.trim();

		// Input that is empty after trimming ends silently, with no toast.
		if (TextUtils.isEmpty(value))
			return;

		// 正则验证输入是否有特殊字符

		Pattern pattern = Pattern.compile("[~!\\.@#$%^&*<>]");
		// The class matches any single one of ~ ! . @ # $ % ^ & * < >, so "A4.0" is rejected for
		// its dot.
		Matcher matcher = pattern.matcher(value);

		if (matcher.find()) {
			ThreadUtils.postOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(ApAddModelActivity.this, "含有非法字符", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}

		// The character check comes first, so a 25-character name containing "!" shows only the
		// illegal-character toast; exactly 20 characters after trimming passes.
		if (value.length() > 20) {
			ThreadUtils.postOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(ApAddModelActivity.this, "超出限制长度", Toast.LENGTH_SHORT).show();
				}
			});
			return;
		}

	}

	private void setListeners() {

		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is copied here on the UI thread, before the task starts, since views
				// are read from the UI thread.
				final String text = modelEditText.getText().toString();
				CallalinConfig.execute(new Runnable() {

					@Override
					public void run() {
						validateInput(text);
					}
				});
			}
		};

		commitButton.setOnClickListener(listener);
		dynamicCommitButton.setOnClickListener(listener);
	}

	@Override
	public String getStatName() {
		return getString(R.string.ap__find_no_result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView adds the content.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.ap__activity_add_model);
		// findViews has to run before setListeners, which attaches listeners to the fields it
		// fills.
		findViews();
		setListeners();
	}
}
