package cn.callalin.bitauto.base.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

/**
 * 数据服务时callback接口<br>
 * 在{@link BitautoDataService}中的异步线程调用load方法中将创建一个{@link BitautoDataLoader}，在调用<br>
 * {@link BitautoDataLoader#loadData()}前/后创建{@link DataServiceCallback#onStarted()}/{@link DataServiceCallback#onFinished()}<br>
 * 在{@link BitautoDataLoader#loadData()}时抛出异常创建{@link DataServiceCallback#onFailure(Exception)}<br>
 * 调用{@link BitautoDataLoader#loadData()}成功后创建{@link DataServiceCallback#onSuccess(Object)}<br>
 * <br>
 * 每个方法调用完成后会调用下一个方法<br>
 * <br>
 * 所有方法抛出的{@link WeakRefLostException}都只会在异步线程中捕获而不会传播<br>
 *
 *
 * @see BitautoDataService
 * @see BitautoDataLoader
 * @param <D> {@link #onSuccess(Object)}中使用的泛型<br>
 *          对应{@link BitautoDataLoader#loadData()}所返回类型
 */
public interface DataServiceCallback<D> {

    /**
     * 加载开始时的callback，默认在主线程调用<br>
     * 在{@link BitautoDataLoader#loadData()}前调用该方法
     */
    void onStarted() throws WeakRefLostException;

    /**
     * 加载成功的callback，默认在主线程调用<br>
     * 在{@link BitautoDataLoader#loadData()}执行成功后调用该方法
     */
    void onSuccess(D data) throws WeakRefLostException;

    /**
     * 加载失败的callback，默认在主线程调用<br>
     * 在{@link BitautoDataLoader#loadData()}抛出异常时调用该方法
     */
    void onFailure(Exception e) throws WeakRefLostException;

    /**
     * 加载完成的callback，默认在主线程调用<br>
     * {@link #onSuccess(Object)}/{@link #onFailure(Exception)}执行完成后调用该方法
     */
    void onFinished() throws WeakRefLostException;
}
