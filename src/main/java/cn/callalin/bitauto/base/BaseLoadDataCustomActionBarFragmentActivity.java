/*
 * Base activity that loads queued API requests off the main thread and switches the screen between
 * loading, network-error and content states. Subclasses queue requests with the addApiRequest
 * overloads, then call loadDataBackground, which shows the loading views and runs loadDataAsync on
 * a BackgroundExecutor task. Results and errors are posted back to the main looper and go to the
 * loadDataUi overloads or netErrorUi. loadDataMore is a separate single-request path that delivers
 * to loadDataMoreUi and leaves the message views untouched.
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
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ActionBar，异步加载数据类
 */
public abstract class BaseLoadDataCustomActionBarFragmentActivity extends BaseCustomActionBarFragmentActivity {

	/**
	 * 顺序发送一个或者多个请求
	 */
	private List<ApiRequest> apiRequests = new ArrayList<>();
	/**
	 * The three message views are found in loadDataBackground, so they stay null until it has run
	 * once with a non-empty queue.
	 */
	LinearLayout llMsgLoading;
	LinearLayout llMsgNetError;
	LinearLayout llMsgNoData;
	/**
	 * Moves callbacks from the loader's thread onto the main thread, where views may be changed.
	 */
	Handler handler_ = new Handler(Looper.getMainLooper());

	/**
	 * 发送请求，刷新UI
	 */
	final void loadDataAsync() {
		// Each call builds a new client with caching on and hands it the whole queued list; the
		// list is not cleared, so a later call resends the same requests unless clearApiRequest
		// runs.
		ApiClient apiLoader = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		apiLoader.setRequests(apiRequests);
		apiLoader.setCacheEnabled(true);
		apiLoader.execute(new ApiCallback<Object>() {
			@Override
			public void onNetError(final String code) {
				handler_.post(new Runnable() {
					@Override
					public void run() {
						netErrorUi(code);
					}
				});
			}

			@Override
			public void onSuccessLoaded(final Paging paging, final Object target) {
				handler_.post(new Runnable() {
					@Override
					public void run() {
						// The message views are cleared and content shown before the subclass
						// receives the data, so a no-data or error state it sets stays.
						Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
						showLoadedContent();
						// Example: with currentRequestCode 3, a single result goes to
						// loadDataUi(3, paging, target), which is empty by default, so the
						// abstract loadDataUi(paging, target) is not called.
						if (0 == currentRequestCode)
							loadDataUi(paging, target);
						else {
							loadDataUi(currentRequestCode, paging, target);
						}
					}
				});
			}

			@Override
			public void onSuccessLoaded(final List<ApiResponse> targets) {
				handler_.post(new Runnable() {
					@Override
					public void run() {
						// After several results too, the message views are cleared and content shown
						// before the subclass receives the data.
						Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
						showLoadedContent();
						// Same choice for several results: 0 goes to loadDataUi(targets), any
						// other code to loadDataUi(code, targets); both do nothing unless
						// overridden.
						if (0 == currentRequestCode)
							loadDataUi(targets);
						else {
							loadDataUi(currentRequestCode, targets);
						}
					}
				});
			}
		});
	}

	final void loadDataMoreAsync(String url, UrlParamMap params, Class<? extends ApiJsonParser> clazzApiJsonParser) {
		// Builds its own one-request client, so the queued apiRequests are neither sent nor
		// changed.
		ApiClient apiLoader = new ApiClient(Constant.getInstance().getPathJsonCache(), Constant.getInstance().getApiServer());
		apiLoader.addRequest(url, params, clazzApiJsonParser);
		apiLoader.setCacheEnabled(true);
		apiLoader.execute(new ApiCallback<Object>() {
			@Override
			public void onNetError(final String message) {
				handler_.post(new Runnable() {
					@Override
					public void run() {
						netErrorMoreUi(message);
					}
				});
			}

			@Override
			public void onSuccessLoaded(final Paging paging, final Object targetData) {
				handler_.post(new Runnable() {
					@Override
					public void run() {
						// Unlike the first load, neither the message views nor the loading/loaded
						// state are changed here; only loadDataMoreUi runs.
						loadDataMoreUi(paging, targetData);
					}
				});
			}
		});
	}

	/**
	 * 0 selects the loadDataUi overloads without a request code; any other value, set before
	 * loading, routes results to the request-code overloads. It is read on the main thread when
	 * results arrive.
	 */
	int currentRequestCode = 0;

	/**
	 * 添加一个请求
	 * 
	 * @param url
	 *            url
	 * @param params
	 *            参数，key to value的map
	 */
	public void addApiRequest(String url, UrlParamMap params, Class<? extends ApiJsonParser> clazzApiJsonParser) {
		ApiRequest api = new ApiRequest(url, params, clazzApiJsonParser);
		this.apiRequests.add(api);
	}

	/**
	 * 添加一个可以决定是否判断缓存的请求
	 * 
	 * @param url
	 *            url
	 * @param params
	 *            参数，key to value的map
	 * @param isNeedCache
	 *            是否需要缓存
	 */
	public void addApiRequest(String url, UrlParamMap params, Class<? extends ApiJsonParser> clazzApiJsonParser, boolean isNeedCache) {
		ApiRequest api = new ApiRequest(url, params, clazzApiJsonParser);
		api.setNeedCache(isNeedCache);
		this.apiRequests.add(api);
	}

