/*
 * Slimmer variant of the base activity with no loader thread: all data comes through a lazily
 * created HttpRequest, whose callback routes each result to the abstract onRequestSucceed or
 * onRequestError, so every subclass must implement both. Lifecycle callbacks are forwarded to a
 * CallalinActivityInterceptor after the superclass has run, and setContentView calls fillStaticUI
 * right after inflating the layout. toast and toastException build a Toast directly, so they
 * belong on the main thread.
 */
package com.miravex.choosecar.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;
import cn.callalin.android.core.config.CallalinActivityInterceptor;
import cn.callalin.android.core.activity.StatNameProvider;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.volley.HttpRequest;
import com.miravex.choosecar.lib.volley.entry.Response;

/**
 * 精简的BaseActivity类，通过HttpRequest异步请求数据。
 */
public abstract class NewBaseActivity extends FragmentActivity implements StatNameProvider {

    private HttpRequest httpRequest;

    /**
     * Receives this activity in both arguments; because the class implements StatNameProvider,
     * concrete subclasses must supply that interface's methods.
     */
    private CallalinActivityInterceptor callalinActivityInterceptor = new CallalinActivityInterceptor(this, this);

    protected NewBaseActivity() {
    }

    /**
     * The first doGetRequest or doPostRequest builds the HttpRequest; later calls reuse the same
     * instance and callback.
     */
    private void initHttpRequest() {
        if (httpRequest == null) {
            httpRequest = new HttpRequest(this, new HttpCallback() {

                @Override
                public void run(int requestCode, Response response, Object[] args) {
                    NewBaseActivity.this.onRequestSucceed(requestCode, response, args);
                }

                @Override
                public void runOnError(int requestCode, int errorType, String errorMessage, Object[] args) {
                    NewBaseActivity.this.onRequestError(requestCode, errorType, errorMessage, args);
                }

            });
        }
    }

    /**
     * Convenience overload that passes an empty args array instead of null.
     */
    protected void doGetRequest(int requestCode, String url, Class clazz) {
        doGetRequest(requestCode, url, clazz, new Object[0]);
    }

    protected void doGetRequest(int requestCode, String url, Class clazz, Object... args) {
        initHttpRequest();
        httpRequest.doGetRequest(requestCode, url, clazz, args);
    }

    protected void doPostRequest(int requestCode, String url, StringHashMap map, Class clazz) {
        doPostRequest(requestCode, url, map, clazz, new Object[0]);
    }

    /**
     * Ensures the HttpRequest exists before delegating, the same as the GET path.
     */
    protected void doPostRequest(int requestCode, String url, StringHashMap map, Class clazz, Object... args) {
        initHttpRequest();
        httpRequest.doPostRequest(requestCode, url, map, clazz, args);
    }

    /**
     * 界面开始初始化时先调用这个方法填充固定的静态UI部分，这个由主线程完成。
     */
    protected void fillStaticUI() {
    }

    /**
     * Each forwarding override calls super first and then the interceptor, so the interceptor sees
     * the event after the framework has handled it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        callalinActivityInterceptor.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callalinActivityInterceptor.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callalinActivityInterceptor.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        callalinActivityInterceptor.onPause();
    }

    /**
     * 实现此方法来处理请求是发生的错误
     * 
     * @param requestCode
     */
    protected abstract void onRequestError(int requestCode, int errorType, String errorMessage, Object[] args);

    /**
     * 实现此方法来处理请求成功的时候返回的数据
     * 
     * @param requestCode
     * @param response
     * @param args
     */
    protected abstract void onRequestSucceed(int requestCode, Response response, Object[] args);

    @Override
    protected void onRestart() {
        super.onRestart();
        callalinActivityInterceptor.onRestart();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        callalinActivityInterceptor.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callalinActivityInterceptor.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        callalinActivityInterceptor.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        callalinActivityInterceptor.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        callalinActivityInterceptor.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        // fillStaticUI runs after inflation so findViewById works inside it; unlike BaseActivity,
        // no data loading follows.
        super.setContentView(layoutResID);
        fillStaticUI();
    }

    /**
     * 显示提示文本
     */
    public void toast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示通用的错误提示
     */
    public void toastException() {
        // Uses the shared app_error string, the same generic message BaseActivity shows for failed
        // loads.
        Toast.makeText(this, this.getResources().getString(R.string.app_error), Toast.LENGTH_SHORT).show();
    }

}
