/*
 * Hosts ServiceNetworkFragment with whatever extras launched this activity, because no intent
 * builder exists here. The fragment's result becomes this activity's result and closes it.
 */
package cn.callalin.android.butchermall.order;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.callback.ButcherPageCallback;

/**
 * 服务网络
 * <p>
 */
public class ServiceNetworkActivity
        extends ButcherBaseActivity
        implements ButcherPageCallback {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initViews() {
        Fragment fragment = new ServiceNetworkFragment();
        // getExtras returns null when the launching Intent has none, so the fragment then gets
        // null arguments.
        fragment.setArguments(getIntent().getExtras());
        showFragment(fragment);
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        // Any result, whatever its code, ends the page.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public String getStatName() {
        return "选择提车地点";
    }
}
