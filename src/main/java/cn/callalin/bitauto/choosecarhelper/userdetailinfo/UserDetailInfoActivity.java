/*
 * Screen that reads no extras and only hosts a UserDetailInfoFragment, placed by replaceFragment
 * in onCreated; callers start it with the explicit Intent from newIntent.
 */
package cn.callalin.bitauto.choosecarhelper.userdetailinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.bitauto.base.BitautoBaseActivity;

/**
 * 描述: 个人详细资料页面Activity
 */
public class UserDetailInfoActivity extends BitautoBaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, UserDetailInfoActivity.class);
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public void onCreated() {
        replaceFragment(UserDetailInfoFragment.newInstance());
    }

    @Override
    public String getStatName() {
        return "用户详细信息";
    }
}
