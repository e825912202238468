/*
 * Lets a user who chose to buy say whether they are a buyer or a dealer. The dealer choice opens
 * GuideCertificationActivity with intention type 1. The buyer choice shows a loading dialog and
 * submits user type 1 with intention type 1 through GuidePresenter. Whichever seek-car callback
 * the presenter calls back, the screen records the entrance page and a tracking event, opens the
 * seek-car form, and finishes. The buyer therefore reaches the form even when the submission
 * fails.
 */
package cn.callalin.android.parallelvehicle.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callalin.android.parallelvehicle.askprice.SeekCarActivity;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.order.OrderType;
import cn.callalin.android.parallelvehicle.userbehavior.EntrancePage;

import guidepresenter.GuidePresenter;

import guideview.UserTypeView;

import datamodel.CertificationModel;

import util.EventStatistics;

public class GuideUserTypeActivity extends BaseActivity implements UserTypeView {

    private ImageView ivClose;

    private LinearLayout llBuyer;
    private LinearLayout llDealer;

    private GuidePresenter guidePresenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, GuideUserTypeActivity.class);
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
        return R.layout.piv__guide_user_type_activity;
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

        llBuyer = (LinearLayout) findViewById(R.id.ll_buyer);
        llBuyer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading("");
                // Unlike GuideCertificationActivity, which submits as soon as it opens, this
                // submission happens only on the buyer tap. The loading dialog shown here is
                // dismissed in each of the three callbacks.
                guidePresenter.submitUserType(1, 1);
            }
        });

        llDealer = (LinearLayout) findViewById(R.id.ll_dealer);
        llDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuideCertificationActivity.startWithIntentionType(GuideUserTypeActivity.this, 1);
                finish();
            }
        });

        // Created in initViews, before any click can reach the buyer handler that uses it.
        guidePresenter = new GuidePresenter(new CertificationModel());
        guidePresenter.attachView(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSeekCarRequested(String message) {
        EntrancePage.setSecondPage(EntrancePage.Second.WANT_BUY_CAR);
        EventStatistics.onEvent("启屏引导-点击-发布寻车");
        // A null second argument opens the seek-car form without preset data, as a parallel-import
        // seek-car order.
        SeekCarActivity.start(this, null, OrderType.PARALLEL_IMPORT_SEEK_CAR);
        hideLoading();
        finish();
    }

    @Override
    public void onSeekCarError(int errorCode, String message) {
        // An error still leads to the same form as a success, so a failed submission does not
        // block the buyer.
        EntrancePage.setSecondPage(EntrancePage.Second.WANT_BUY_CAR);
        EventStatistics.onEvent("启屏引导-点击-发布寻车");
        SeekCarActivity.start(this, null, OrderType.PARALLEL_IMPORT_SEEK_CAR);
        hideLoading();
        finish();
    }

    @Override
    public void onSeekCarStatus(boolean isCertification) {
        // The certification flag is ignored; every buyer goes to the same form.
        EntrancePage.setSecondPage(EntrancePage.Second.WANT_BUY_CAR);
        EventStatistics.onEvent("启屏引导-点击-发布寻车");
        SeekCarActivity.start(this, null, OrderType.PARALLEL_IMPORT_SEEK_CAR);
        hideLoading();
        finish();
    }
}
