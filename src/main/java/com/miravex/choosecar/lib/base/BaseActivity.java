/*
 * Base activity that forwards its lifecycle callbacks to a CallalinActivityInterceptor and offers
 * two ways to get data. In the first, setContentView fills the static UI and starts a
 * LoadDataThread, which runs LoadData off the main thread and posts FILL_UI or an error message to
 * mHandler, so FillUI and error toasts run on the thread that built the handler. In the second,
 * doGetRequest and doPostRequest hand work to a lazily created HttpRequest whose callback routes
 * results to onRequestSucceed or onRequestError. Subclasses override only the empty hooks they
 * need.
 */
package com.miravex.choosecar.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import android.support.v4.app.FragmentActivity;
import cn.callalin.android.core.config.CallalinActivityInterceptor;
import cn.callalin.android.core.activity.StatNameProvider;

import com.miravex.choosecar.lib.R;
import com.miravex.choosecar.lib.data.ExceptionMgr;
import com.miravex.choosecar.lib.entity.StringHashMap;
import com.miravex.choosecar.lib.volley.HttpRequest;
import com.miravex.choosecar.lib.volley.entry.Request;
import com.miravex.choosecar.lib.volley.entry.Response;
import com.miravex.choosecar.lib.volley.parser.JsonParser;

public abstract class BaseActivity extends FragmentActivity implements StatNameProvider {

	/**
	 * Message codes for mHandler: FILL_UI after LoadData succeeds, THROW_ERROR with the text to
	 * toast in msg.obj.
	 */
	private static final int FILL_UI = 1;
	private static final int THROW_ERROR = 2;

	private HttpRequest httpRequest;

	private CallalinActivityInterceptor callalinActivityInterceptor = new CallalinActivityInterceptor(this, this);

	protected BaseActivity() {
	}

	/**
	 * Builds the HttpRequest on first use only, so an activity that never makes a request never
	 * creates one; its callback forwards to the overridable handlers.
	 */
	private void initHttpRequest() {
		if (httpRequest == null) {
			httpRequest = new HttpRequest(this, new HttpCallback() {
				@Override
				public void run(int requestCode, Response response, Object[] args) {
					BaseActivity.this.onRequestSucceed(requestCode, response, args);
				}

				@Override
				public void runOnError(int requestCode, int errorType, String errorMessage, Object[] args) {
					BaseActivity.this.onRequestError(requestCode, errorType, errorMessage, args);
				}
			});
		}
	}

	/**
	 * 界面开始初始化时先调用这个方法填充固定的静态UI部分，这个由主线程完成。
	 */
	protected void FillStaticUI() {
	}

	/**
	 * 数据加载完成后用数据填充UI，由主线程完成。
	 */
	protected void FillUI() {
	}

	/**
	 * 加载Activity中的数据，在子线程中执行。
	 * 
	 * @throws ExceptionMgr
	 *             加载失败时抛出，异常提示通过mHandler显示。
	 */
	protected void LoadData() throws ExceptionMgr {
	}

	public void doGetRequest(int requestCode, String url, Class clazz) {
		doGetRequest(requestCode, url, clazz, new Object[0]);
	}

	protected void doGetRequest(int requestCode, String url, Class clazz,
			Object... args) {
		initHttpRequest();
		httpRequest.doGetRequest(requestCode, url, clazz, args);
	}

	/**
	 * Only the request's URL and the parser's class are used; the class is passed as the response
	 * class and an empty args array reaches the callbacks.
	 */
	protected void sendGetRequest(int requestCode, JsonParser parser, Request request) {
		doGetRequest(requestCode, request.getUrl(), parser.getClass());
	}

	protected void doPostRequest(int requestCode, String url,
			StringHashMap map, Class clazz) {
		doPostRequest(requestCode, url, map, clazz, new Object[0]);
	}

	protected void doPostRequest(int requestCode, String url,
			StringHashMap map, Class clazz, Object... args) {
		initHttpRequest();
		httpRequest.doPostRequest(requestCode, url, map, clazz, args);
	}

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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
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
	protected void onRequestError(int requestCode, int errorType, String errorMessage, Object[] args) {
	}

	/**
	 * 实现此方法来处理请求成功的时候返回的数据
	 * 
	 * @param requestCode
	 * @param response
	 * @param args
	 */
	protected void onRequestSucceed(int requestCode, Response response, Object[] args) {
	}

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

	/**
	 * 重新载入数据
	 */
	public void reloadData() {
		// Each call starts a fresh thread, so calling again while a load is still running makes
		// LoadData run twice at the same time.
		new LoadDataThread(this).start();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// An ExceptionMgr from FillStaticUI is dropped here and loading starts anyway; since
		// FillStaticUI declares no checked exception, this catch only compiles because
		// ExceptionMgr is unchecked.
		try {
			FillStaticUI();
		} catch (ExceptionMgr e) {
		}
		new LoadDataThread(this).start();
	}

	protected void show(String s) {
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 通过mHandler显示异常提示
	 * 
	 * @param e
	 *            存放了异常的种类和提示文本信息
	 */
	public void showException(ExceptionMgr e) {
		// Every exception type falls into the default branch, so the user always sees the generic
		// app_error text; the message goes through mHandler because this runs on the loader
		// thread.
		Message msg = new Message();
		msg.what = THROW_ERROR;
		int mType = e.getExceptType();
		switch (mType) {
		default:
			// 不明原因的异常，告诉用户"系统错误"。
			msg.obj = this.getResources().getString(R.string.app_error);
		}
		mHandler.sendMessage(msg);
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
		Toast.makeText(this, this.getResources().getString(R.string.app_error),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Created without a Looper during construction, so it is bound to the thread that builds the
	 * activity, normally the main thread; this is what moves FillUI and error toasts off the
	 * loader thread.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FILL_UI:
				// 填充显示UI
				FillUI();
				break;
			case THROW_ERROR:
				Toast.makeText(BaseActivity.this, (String) msg.obj,
						Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	private class LoadDataThread extends Thread {

		BaseActivity fatherActivity = null;

		public LoadDataThread(BaseActivity fatherActivity) {
			this.fatherActivity = fatherActivity;
		}

		/**
		 * FILL_UI is sent only when LoadData returns normally; any other Exception is turned into
		 * the simple ExceptionMgr so it still ends in the generic toast instead of ending the
		 * thread silently.
		 */
		public void run() {
			try {
				LoadData();
				mHandler.sendEmptyMessage(FILL_UI);
			} catch (ExceptionMgr e) {
				showException(e);
			} catch (Exception e) {
				showException(ExceptionMgr.getSimpleException());

			}
		}
	}
}
