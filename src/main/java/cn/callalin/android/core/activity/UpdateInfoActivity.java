/*
 * Shows an update prompt built from a CheckUpdateInfo sent as the "__update_info__" extra:
 * startUpdateInfo puts it into the intent, and the @Extra field receives it. afterViews fills in
 * the title and message, or closes at once when no info came. Each button reads its action item,
 * may open its click URL, and sends its track URL in the background through reportTrack. A forced
 * update keeps the screen open, swallows key presses, and kills the process on cancel.
 */
package cn.callalin.android.core.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.annotation.AfterViews;
import cn.callalin.android.core.annotation.Click;
import cn.callalin.android.core.annotation.ContentView;
import cn.callalin.android.core.annotation.Extra;
import cn.callalin.android.core.annotation.ViewById;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.download.DownloadManager;
import cn.callalin.android.core.track.TrackSender;
import cn.callalin.android.core.update.CheckUpdateInfo;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.core.R;

@ContentView(resName = "core__activity_update")
public class UpdateInfoActivity extends CallalinActivity {

    @Extra("__update_info__")
    private CheckUpdateInfo updateInfo;

    @ViewById
    private TextView title;
    @ViewById
    private TextView message;

    @AfterViews
    public void afterViews() {
        if (updateInfo != null) {
            title.setText(updateInfo.getTitle());
            message.setText(updateInfo.getMessage());
        } else {
            finish();
        }
    }

    @Click(resName = {"btn_ok", "btn_cancel"})
    public void onClicked(View v) {
        CheckUpdateInfo.TrackAction action = updateInfo.getAction();
        if (action == null) {
            //没有跟踪配置时直接关闭界面
            finish();
        } else {
            CheckUpdateInfo.TrackActionItem actionItem = null;
            int id = v.getId();
            // Handles both buttons; the OK branch opens the click URL and the cancel branch only
            // reads the cancel item.
            if (id == R.id.btn_ok) {
                actionItem = action.getOk();
                String clickUrl = actionItem.getClickUrl();
                if (StringUtils.isNotEmpty(clickUrl) && clickUrl.startsWith("market://")) {
                    //如果链接符合跳转市场的规则，那么就直接跳转市场；
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    it.setData(Uri.parse(clickUrl));
                    startActivity(it);
                } else if(!UrlOpener.open(actionItem.getClickUrl(),false)){
                    //链接无法直接打开时，就下载对应的文件；
                    DownloadManager.getInstance().download(actionItem.getClickUrl());
                }
            } else if (id == R.id.btn_cancel) {
                //如果是取消，那么判断一下当前的升级是否是强制升级
                actionItem = action.getCancel();
                // The process is killed, so the tracking report below is not reached for a forced
                // cancel.
                if (updateInfo.isForceUpdate()) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
            // Non-null only when the click came from one of the two recognised ids.
            if (actionItem != null) {
                reportTrack(actionItem.getTrackUrl());
                // For a forced update the screen stays open after OK.
                if (!updateInfo.isForceUpdate()) {
                    finish();
                }
            }
        }
    }

    @Override
    public String getStatName() {
        return "检查更新的信息";
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, back included, so a forced update cannot be dismissed from
        // the keyboard.
        if (updateInfo.isForceUpdate()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private static void reportTrack(final String url) {
        if (StringUtils.isNotEmpty(url)) {
            // Sending is handed to CallalinConfig.execute as a Runnable; failures are logged and
            // never reach the caller.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        TrackSender.getInstance().send(url);
                    } catch (Exception e) {
                        Logger.logException("默认替换", e);
                    }
                }
            });
        }
    }

    /**
     * Uses the first non-null of the given activity, the current activity and the application
     * context; if all three are null, it logs and returns without starting anything.
     */
    public static void startUpdateInfo(Activity activity, CheckUpdateInfo updateInfo) {
        Context context = activity;
        if (context == null) {
            context = CallalinConfig.getCurrentActivity();
        }
        if (context == null) {
            context = CallalinConfig.getContext();
        }

        if (context == null){
            Logger.e("jdoe","搞了半天大家都是null,搞个屁");
            return;
        }

        Intent it = new Intent(context, UpdateInfoActivity.class);
        it.putExtra("__update_info__", updateInfo);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }
}
