/*
 * Screen that hosts ButcherSelectCityFragment. It hands the launch intent's extras to the
 * fragment, and when the fragment reports a result it returns that result code and data to the
 * caller and closes.
 */
package cn.callalin.android.butchermall.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;
import cn.callalin.android.core.config.CallalinConfig;

public class ButcherSelectCityActivity extends ButcherBaseActivity implements ButcherPageCallback {

    /**
     * Built from the application context in CallalinConfig and tagged with the __type extra set to
     * 3.
     */
    public static Intent createIntent() {
        Intent intent = new Intent(CallalinConfig.getContext(), ButcherSelectCityActivity.class);
        intent.putExtra("__type", 3);
        return intent;
    }

    @Override
    public String getStatName() {
        // A fixed label reported as this screen's stat name.
        return "选择省份";
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            finish();
        }
    }

    @Override
    public void initViews() {
        Fragment fragment = new ButcherSelectCityFragment();

        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

}
