/*
 * Hosts the quote home screen. launch builds the intent, optionally carrying a "from" source.
 * onCreate copies that source into the arguments of a new McbdMainFragment and places the fragment
 * in the flFragment container.
 */
package com.solvino.qichebaojia.libapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * 车型库集合的主页面
 */
public class McbdMainActivity extends CallalinActivity {

    /**
     * 启动报价的主页面
     *
     * @param context 上下文
     */
    public static void launch(Context context){
        // Passes a null source, which the isNotEmpty check below keeps out of the intent.
        launch(context,null);
    }

    /**
     * 启动报价的主页面
     *
     * @param context 上下文
     * @param from 来源
     */
    public static void launch(Context context, String from){
        Intent intent = new Intent(context, McbdMainActivity.class);
        if (!(context instanceof Activity)){// 如果不是指定是在某个 activity 启动的，发起 startActivity() 的时候要检查设置该标志位
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Null or empty sources are not stored, so onCreate then reads null for "from".
        if (StringUtils.isNotEmpty(from)){
            intent.putExtra("from", from);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bj__lib_main_activity);
        FragmentManager fragmentManager = getSupportFragmentManager();
        McbdMainFragment mcbdMainFragment = new McbdMainFragment();
        Intent intent = getIntent();
        // Whenever there is an intent, the fragment gets arguments, even if "from" is absent and
        // stored as null.
        if (intent != null) {
            Bundle bundle = new Bundle();
            String from = intent.getStringExtra("from");
            bundle.putString("from", from);
            mcbdMainFragment.setArguments(bundle);
        }
        // replace leaves only this new fragment in flFragment, whatever the container held before.
        fragmentManager.beginTransaction().replace(R.id.flFragment, mcbdMainFragment).commit();
    }

    @Override
    public String getStatName() {
        return "集成首页";
    }
}
