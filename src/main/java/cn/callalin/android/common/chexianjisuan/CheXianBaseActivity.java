package cn.callalin.android.common.chexianjisuan;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.common.chexian.R;

/**
 * Base of the calculator screens: shows getLayoutId() under a top bar (back button, title) and
 * hands the content to onCreateView.
 */
public abstract class CheXianBaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View content = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(content);
        View back = findViewById(R.id.btn_top_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
        onCreateView(savedInstanceState, content);
    }

    protected abstract int getLayoutId();

    protected void onCreateView(Bundle savedInstanceState, View content) {
    }

    protected void onBack() {
        finish();
    }

    protected void setTopTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.tv_top_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    protected void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CheXianBaseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
