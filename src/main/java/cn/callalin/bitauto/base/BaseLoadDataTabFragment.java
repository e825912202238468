/*
 * Queues API requests, runs them through an ApiClient from a background task, and switches three
 * status panels (loading, network error, no data) around the result. Subclasses add requests with
 * addApiRequest and then call loadDataBackground, which finds the panels, shows the loading state
 * and starts the client off the main thread. Callbacks are posted to the main looper, where the
 * stored request code picks the loadDataUi overload. loadDataMore sends one request for paging and
 * reports through loadDataMoreUi and netErrorMoreUi without touching the panels. The queued list
 * stays until clearApiRequest is called.
 */
package cn.callalin.bitauto.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.core.utils.CheckUtils;
import cn.callalin.android.wuhan.api.ApiCallback;
import cn.callalin.android.wuhan.api.ApiClient;
import cn.callalin.android.wuhan.api.ApiRequest;
import cn.callalin.android.wuhan.api.ApiResponse;
import cn.callalin.android.wuhan.api.Paging;
import cn.callalin.android.wuhan.api.parser.ApiJsonParser;
import cn.callalin.bitauto.api.base.UrlParamMap;
import org.androidannotations.api.BackgroundExecutor;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本的加载fragment
 */
public abstract class BaseLoadDataTabFragment extends TabFragment {

	/**
	 * Set by loadDataBackground and read when a result is delivered, so a later load started
	 * before an earlier one returns changes where the earlier result is routed.
	 */
	int currentRequestCode = 0;

	/**
	 * Null until initCommonUi runs.
	 */
	LinearLayout llMsgLoading;
	LinearLayout llMsgNetError;
	LinearLayout llMsgNoData;

	/**
	 * Each addApiRequest appends here, duplicates included, and every later loadDataBackground
	 * sends the whole list.
	 */
	private List<ApiRequest> apiRequests = new ArrayList<ApiRequest>();

	/**
	 * Client callbacks can arrive off the main thread, so all view work is posted through this
	 * main-looper handler.
	 */
	Handler handler_ = new Handler(Looper.getMainLooper());

	/**
	 * 执行异步请求返回数据
	 */
	@SuppressWarnings("unchecked")
	final void loadDataAsync() {
		// Caching is switched on for the whole client; per-request caching is set by the cacheable
		// overloads through setNeedCache.
		ApiClient apiTask = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		apiTask.setRequests(apiRequests);
		apiTask.setCacheEnabled(true);
		apiTask.execute(new ApiCallback<Object>() {

			@Override
			public void onNetError(final String msg) {
				handler_.post(new Runnable() {

					@Override
					public void run() {
						netErrorUi(msg);
					}
				});
			}

			@Override
			public void onSuccessLoaded(final Paging paging, final Object data) {
				handler_.post(new Runnable() {

					@Override
					public void run() {
						// When false, the panels stay in the loading state and the subclass must
						// switch them itself.
						if (commLoadingUiAuto) {
							Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
							showLoadedContent();
						}
						// Example: loadDataBackground() stores 0, so the result goes to the
						// abstract loadDataUi(paging, data); loadDataBackground(2) sends it to
						// loadDataUi(2, paging, data), which does nothing unless overridden.
						if (currentRequestCode == 0) {
							loadDataUi(paging, data);
						} else{
							loadDataUi(currentRequestCode, paging, data);
						}
					}
				});
			}

			@Override
			public void onSuccessLoaded(final List<ApiResponse> items) {
				handler_.post(new Runnable() {

					@Override
					public void run() {
						if (commLoadingUiAuto) {
							Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
							showLoadedContent();
						}
						if (currentRequestCode == 0) {
							loadDataUi(items);
						} else{
							loadDataUi(currentRequestCode, items);
						}
					}
				});
			}
		});
	}

	/**
	 * 执行异步请求返回数据
	 */
	final void loadDataMoreAsync(final String apiUrl, final UrlParamMap urlParamMap, final Class<? extends ApiJsonParser> jsonParserClazz) {
		// Uses its own client with one request, so the queued list is neither sent nor changed.
		ApiClient apiTask = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		apiTask.addRequest(apiUrl, urlParamMap, jsonParserClazz);
		apiTask.setCacheEnabled(true);
		apiTask.execute(new ApiCallback<Object>() {

			@Override
			public void onNetError(final String msg) {
				handler_.post(new Runnable() {

					@Override
					public void run() {
						netErrorMoreUi(msg);
					}
				});
			}

			@Override
			public void onSuccessLoaded(final Paging paging, final Object data) {
				handler_.post(new Runnable() {

					@Override
					public void run() {
						loadDataMoreUi(paging, data);
					}
				});
			}
		});
	}

	/**
	 * 请求封装
	 * 
	 * @param url
	 * @param jsonParser
	 */
	public void addApiRequest(String url, UrlParamMap map, Class<? extends ApiJsonParser> jsonParser) {
		// The overloads differ only in the ApiRequest constructor used and whether cacheable is
		// set afterwards.
		ApiRequest apiRequest = new ApiRequest(url, map, jsonParser);
		apiRequests.add(apiRequest);
	}

	/**
	 * 请求封装
	 * 
	 * @param url
	 * @param jsonParser
	 */
	public void addApiRequest(String url, UrlParamMap map, Class<? extends ApiJsonParser> jsonParser, boolean cacheable) {
		ApiRequest apiRequest = new ApiRequest(url, map, jsonParser);
		apiRequest.setNeedCache(cacheable);
		apiRequests.add(apiRequest);
	}

