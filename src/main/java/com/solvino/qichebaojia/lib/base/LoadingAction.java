package com.solvino.qichebaojia.lib.base;

/**
 * Switches among loading, content, error and no-data views, and shows a blocking loading dialog.
 */
public interface LoadingAction {
    /**
     * 展示加载中UI
     */
    void showLoadingUI();

    /**
     * 展示内容UI
     */
    void showContentUI();

    /**
     * 展示错误UI
     */
    void showErrorUI();

    /**
     * 展示没有数据UI
     */
    void showNoDataUI();

    /**
     * 隐藏内容UI
     */
    void hideContentUI();

    /**
     * 展示加载中dialog
     */
    void showLoadingDialog();

    /**
     * 展示加载中dialog
     * @param msg dialog提示信息
     */
    void showLoadingDialog(String msg);

    /**
     * 显示加载中dialog
     * 
     * @param msg dialog提示信息
     * @param cancelable 对话框是否可取消,true表示可取消
     */
    void showLoadingDialog(String msg, boolean cancelable);

    /**
     * 关闭加载中dialog
     */
    void dismissLoadingDialog();

    /**
     * 清除加载UI
     */
    void clearLoadUI();

    /**
     * 清除加载UI并展示内容UI
     */
    void clearLoadUIAndShowContentUI();
}
