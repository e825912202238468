/*
 * Declares the setup hooks an activity supplies on top of LocalEventBus: whether a default toolbar
 * is created, which layout to use, how Intent extras are read, and steps for binding views,
 * finishing view setup and attaching listeners. It also declares typed view lookup and toolbar
 * access.
 */
package com.solvino.qichebaojia.lib.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solvino.qichebaojia.lib.base.event.LocalEventBus;

public interface ActivityContract extends LocalEventBus {
    /**
     * 是否要创建ToolBar
     */
    boolean isCreateDefaultToolbar();

    /**
     * 获取Activity的布局Id
     */
    int getLayoutId();

    /**
     * 初始化Intent的extras
     */
    void initExtras(Bundle extras);

    /**
     * 将布局中的View对象赋给成员变量
     */
    void initViews();

    /**
     * 页面View对象初始化完成
     */
    void afterViews();

    /**
     * 绑定View事件Listener
     */
    void initListeners();

    <T extends View> T findCastedViewById(int resId);

    Toolbar getTopBar();
}
