package cn.callalin.android.saturn.core.topic.report.presenter;

import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.core.topic.report.model.ReportItemsFormModel;
import cn.callalin.android.saturn.core.topic.report.view.ReportItemsFormView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

/**
 * 车型与裸车价：显示草稿中的值，发表前读回模型
 */
public class ReportItemsPresenter extends BasePresenter<ReportItemsFormView, ReportItemsFormModel> {

    public ReportItemsPresenter(ReportItemsFormView view) {
        super(view);
    }

    @Override
    public void bind(ReportItemsFormModel model) {
        view.getCarNameView().setText(model.getCarName());
        view.getPriceView().setText(model.getPrice());
    }

    public void fillModel(ReportItemsFormModel model) {
        model.setCarName(view.getCarNameView().getText().toString().trim());
        model.setPrice(view.getPriceView().getText().toString().trim());
    }

    public static boolean validate(ReportItemsFormModel model) {
        if (StringUtils.isEmpty(model.getCarName())) {
            ToastUtils.showToast("请填写车型");
            return false;
        }
        if (StringUtils.isEmpty(model.getPrice())) {
            ToastUtils.showToast("请填写裸车价");
            return false;
        }
        return true;
    }

    /**
     * 离开页面时清掉输入框里的焦点
     */
    public void release() {
        view.getCarNameView().clearFocus();
        view.getPriceView().clearFocus();
    }
}
