/*
 * Opens a screen that fetches and lists the roles for one tag. launch packs the tag id and name
 * into an Intent, and onCreate reads them back. loadData then fetches the list on a background
 * executor and hands it to the main thread for showRoleList. A missing tag id or a failed fetch
 * closes the screen with a toast. The inherited destroyed flag is checked after the fetch, so
 * nothing is shown or toasted once the activity is gone.
 */
package cn.callalin.android.saturn.owners.role;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.im.utils.IMSaturnStatistics;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.common.SaturnBaseActivity;
import cn.callalin.android.saturn.owners.role.model.ItemRoleModel;

import java.util.List;

import adapter.RoleListAdapter;
import api.RoleApi;

public class RoleManagerActivity extends SaturnBaseActivity {

    /**
     * Extra keys shared by launch and onCreate; both sides must use these same constants or the
     * values are lost.
     */
    private static final String TAG_ID_KEY = "tag_id";
    private static final String TAG_NAME_KEY = "tag_name";

    private String tagId;
    private String tagName;
    private RecyclerView recyclerView;

    public static void launch(String tagId, String tagName) {
        // Prefers the foreground activity so the new screen joins its task, and falls back to the
        // application-wide context when none is current.
        Context context = CallalinConfig.getCurrentActivity();
        if (context == null) {
            context = CallalinConfig.getContext();
        }

        Intent intent = new Intent(context, RoleManagerActivity.class);
        intent.putExtra(TAG_ID_KEY, tagId);
        intent.putExtra(TAG_NAME_KEY, tagName);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context, otherwise the call throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagId = getIntent().getStringExtra(TAG_ID_KEY);
        tagName = getIntent().getStringExtra(TAG_NAME_KEY);
        // Without a tag id there is nothing to query, so the screen finishes before any layout is
        // set, and recyclerView stays null on this path.
        if (StringUtils.isEmpty(tagId)) {
            finish();
            ToastUtils.showToast("数据发生错误~");
        } else {
            setContentView(R.layout.saturn__activity_role_home);
            findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            recyclerView = (RecyclerView) findViewById(R.id.content);
            ((TextView) findViewById(R.id.title)).setText(tagName);
            // recyclerView must be assigned before loadData, because the posted callback calls
            // showRoleList, which uses it.
            loadData();
            IMSaturnStatistics.begin("标签详情页");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IMSaturnStatistics.endAndEvent("标签详情页");
    }

    private void loadData() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the main thread. A null list is turned into an exception so that it
                    // takes the same error path as a failed request.
                    final List<ItemRoleModel> data = new RoleApi().getRoleList(tagId);
                    if (data == null) {
                        throw new Exception("数据为空");
                    }
                    // Views may only be touched on the main thread, so the result is posted there.
                    // By the time it runs the activity may already be destroyed, hence the check.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) {
                                return;
                            }
                            showRoleList(data);
                        }
                    });
                } catch (Throwable throwable) {
                    // Catching Throwable means any failure, errors included, ends the screen. The
                    // toast is skipped once the activity is destroyed, but finish is still called.
                    if (!destroyed) {
                        ToastUtils.showToast("数据加载错误:" + throwable.getLocalizedMessage());
                    }
                    finish();
                }
            }
        });
    }

    private void showRoleList(List<ItemRoleModel> roleList) {
        // A new vertical layout manager and adapter are built on each call, always holding the
        // whole list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new RoleListAdapter(roleList));
    }

    @Override
    public String getStatName() {
        // Fixed page name for statistics; it differs from the name passed to IMSaturnStatistics in
        // onCreate and onDestroy.
        return "会长与副会长管理页面";
    }
}
