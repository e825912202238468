/*
 * Two-button screen for exercising the login dialog and the sliding-code activity. The submit
 * button opens a Login122Dialog for a sample plate, with the forgot-password link hidden and
 * sliding-code verification on, pointed at a login URL, and dismissed from its finish listener.
 * The add button opens SlidingCodeActivity for a result with the same URL.
 */
package cn.callalin.wz.android.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.callalin.calmetec.weizhang.activity.SlidingCodeActivity;
import cn.callalin.calmetec.weizhang.view.Login122Dialog;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is declared final so the anonymous finish listener below can capture
                // it and dismiss it.
                final Login122Dialog dialog = new Login122Dialog(MainActivity.this,"黑A12345");
                dialog.setHideForgetPassword(true);
                dialog.setUseSlidingCode(true);
                dialog.setUrl122("https://hl.122.gov.cn/m/login");
                dialog.setFinishClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        findViewById(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SlidingCodeActivity.start(MainActivity.this, 4097,"https://hl.122.gov.cn/m/login");
            }
        });
    }
}
