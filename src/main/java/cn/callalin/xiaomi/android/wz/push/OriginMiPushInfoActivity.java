/*
 * Shows a read-only snapshot of the MiPush client state: the registration id in a SettingItem row,
 * and the subscribed topics, aliases and user accounts, each serialized to a JSON array string.
 * The data is read once in onCreate, after the views are bound, so the screen does not refresh
 * until it is reopened. The only interaction is the back control, which finishes the activity.
 */
package cn.callalin.xiaomi.android.wz.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.xiaomi.android.wz.R;

import com.alibaba.fastjson.JSON;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class OriginMiPushInfoActivity extends CallalinActivity implements View.OnClickListener {

    private static final String TAG = OriginMiPushInfoActivity.class.getSimpleName();

    private SettingItem tokenItem;
    private TextView tagView;
    private TextView aliasView;
    private TextView accountView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, OriginMiPushInfoActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * Must run before initData, which writes into the views bound here.
     */
    private void initView() {
        setContentView(R.layout.wz__activity_push_mi);
        findViewById(R.id.ticket_order_result_back).setOnClickListener(this);
        tokenItem = (SettingItem) findViewById(R.id.view_mi_token);
        tagView = (TextView) findViewById(R.id.view_mi_push_tag);
        aliasView = (TextView) findViewById(R.id.view_mi_push_alias);
        accountView = (TextView) findViewById(R.id.view_mi_push_account);
    }

    private void initData() {
        // The registration id is read through the application context from CallalinConfig, while the
        // three lists below are read with this activity as the context.
        tokenItem.setTitle("MIPushToken").setDesc(MiPushClient.getRegId(CallalinConfig.getContext()));
        List<String> topics = MiPushClient.getAllTopic(this);
        tagView.setText(JSON.toJSONString(topics));
        List<String> aliases = MiPushClient.getAllAlias(this);
        aliasView.setText(JSON.toJSONString(aliases));
        List<String> accounts = MiPushClient.getAllUserAccount(this);
        accountView.setText(JSON.toJSONString(accounts));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ticket_order_result_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getStatName() {
        return "PushEntry";
    }

}
