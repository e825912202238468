/*
 * Contract for fragments that receive events through ReceiverHandler: it supplies a layout id and
 * a top Toolbar, setup hooks for extras, views, listeners, presenters and data, and a generic
 * findViewById that casts to the caller's view type.
 */
package com.solvino.qichebaojia.lib.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.solvino.qichebaojia.lib.base.event.ReceiverHandler;

public interface FragmentContract extends ReceiverHandler {

    /**
     * 获取布局ID
     */
    int getLayoutId();

    Toolbar getTopBar();

    /**
     * 初始化传入的参数
     */
    void initExtras(Bundle bundle);

    /**
     * 初始化view
     */
    void initViews();

    /**
     * 初始化监听器
     */
    void initListeners();

    /**
     * 初始化数据
     */
    void onInitData();

    void afterViews();

    /**
     * 初始化presenters
     */
    void initPresenters();

    /**
     * 指定的控件强制转型
     *
     * @param id 控件Id
     */
    <T extends View> T findCastedViewById(int id);
}
