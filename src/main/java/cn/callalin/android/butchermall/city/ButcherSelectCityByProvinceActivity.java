/*
 * Screen that hosts ButcherSelectCityByProvinceFragment. It passes on the type and province given
 * by the caller and returns the fragment's result to whoever started it.
 */
package cn.callalin.android.butchermall.city;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;
import cn.callalin.android.core.config.CallalinConfig;

public class ButcherSelectCityByProvinceActivity extends ButcherBaseActivity implements ButcherPageCallback {
    /**
     * Both values travel as extras under EXTRA_TYPE and EXTRA_PROVINCE, and initViews hands them
     * unchanged to the fragment as its arguments.
     */
    public static Intent createIntent(int type, String province) {
        Intent intent = new Intent(CallalinConfig.getContext(), ButcherSelectCityByProvinceActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_PROVINCE", province);
        return intent;
    }

    @Override
    public String getStatName() {
        return "选择城市";
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        Fragment fragment = new ButcherSelectCityByProvinceFragment();

        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        // Forwards the fragment's code and data as this activity's result and closes, so a caller
        // that started it for a result receives them.
        setResult(resultCode, data);
        finish();
    }

}
