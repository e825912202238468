/*
 * Base class for account pages. It carries an AccountBaseModel from page to page and lazily
 * creates a loading dialog. onCreate reads two models from the intent: EXTRA_MODEL holds this
 * page's own model, and EXTRA_BASE_MODEL holds the settings of the page that launched it. The
 * startActivity override forwards baseModel to every page this one opens, so the skip-real-name
 * flag and the extra data travel along the whole chain of account pages.
 */
package cn.callalin.android.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.RestrictTo;

import cn.callalin.android.account.data.AccountBaseModel;
import cn.callalin.android.account.ui.LoadingDialog;
import cn.callalin.android.core.config.CallalinActivity;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class AccountBaseActivity extends CallalinActivity {

    public static final String EXTRA_MODEL = "__key_extra_model__";
    private static final String EXTRA_BASE_MODEL = "__key_extra_base_model__";

    private LoadingDialog loadingDialog;
    /**
     * baseModel is what gets forwarded to pages this one starts; model is what subclasses read
     * through getModel.
     */
    private AccountBaseModel baseModel;
    private AccountBaseModel model;

    public AccountBaseModel getModel() {
        return model;
    }

    public void showLoading(String msg) {
        getLoadingDialog().showLoading(msg);
    }

    public void dismissLoading() {
        // Dismissing only a dialog that already exists keeps getLoadingDialog from creating one
        // just to close it.
        if (loadingDialog != null) {
            getLoadingDialog().dismiss();
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every intent this page sends carries the base model, which lets the next
        // AccountBaseActivity rebuild its model in onCreate.
        if (baseModel != null) {
            intent.putExtra(EXTRA_BASE_MODEL, baseModel);
        }
        super.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            AccountBaseModel baseModelTemp = (AccountBaseModel) intent.getSerializableExtra(EXTRA_BASE_MODEL);
            AccountBaseModel modelTemp = (AccountBaseModel) intent.getSerializableExtra(EXTRA_MODEL);

            // With both extras, the page keeps its own model but takes the skip flag and extra
            // data from the base model. With only EXTRA_MODEL, that model also becomes the base.
            // With only the base, a new model is built from its two fields. With neither extra,
            // both fields stay null.
            if (modelTemp != null) {
                this.model = modelTemp;

                if (baseModelTemp != null) {
                    model.setSkipAuthRealName(baseModelTemp.isSkipAuthRealName());
                    model.setExtraData(baseModelTemp.getExtraData());
                } else {
                    baseModelTemp = modelTemp;
                }
            } else if (baseModelTemp != null) {
                model = new AccountBaseModel();
                model.setSkipAuthRealName(baseModelTemp.isSkipAuthRealName());
                model.setExtraData(baseModelTemp.getExtraData());
            }
            baseModel = baseModelTemp;
        }
        super.onCreate(savedInstanceState);
        // 保证软键盘弹起时 activity 有白色背景
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared after dismiss, so any later getLoadingDialog call builds a fresh
        // dialog instead of reusing a dismissed one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected LoadingDialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = createLoadingDialog();
        }
        return loadingDialog;
    }

    protected LoadingDialog createLoadingDialog() {
        return new LoadingDialog(this);
    }

}
