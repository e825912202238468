/*
 * A settings screen with a back button, a checkbox and a clear-cache button, all acting on
 * MoonManager's static state. The checkbox starts from MoonManager.isMoonAvailable() and writes
 * every change back through setMoonEnabled. The clear button opens a CommonTipDialog confirmation
 * dialog, and only its confirm callback calls closeMoon and shows a success toast.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.calmetec.utils.MoonManager;
import cn.callalin.xiaomi.android.wz.R;

import app.dialog.CommonTipDialog;

public class AppRecommendSetting extends CallalinActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wz__recommend_app_setting);
        // Must follow setContentView, because findViewById searches the layout inflated there.
        setupViews();
    }

    private void setupViews() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        CheckBox autoLoadBox = (CheckBox) findViewById(R.id.recommend_auto_load_box);
        // The initial state is set before the listener is attached, so this setChecked does not
        // call setMoonEnabled.
        autoLoadBox.setChecked(MoonManager.isMoonAvailable());
        autoLoadBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MoonManager.setMoonEnabled(isChecked);
            }
        });

        findViewById(R.id.recommend_auto_clear_cache_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonTipDialog dialog = new CommonTipDialog(AppRecommendSetting.this);
                dialog.setDialogType(1);
                dialog.setTitleText("温馨提示");
                dialog.setContentText("您确定要清除缓存吗？");
                dialog.setButtonTexts("取消", "确定");
                // Clearing happens only inside onConfirm, after the user accepts the dialog.
                dialog.setConfirmListener(null, new CommonTipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The checkbox is not refreshed here, so it keeps its previous checked
                        // state after clearing.
                        MoonManager.closeMoon();
                        ThreadUtils.toast("清除缓存成功!");
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public String getStatName() {
        return "推荐应用设置界面";
    }
}
