package cn.callalin.android.saturn.weizhang;

import android.app.Application;

import cn.callalin.android.saturn.event.EventManager;

/**
 * 违章查询宿主中社区模块的初始化
 */
public class SaturnWeizhangInitializer {

    private SaturnWeizhangInitializer() {
    }

    /**
     * 主线程：登录、退出广播的监听
     */
    public static void initForeground(Application app) {
        EventManager.getInstance().init();
    }

    public static void initBackground(Application app) {
    }
}
