/*
 * Gives each of the four DataServiceCallback events an empty body, so a subclass overrides only
 * the events it needs. Used as is, it ignores start, finish, success and failure alike.
 */
package com.solvino.qichebaojia.lib.base.mvp.dataservice.callback;

import cn.callalin.android.core.api.exception.WeakRefLostException;

/**
 * 带有{@link cn.callalin.android.core.api.exception.WeakRefLostException}异常回调的简单实现，
 * 你可以摘取自己需要的部分继承。
 */
public class BaseDataServiceCallback<D> implements DataServiceCallback<D> {
    @Override
    public void onStart() throws WeakRefLostException {

    }

    @Override
    public void onFinish() throws WeakRefLostException {

    }

    @Override
    public void onSuccess(D d) throws WeakRefLostException {

    }

    @Override
    public void onFailure(Exception e) throws WeakRefLostException {

    }
}
