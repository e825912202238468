package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

/**
 * 与DataService对应的回调接口，用于将事件回调返回给业务层做相应
 * <p/>
 * 回调事件：开始、结束、成功、失败
 */
public interface DataServiceCallback<D> {

    /**
     * 回调事件：当任务开始时回调这个方法
     *
     * @throws WeakRefLostException 如果回调函数执行时用到弱引用，抛出这个异常能节省
     *                              2行写null检查的代码，因为一般情况下在onStart中调用
     *                              下get()方法，如果返回null则抛出异常，这样在后面改变量就不需要检查null了，
     *                              不抛出异常则在任务中断状态写回调是没有意义的，
     *                              你懂得。
     */
    void onStart() throws WeakRefLostException;

    /**
     * 回调事件：当任务执行结束时回调这个方法
     *
     * @throws WeakRefLostException 原因参看onStart
     */
    void onFinish() throws WeakRefLostException;

    /**
     * 回调事件：当任务成功时回调这个方法
     *
     * @param data 服务层执行完成后给予的数据
     * @throws WeakRefLostException 原因参看onStart
     */
    void onSuccess(D data) throws WeakRefLostException;

    /**
     * 回调事件：当任务失败时回调这个方法
     *
     * @param exception 服务层执行时抛出的异常
     * @throws WeakRefLostException 原因参看onStart
     */
    void onFailure(Exception exception) throws WeakRefLostException;

}
