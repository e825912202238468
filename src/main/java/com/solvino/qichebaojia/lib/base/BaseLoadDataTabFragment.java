/*
 * A tab fragment base that runs every registered API request on a background executor, posts the
 * outcome to the main thread and sends it to a loadDataUi overload. The overload is chosen by the
 * number of results, whether the single result is a PageModel, and whether the request code is 0.
 * The usual order is initCommonUi, then addApiRequest, then loadDataBackground. The three status
 * layouts, apiRequests and currentRequestCode are shared by the load, error and retry paths.
 * loadDataMore separately runs one API for paging and reports through loadDataMoreUi or
 * netErrorMoreUi.
 */
package com.solvino.qichebaojia.lib.base;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.TabFragment;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.base.McbdCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLoadDataTabFragment extends TabFragment {

    /**
     * Accumulates until clearApiRequest is called, and every loadDataBackground runs all of the
     * entries together.
     */
    private final List<McbdCacheBaseApi> apiRequests = new ArrayList<McbdCacheBaseApi>();

    /**
     * Status layouts found by initCommonUi and switched through the Utils state helpers. They may
     * be null if the wrapper lacks them.
     */
    LinearLayout llMsgLoading;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;

    private Handler handler_ = new Handler(Looper.getMainLooper());
    /**
     * When true, a successful load hides the status layouts and calls showLoadedContent before
     * dispatching. When false, the subclass handles that itself.
     */
    boolean commLoadingUiAuto = true;

    /**
     * 0 selects the overloads without a request code, and any other value selects the requestCode
     * overloads. The field is read when the result arrives, not when the request starts.
     */
    int currentRequestCode = 0;

    /**
     * Looks up each layout only while its field is still null, so a later call with another
     * wrapper keeps the views found first.
     */
    public void initCommonUi(View viewWrapper) {
        if (viewWrapper != null) {
            if (llMsgLoading == null) {
                llMsgLoading = (LinearLayout) viewWrapper.findViewById(R.id.llMsgLoading);
            }
            if (llMsgNetError == null) {
                llMsgNetError = (LinearLayout) viewWrapper.findViewById(R.id.llMsgNetError);
            }
            if (llMsgNoData == null) {
                llMsgNoData = (LinearLayout) viewWrapper.findViewById(R.id.llMsgNoData);
            }
        }
    }

    public void clearApiRequest() {
        apiRequests.clear();
    }

    public void addApiRequest(McbdCacheBaseApi api) {
        apiRequests.add(api);
    }

    public void loadDataBackground() {
        loadDataBackground(0);
    }

    /**
     * With no registered requests, it returns without touching the UI or the stored code. The code
     * is stored before the background work starts, because the success callback and the retry
     * buttons both read it.
     */
    public void loadDataBackground(int requestCode) {
        if (apiRequests == null || apiRequests.size() == 0) {
            return;
        }

        currentRequestCode = requestCode;

        showLoadingContent();
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);

        cn.callalin.android.core.config.CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {
                loadDataAsync();
            }
        });
    }

    final void loadDataAsync() {

        // The callbacks may arrive off the main thread, so each one is posted to the UI thread
        // before it touches views.
        McbdCacheBaseApi.Utils.execMultiApi(apiRequests,
                new McbdCacheBaseApi.Utils.Callback() {

                    @Override
                    public void onSuccessLoaded(final List<Object> apiDatas) {
                        cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (commLoadingUiAuto) {
                                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                                    showLoadedContent();
                                }

                                // Example: one request returning a PageModel with code 0 calls
                                // loadDataUi(paging, data). One non-paged result with code 3 calls
                                // loadDataUi(3, null, result). Two requests with code 0 call
                                // loadDataUi(list).
                                if (apiDatas.size() == 1) {
                                    if (apiDatas.get(0) instanceof PageModel) {
                                        PageModel apiPagingData = (PageModel) apiDatas.get(0);
                                        if (currentRequestCode == 0) {
                                            loadDataUi(apiPagingData.getPaging(), apiPagingData.getData());
                                        } else {
                                            loadDataUi(currentRequestCode, apiPagingData.getPaging(), apiPagingData.getData());
                                        }
                                    } else {
                                        if (currentRequestCode == 0) {
                                            loadDataUi(null, apiDatas.get(0));
                                        } else {
                                            loadDataUi(currentRequestCode, null, apiDatas.get(0));
                                        }
                                    }

                                } else {
                                    if (currentRequestCode == 0) {
                                        loadDataUi(apiDatas);
                                    } else {
                                        loadDataUi(currentRequestCode, apiDatas);
                                    }
                                }
                            }
                        });

                    }

                    @Override
                    public void onNetError(final String errorMessage) {
                        cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                netErrorUi(errorMessage);
                            }
                        });
                    }

                    @Override
                    public void onFailLoaded(final int errorCode, final String errorMessage) {
                        cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                onFailLoadedUi(errorCode, errorMessage);
                            }
                        });
                    }
                });
    }

    /**
     * 默认只实现一个api请求的回调
     */
    public abstract void loadDataUi(Paging apiResultPaging, Object apiResultObject);

    /**
     * No-op by default, so results of requests with a non-zero code are dropped unless a subclass
     * overrides this.
     */
    public void loadDataUi(int requestCode, Paging apiResultPaging, Object apiResultObject) {

    }

    /**
     * 只针对需要请求多个api后统一回调的情况
     */
    public void loadDataUi(List<Object> apiResultObjectList) {

    }

    /**
     * No-op by default; this receives multi-request results when the code is non-zero.
     */
    public void loadDataUi(int requestCode, List<Object> apiResultObjectList) {

    }

    /**
     * 网络错误
     */
    public void netErrorUi(String errorMessage) {
        // Calls showLoadingContent before switching to the error layout, then shows a toast.
        showLoadingContent();
        ThreadUtils.toast("网络不给力");
        // The retry click reloads with the current request code and the current apiRequests.
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadDataBackground(currentRequestCode);
            }
        });
    }

    /**
     * Same retry layout as netErrorUi, but without the toast; the error code and message are not
     * used here.
     */
    public void onFailLoadedUi(int errorCode, String errorMessage) {
        showLoadingContent();
        Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                loadDataBackground(currentRequestCode);
            }
        });
    }

    //加载更多
    public void loadDataMore(final McbdCacheBaseApi api) {
        // Runs the API on the executor and posts the result to the UI thread. A PageModel is split
        // into paging and data; any other result, including the null from a null api, arrives with
        // a null paging. The three listed exception types are logged and reported through
        // netErrorMoreUi.
        cn.callalin.android.core.config.CallalinConfig.execute(new Runnable() {

            @Override
            public void run() {

                try {
                    final Object apiResultObj = loadDataMoreAsync(api);
                    cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (apiResultObj instanceof PageModel) {
                                PageModel apiPagingData = (PageModel) apiResultObj;
                                loadDataMoreUi(apiPagingData.getPaging(), apiPagingData.getData());
                            } else {
                                loadDataMoreUi(null, apiResultObj);
                            }
                        }
                    });
                } catch (InternalException e) {
                    Logger.i("BaseLoadDataTabFragment", e.getMessage());
                    postNetErrorMoreUi(e.getMessage());
                } catch (ApiException e) {
                    Logger.i("BaseLoadDataTabFragment", e.getMessage());
                    postNetErrorMoreUi(e.getMessage());
                } catch (HttpException e) {
                    Logger.i("BaseLoadDataTabFragment", e.getMessage());
                    postNetErrorMoreUi(e.getMessage());
                }
            }
        });
    }

    /**
     * Called from the background thread, so the UI hook is posted to the main thread.
     */
    private void postNetErrorMoreUi(final String errorMessage) {
        cn.callalin.android.core.config.CallalinConfig.postOnUiThread(new Runnable() {

            @Override
            public void run() {
                netErrorMoreUi(errorMessage);
            }
        });
    }

    /**
     * Runs synchronously on the executor thread; subclasses may override it to change how the next
     * page is fetched.
     */
    public Object loadDataMoreAsync(McbdCacheBaseApi api) throws InternalException, ApiException, HttpException {
        return api != null ? api.request() : null;
    }

    public abstract void loadDataMoreUi(Paging apiResultPaging, Object apiResultObject);

    public void showLoadingMoreContent() {

    }

    public void showLoadedMoreContent() {

    }

    /**
     * getActivity is null once the fragment is detached, so the toast is skipped then.
     */
    public void netErrorMoreUi(String errorMessage) {
        showLoadedMoreContent();
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "网络错误，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    public abstract void showLoadingContent();

    public abstract void showLoadedContent();

    public LinearLayout getLlMsgLoading() {
        return llMsgLoading;
    }

    public LinearLayout getLlMsgNetError() {
        return llMsgNetError;
    }

    public LinearLayout getLlMsgNoData() {
        return llMsgNoData;
    }

    public boolean isCommLoadingUiAuto() {
        return commLoadingUiAuto;
    }

    public void setCommLoadingUiAuto(boolean commLoadingUiAuto) {
        this.commLoadingUiAuto = commLoadingUiAuto;
    }

}
