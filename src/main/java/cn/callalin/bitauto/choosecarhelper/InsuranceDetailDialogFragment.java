/*
 * Shows a fixed detail layout as an untitled dialog that is 300 dp wide and wraps its content in
 * height. Every init hook is empty, so the layout alone decides what appears, and isStatistic
 * returns false.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.FrameLayout;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;

public class InsuranceDetailDialogFragment extends BitautoBaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built, for the no-title style
        // and custom theme to apply.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bitauto__dna_insurance_detail_dialog_fragment);
    }

    @Override
    public boolean isStatistic() {
        return false;
    }

    @Override
    public void onStartLoading() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_insurance_detail_fragment;
    }

    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public int getWidth(int width) {
        // Ignores the width passed in and converts 300 dp to pixels for the current screen
        // density.
        return DisplayUtils.dip2px(300);
    }

    @Override
    public int getHeight(int height) {
        return FrameLayout.LayoutParams.WRAP_CONTENT;
    }

}
