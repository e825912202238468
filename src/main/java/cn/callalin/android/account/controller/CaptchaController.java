package cn.callalin.android.account.controller;

import android.view.View;

import cn.callalin.android.account.api.CaptchaApi;
import cn.callalin.android.account.api.data.CaptchaResponse;
import cn.callalin.android.account.data.CaptchaModel;
import cn.callalin.android.account.ui.CaptchaView;
import cn.callalin.android.core.api.async.ApiContext;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.framework.core.R;

/**
 * 把图片验证码的申请、显示和刷新绑定到 CaptchaView
 */
public class CaptchaController implements View.OnClickListener {
    private final CaptchaView view;
    private CaptchaModel model;
    private CaptchaResponse captchaResponse;

    public CaptchaController(CaptchaView view) {
        this.view = view;
    }

    public void bind(CaptchaModel model) {
        this.model = model;
        view.getImageView().setOnClickListener(this);
        view.getRefreshView().setOnClickListener(this);
        refresh();
    }

    @Override
    public void onClick(View v) {
        refresh();
    }

    public void refresh() {
        if (model == null) {
            return;
        }
        view.getInputView().setText("");
        view.getImageView().setImageResource(R.drawable.account__gray_bg);
        ApiExecutor.execute(new ApiContext<CaptchaController, CaptchaResponse>(this) {
            @Override
            public CaptchaResponse request() throws Exception {
                return new CaptchaApi().requestCaptcha(model.getCaptchaPath());
            }

            @Override
            public void onApiSuccess(CaptchaResponse response) {
                captchaResponse = response;
                if (response != null) {
                    ImageUtils.getImageLoader().displayImage(response.getCaptchaUrl(), view.getImageView());
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                ThreadUtils.toast("验证码加载失败，请点击刷新");
            }
        });
    }

    public String getCaptchaId() {
        return captchaResponse == null ? null : captchaResponse.getCaptchaId();
    }

    public String getCaptchaCode() {
        return view.getInputView().getText().toString().trim();
    }
}
