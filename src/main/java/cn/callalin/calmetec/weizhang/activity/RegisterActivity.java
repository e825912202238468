/*
 * Hosts the user-info form by showing a RegisterFragment built from the intent extras, and routes
 * activity results straight to that fragment.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.calmetec.weizhang.fragment.RegisterFragment;

public class RegisterActivity extends WeizhangActivity {

    /**
     * Kept so that onActivityResult can reach the fragment; it is set in onCreate, before any
     * result can arrive.
     */
    private RegisterFragment registerFragment;

    @Override
    protected String getPageTitle() {
        return "填写用户信息";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerFragment = (RegisterFragment) Fragment.instantiate(this, RegisterFragment.class.getName(), getIntent().getExtras());
        showFragment(registerFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go only to the fragment; super is not called, so the activity's own result
        // handling is skipped.
        registerFragment.onActivityResult(requestCode, resultCode, data);
    }
}