	/**
	 * 添加一个可以决定是否判断缓存的请求
	 * 
	 * @param url
	 *            url
	 * @param params
	 *            参数，key to value的map
	 * @param isNeedCache
	 *            是否需要缓存
	 * @param apiTag
	 *            标识一个请求
	 */
	public void addApiRequest(String url, UrlParamMap params, Class<? extends ApiJsonParser> clazzApiJsonParser, boolean isNeedCache, String apiTag) {
		ApiRequest api = new ApiRequest(url, params, clazzApiJsonParser, isNeedCache, apiTag);
		this.apiRequests.add(api);
	}

	/**
	 * 添加一个没有参数的请求
	 * 
	 * @param url
	 *            没有参数的url
	 */
	public void addApiRequest(String url, Class<? extends ApiJsonParser> clazzApiJsonParser) {
		ApiRequest api = new ApiRequest(url, clazzApiJsonParser);
		this.apiRequests.add(api);
	}

	public void addApiRequest(String url, Class<? extends ApiJsonParser> clazzApiJsonParser, String apiTag) {
		ApiRequest api = new ApiRequest(url, clazzApiJsonParser, apiTag);
		this.apiRequests.add(api);
	}

	/**
	 * Builds a request without a JsonParser class and records clazz as its result class instead.
	 */
	public void addApiRequest2(String url, Class<?> clazz) {
		ApiRequest api = new ApiRequest(url);
		api.setResultClass(clazz);
		this.apiRequests.add(api);
	}

	public void addApiRequest2(String url, Class<?> clazz, boolean isNeedCache) {
		ApiRequest api = new ApiRequest(url);
		api.setResultClass(clazz);
		api.setNeedCache(isNeedCache);
		this.apiRequests.add(api);
	}

	public void clearApiRequest() {
		// Empties the queue; loading never removes requests, so this is needed before queueing a
		// different set.
		this.apiRequests.clear();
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

	/**
	 * 启动新线程顺序加载所有请求的数据
	 */
	public void loadDataBackground() {
		// An empty queue returns before any view lookup or state change.
		if (apiRequests == null || apiRequests.size() == 0) {
			return;
		}
		// Ids are resolved by name at run time, so the subclass layout must contain views with ids
		// llMsgLoading, llMsgNetError and llMsgNoData for them to be found.
		llMsgLoading = (LinearLayout) findViewById(getResources().getIdentifier("llMsgLoading", "id", getPackageName()));
		llMsgNetError = (LinearLayout) findViewById(getResources().getIdentifier("llMsgNetError", "id", getPackageName()));
		llMsgNoData = (LinearLayout) findViewById(getResources().getIdentifier("llMsgNoData", "id", getPackageName()));
		showLoadingContent();
		Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
		// Only the client setup and execute call run in this task; the callbacks' view work
		// returns to the main thread through handler_.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					loadDataAsync();
				} catch (Throwable ex) {
					// Any throwable raised while starting the load is passed, with the worker
					// thread, to the default uncaught-exception handler.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
				}
			};
		});
	}

	/**
	 * 创建新线程，加载数据
	 * 
	 * @param url
	 *            url
	 * @param params
	 *            参数，key to value的map
	 * @param clazzApiJsonParser
	 *            JsonParser的class，返回数据由loadDataMoreUi处理
	 */
	public void loadDataMore(final String url, final UrlParamMap params, final Class<? extends ApiJsonParser> clazzApiJsonParser) {
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

			@Override
			public void execute() {
				try {
					loadDataMoreAsync(url, params, clazzApiJsonParser);
				} catch (Throwable ex) {
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
				}
			}
		});
	}

	/**
	 * 需要实现，刷新UI
	 * 
	 * @param target
	 *            解析后的数据
	 */
	public abstract void loadDataMoreUi(Paging paging, Object target);

	/**
	 * currentRequestCode不为0时，接收多个请求的解析结果，需要处理
	 * 
	 * @param requestCode
	 *            当前请求码
	 */
	public void loadDataUi(int requestCode, List<ApiResponse> targets) {
	}

	public void loadDataUi(int requestCode, Paging paging, Object target) {
	}

	/**
	 * 接收多个请求的解析结果，需要自己处理
	 */
	public void loadDataUi(List<ApiResponse> targets) {
	}

	/**
	 * 接收单个请求的解析结果，需要实现
	 * 
	 * @param target
	 *            解析后的数据
	 */
	public abstract void loadDataUi(Paging paging, Object target);

	public void netErrorMoreUi(String message) {
		// Keeps the content already shown visible and only reports the failure with a short toast.
		showLoadedContent();
		Toast.makeText(this, "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
	}

	public void netErrorUi(String message) {
		// Content stays hidden; the error state's click listener switches back to the loading
		// state and reruns loadDataBackground with the same queued requests.
		showLoadingContent();
		CheckUtils.showToast("网络不给力");
		Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
				loadDataBackground();
			}
		});
	}

	/**
	 * Called on the main thread when the main load succeeds and when a loadDataMore request fails.
	 */
	public abstract void showLoadedContent();

	/**
	 * Called when loadDataBackground starts and again when the main load fails.
	 */
	public abstract void showLoadingContent();
}