	/**
	 * 请求封装
	 * 
	 * @param url
	 * @param jsonParser
	 */
	public void addApiRequest(String url, UrlParamMap map, Class<? extends ApiJsonParser> jsonParser, boolean cacheable, String httpMethod) {
		ApiRequest apiRequest = new ApiRequest(url, map, jsonParser, cacheable, httpMethod);
		apiRequests.add(apiRequest);
	}

	/**
	 * 请求封装
	 * 
	 * @param url
	 * @param jsonParser
	 */
	public void addApiRequest(String url, Class<? extends ApiJsonParser> jsonParser) {
		ApiRequest apiRequest = new ApiRequest(url, jsonParser);
		apiRequests.add(apiRequest);
	}

	/**
	 * 请求封装
	 * 
	 * @param url
	 * @param jsonParser
	 */
	public void addApiRequest(String url, Class<? extends ApiJsonParser> jsonParser, String httpMethod) {
		ApiRequest apiRequest = new ApiRequest(url, jsonParser, httpMethod);
		apiRequests.add(apiRequest);
	}

	/**
	 * 请求封装
	 * 
	 * @param url
	 * @param jsonParser
	 */
	public void addApiRequest(String url, Class<? extends ApiJsonParser> jsonParser, boolean cacheable) {
		ApiRequest apiRequest = new ApiRequest(url, jsonParser);
		apiRequest.setNeedCache(cacheable);
		apiRequests.add(apiRequest);
	}

	/**
	 * Accepts any class as the parser and sets it through setParserClass instead of the
	 * constructor.
	 */
	public void addApiRequest2(String url, Class<?> jsonParser) {
		ApiRequest apiRequest = new ApiRequest(url);
		apiRequest.setParserClass(jsonParser);
		apiRequests.add(apiRequest);
	}

	public void addApiRequest2(String url, Class<?> jsonParser, boolean cacheable) {
		ApiRequest apiRequest = new ApiRequest(url);
		apiRequest.setParserClass(jsonParser);
		apiRequest.setNeedCache(cacheable);
		apiRequests.add(apiRequest);
	}

	/**
	 * Without this, requests added for the next load are sent together with all earlier ones.
	 */
	public void clearApiRequest() {
		apiRequests.clear();
	}

	public LinearLayout getLlMsgLoading() {
		return llMsgLoading;
	}

	public LinearLayout getLlMsgNetError() {
		return llMsgNetError;
	}

	public LinearLayout getLlMsgNoData() {
		return llMsgNoData;
	}

	public void initCommonUi() {

		// getView() must already return the fragment's view, so this only works after the view is
		// created.
		llMsgLoading = (LinearLayout) getView().findViewById(R.id.llMsgLoading);
		llMsgNetError = (LinearLayout) getView().findViewById(R.id.llMsgNetError);
		llMsgNoData = (LinearLayout) getView().findViewById(R.id.llMsgNoData);

	}

	public abstract void showLoadingContent();

	public abstract void showLoadedContent();

	public boolean isCommLoadingUiAuto() {
		return commLoadingUiAuto;
	}

	/**
	 * 在后台启动线程加载数据
	 */
	public void loadDataBackground() {
		loadDataBackground(0);
	}

	boolean commLoadingUiAuto = true;

	/**
	 * 在后台启动线程加载数据
	 */
	public void loadDataBackground(int requestCode) {

		// With nothing queued, returns before the request code or any panel changes.
		if (apiRequests == null || apiRequests.size() == 0) {
			return;
		}

		currentRequestCode = requestCode;

		// Must come before loadingState, which needs the panel references.
		initCommonUi();

		showLoadingContent();

		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					// Anything thrown is passed to the default uncaught-exception handler rather
					// than lost on the background thread.
					loadDataAsync();
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * 在后台启动线程加载数据
	 */
	public void loadDataMore(final String apiUrl, final UrlParamMap urlParamMap, final Class<? extends ApiJsonParser> jsonParserClazz) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					loadDataMoreAsync(apiUrl, urlParamMap, jsonParserClazz);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

	/**
	 * The only required result handler; the other loadDataUi overloads are empty by default.
	 */
	public abstract void loadDataUi(final Paging paging, final Object data);

	public void loadDataUi(final int requestCode, final Paging paging, final Object data) {
	}

	public void loadDataUi(final List<ApiResponse> items) {
	}
	public void loadDataUi(final int requestCode, final List<ApiResponse> items) {
	}

	public abstract void loadDataMoreUi(final Paging paging, final Object data);

	/**
	 * The toast is skipped when the fragment is no longer attached to an activity.
	 */
	public void netErrorMoreUi(final String msg) {
		showLoadedContent();
		if (getActivity() != null) {
			Toast.makeText(getActivity(), "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
		}
	}

	public void netErrorUi(final String msg) {
		// Shows the error panel with a retry listener; retrying reuses the queued requests, which
		// are still in the list.
		showLoadingContent();
		CheckUtils.showMessage("网络不给力");
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new android.view.View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				// The retry reloads with the request code of the failed load, so the result goes
				// to the same loadDataUi overloads as that load would have used.
				loadDataBackground(currentRequestCode);
			}
		});
	}

	/**
	 * Takes effect for any result delivered after the call, as the flag is read inside the posted
	 * runnable.
	 */
	public void setCommLoadingUiAuto(boolean commLoadingUiAuto) {
		this.commLoadingUiAuto = commLoadingUiAuto;
	}
}
