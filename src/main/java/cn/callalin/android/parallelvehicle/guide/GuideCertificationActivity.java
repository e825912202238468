/*
 * Runs the seller branch of the startup guide and sends the user to certification or publishing.
 * Opening the screen already submits user type 2 together with the intention type passed in by the
 * earlier guide step. Tapping the certification button first requires a login and then asks
 * CertificationPresenter for the company's certification status. onCertificationStatus routes on
 * that status and closes this screen. Both presenters report back to this activity; the seek-car
 * callbacks of the shared view interface do nothing here.
 */
package cn.callalin.android.parallelvehicle.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.parallelvehicle.base.BaseActivity;
import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.CompanyCertificationStatus;
import cn.callalin.android.parallelvehicle.seller.CompanyCertificationActivity;
import cn.callalin.android.parallelvehicle.seller.PublishProductActivity;

import guidepresenter.GuidePresenter;

import guideview.UserTypeView;

import datamodel.CertificationModel;

import certificationpresenter.CertificationPresenter;

import certificationview.CertificationView;

import util.LoginHelper;

import util.ToastHelper;

public class GuideCertificationActivity extends BaseActivity implements UserTypeView, CertificationView{

    /**
     * Extra key written by startWithIntentionType and read in parseExtras.
     */
    private static String INTENTION_TYPE_KEY = "intention_type";
    private ImageView ivClose;
    private TextView tvToCertification;
    private CertificationPresenter certificationPresenter;
    private GuidePresenter guidePresenter;

    /**
     * Initial value 1; GuideIntentionActivity passes 2 and GuideUserTypeActivity passes 1.
     */
    private int intentionType = 1;

    /**
     * Starts without an intention extra, so intentionType depends only on what parseExtras reads.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GuideCertificationActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithIntentionType(Context context, int intentionType) {
        Intent intent = new Intent(context, GuideCertificationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(INTENTION_TYPE_KEY, intentionType);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.piv__guide_certification_activity;
    }

    @Override
    protected void parseExtras(Bundle bundle) {
        intentionType = bundle.getInt(INTENTION_TYPE_KEY);
    }

    @Override
    protected boolean hasTopBar() {
        return false;
    }

    @Override
    protected void initViews(Bundle bundle) {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvToCertification = (TextView) findViewById(R.id.iv_to_certification);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvToCertification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status request runs only after checkLogin reports a user. An already
                // logged-in user follows the same path as a fresh login, because onAlreadyLoggedIn
                // delegates to onLoginSucceed.
                LoginHelper.checkLogin("[平行之家]平行快报—立即认证", new LoginHelper.LoginCallback() {
                    @Override
                    public void onLoginSucceed(@NonNull AuthUser authUser) {
                        showLoading("");
                        certificationPresenter.loadCertificationStatus();
                    }

                    @Override
                    public void onAlreadyLoggedIn(@NonNull AuthUser authUser) {
                        onLoginSucceed(authUser);
                    }
                });
            }
        });

        // Both presenters are attached in initViews, and initData uses guidePresenter, so the
        // order is views first, then data.
        certificationPresenter = new CertificationPresenter();
        certificationPresenter.attachView(this);

        guidePresenter = new GuidePresenter(new CertificationModel());
        guidePresenter.attachView(this);
    }

    @Override
    protected void initData() {
        // Runs on open, before any tap, and records 2 with the intention type (1 or 2 from the
        // guides).
        guidePresenter.submitUserType(2, intentionType);
    }

    @Override
    public void onRequestError(int errorCode, String errorMsg) {
        // Failures show the server or network message and dismiss any loading dialog, leaving the
        // screen open so the user can tap again.
        ToastHelper.showToast(errorMsg);
        hideLoading();
    }

    @Override
    public void onNetworkError(String msg) {
        ToastHelper.showToast(msg);
        hideLoading();
    }

    @Override
    public void onCertificationStatus(CompanyCertificationStatus status) {
        // identityStatus 2 opens publishing. Any other status opens certification; its boolean is
        // true only for a null status or identityStatus 0. For example, status 1 opens
        // certification with false. In every case the loading dialog is dismissed and this screen
        // finishes.
        if (status != null && status.identityStatus == 2) {
            PublishProductActivity.start(this);
        } else {
            CompanyCertificationActivity.start(this, status == null || status.identityStatus == 0);
        }
        hideLoading();
        finish();
    }

    @Override
    public void onCertificationStatus(CompanyCertificationStatus status, int identityId) {}

    @Override
    public void onSeekCarRequested(String message) {}

    @Override
    public void onSeekCarError(int errorCode, String message) {}

    @Override
    public void onSeekCarStatus(boolean isCertification) {}
}
