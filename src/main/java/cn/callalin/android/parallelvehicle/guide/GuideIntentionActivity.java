/*
 * Asks a new user whether they want to buy or sell a car, and hands off to the matching guide
 * screen. Buying opens GuideUserTypeActivity. Selling opens GuideCertificationActivity with
 * intention type 2. Each choice, like the close button, finishes this screen, so pressing back
 * from the next step does not return to it.
 */
package cn.callalin.android.parallelvehicle.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;

public class GuideIntentionActivity extends BaseActivity {

    private ImageView ivClose;

    private LinearLayout llBuyCar;
    private LinearLayout llSellCar;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideIntentionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__guide_intention_activity;
    }

    @Override
    protected void parseExtras(Bundle bundle) {

    }

    @Override
    protected void initViews(Bundle bundle) {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llBuyCar = (LinearLayout) findViewById(R.id.ll_buy_car);
        llBuyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideUserTypeActivity.start(GuideIntentionActivity.this);
                finish();
            }
        });

        llSellCar = (LinearLayout) findViewById(R.id.ll_sell_car);
        llSellCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Intention 2 marks the selling path; GuideUserTypeActivity passes 1 when a dealer
                // opens the same screen.
                GuideCertificationActivity.startWithIntentionType(GuideIntentionActivity.this, 2);
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
