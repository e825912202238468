package cn.callalin.android.saturn.core.topic.report.presenter;

import android.text.Editable;
import android.text.TextWatcher;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.core.topic.report.model.ReportTitleContentFormModel;
import cn.callalin.android.saturn.core.topic.report.view.ReportTitleContentFormView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 作业正文：输入随时写回模型
 */
public class ReportTitleContentPresenter extends BasePresenter<ReportTitleContentFormView, ReportTitleContentFormModel> {

    public ReportTitleContentPresenter(ReportTitleContentFormView view) {
        super(view);
    }

    @Override
    public void bind(final ReportTitleContentFormModel model) {
        view.getTitleView().setText("提车感受");
        view.getContentView().setText(model.getContent());
        view.getContentView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                model.setContent(s.toString());
            }
        });
    }

    public static boolean validate(ReportTitleContentFormModel model) {
        if (StringUtils.isEmpty(model.getContent()) || model.getContent().trim().length() == 0) {
            ToastUtils.showToast("请填写提车感受");
            return false;
        }
        return true;
    }
}
