/*
 * Public entry point that keeps one process-wide instance and forwards work to an implementation
 * loaded at runtime through PriderexDloadController. init stores the credentials in a
 * PriderexBaseContext, obtains the loaded PriderexSdkInter and initialises it. Later calls such as
 * generateDeviceId, setWebview and setBgTry reuse that context and ask the controller for the
 * implementation again when needed. generateDeviceId reports failure through the callback with
 * status 201 when init was never called or loading fails. The pause and resume hooks forward to
 * the monitor service only after a load has supplied one.
 */
package com.priderex.caesar.sdk;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import com.priderex.caesar.sdk.dload.IPaegisMonitorService;
import com.priderex.caesar.sdk.dload.PriderexDloadController;
import com.priderex.caesar.sdk.dload.PriderexLog;
import com.priderex.caesar.sdk.dload.PriderexSdkInter;
import com.priderex.caesar.sdk.dload.PriderexServiceInter;

/**
 * 入口类
 * Priderex
 */

public class PriderexDidSdk {

    /**
     * Null until a load succeeds; init and doGenerateDeviceId test it to choose between loading
     * first and calling straight through.
     */
    public PriderexSdkInter sdkInter;
    public static PriderexDidSdk instance;
    /**
     * Taken from the controller after a load, so the hijack-detection hooks do nothing before
     * then.
     */
    public IPaegisMonitorService monitorService;
    /**
     * Created by init and replaced by the deprecated overloads that take a context; the other
     * calls return early or fail while it is null.
     */
    public PriderexBaseContext baseContext;  //上下文

    /**
     * Pushed to the implementation only inside init, so it must be set before init is called to
     * take effect.
     */
    public boolean needHotUpdate = false;


    /**
     * 是否需要动态更新。
     *
     * @param needHotUpdate
     */
    public void setNeedHotUpdate(boolean needHotUpdate) {
        this.needHotUpdate = needHotUpdate;
    }


    /**
     * API获取实例
     *
     * @return PriderexDidSdk
     */
    public synchronized static PriderexDidSdk getInstance() {
        if (instance == null) {
            instance = new PriderexDidSdk();
        }
        return instance;
    }


    /**
     * 销毁动态加载包。
     *
     * @deprecated 过期方法。
     */
    @Deprecated
    public void destroy() {
        if (sdkInter != null) {
            sdkInter.destroy();
        }
    }

    /**
     * detectHijackOnPause(Context ctx)</br>
     * 当前activity的onPause()方法中进行调用。
     *
     * @param context context
     */
    public void detectHijackOnPause(Context context) {
        if (monitorService != null) {
            monitorService.init_onPause(context);
        }
    }

    /**
     * detectHijackOnResume(Context ctx)</br>
     * 当前activity的onResume() 方法中进行调用。
     *
     * @param context context
     */
    public void detectHijackOnResume(Context context) {
        if (monitorService != null) {
            monitorService.init_onResume(context);
        }
    }

    /**
     * 是否需要监控。
     *
     * @param flag 标记。
     */
    public void setNeedMonitor(boolean flag) {
    }

    /**
     * 生成设备ID。
     *
     * @param context  上下文
     * @param extraInfo 额外信息
     * @param callback  回调函数
     * @deprecated 过期方法。
     */
    @Deprecated
    public void generateDeviceId(PriderexBaseContext context, String extraInfo, PriderexDidCallback callback) {
        PriderexLog.debug("sdk start excute");
        // Replaces any context built by init with the caller's, and that context's tag becomes the
        // tag of this request.
        baseContext = context;
        generateDeviceId(extraInfo, context.getTag(), callback);
    }


    /**
     * 生成设备ID。
     *
     * @param extraInfo 额外信息。
     * @param callback  回调函数。
     */
    public void generateDeviceId(String extraInfo, PriderexDidCallback callback) {
        // The tag becomes the constant name "OTHERS".
        generateDeviceId(extraInfo, EnumTag.OTHERS.toString(), callback);
    }

    /**
     * 生成设备ID。
     *
     * @param didInfo  额外信息。
     * @param tag   标签，{@link EnumTag }。
     * @param callback 回调函数。
     */
    public void generateDeviceId(String didInfo, String tag, final PriderexDidCallback callback) {
        doGenerateDeviceId(didInfo, tag, callback);
    }

    /**
     * Reports the version from the loaded implementation; before a load it returns a fixed
     * placeholder string instead.
     */
    public String getDexVersion() {
        if (sdkInter != null) {
            return sdkInter.getVersion();
        } else {
            return "未加载";
        }
    }

    /**
     * 初始化sdk。
     *
     * @param context 上下文
     * @param appId  应用的id。
     * @param appKey appId对应的key。
     */
    public void init(Context context, String appId, String appKey) {
        init(context, appId, appKey, null);
    }

    /**
     * 带服务器地址的初始化方法。
     * @param context 上下文环境
     * @param appId appId
     * @param appKey appKey
     * @param didServerUrl didServerUrl
     */
    public void init(final Context context, final String appId, final String appKey, final String didServerUrl) {
        // A fresh context is built on every init, which drops any tag or session id set before.
        baseContext = new PriderexBaseContext(context);
        baseContext.setAppId(appId);
        baseContext.setAppKey(appKey);
        baseContext.setDidServerUrl(didServerUrl);
        // The controller calls the listener before loadSdkInstance returns, so on success the
        // fields below are set when init returns. On failure nothing is stored, and a later
        // generateDeviceId tries to load again.
        if (sdkInter == null) {
            final PriderexDloadController controller = PriderexDloadController.getInstance(context);
            controller.loadSdkInstance(new PriderexDloadController.SDKInitListener() {
                @Override
                public void onLoadSdkSuccess(PriderexSdkInter sdkInter) {
                    PriderexDidSdk.this.sdkInter = sdkInter;
                    // The hot-update flag is set before init is called on the implementation.
                    PriderexDidSdk.this.sdkInter.setNeedHotUpdate(needHotUpdate);
                    PriderexDidSdk.this.monitorService = controller.getMonitorService();
                    sdkInter.init(context, appId, appKey, didServerUrl, 1);
                }

                @Override
                public void onLoadServiceSuccess(PriderexServiceInter serviceInter) {

                }

                @Override
                public void onFail(String why) {

                }
            });

        } else {
            // Already loaded: the same implementation is initialised again with the new
            // credentials, and the monitor service is read again from the controller.
            this.sdkInter.setNeedHotUpdate(needHotUpdate);
            this.sdkInter.init(context, appId, appKey, didServerUrl, 1);
            this.monitorService = PriderexDloadController.getInstance(context).getMonitorService();
        }
    }

    private void doGenerateDeviceId(final String didInfo, String tag, final PriderexDidCallback callback) {
        // Without init there is no context to load with, so the caller is told through
        // actionFailed instead.
        if (baseContext == null) {
            if (callback != null) {
                PriderexDidMessage message = new PriderexDidMessage();
                message.setStatus(201);
                message.setMessage("Please call the init method to initialize sdk.");
                callback.actionFailed(message);
            }
            return;
        }
        // The tag is kept on the shared context, which is the object the implementation receives
        // with this request.
        baseContext.setTag(tag);
        if (sdkInter == null) {
            // Reached when init ran but its load failed. This path stores the loaded
            // implementation and generates the id, but does not push needHotUpdate or call
            // sdkInter.init.
            PriderexDloadController.getInstance(baseContext.getContext()).loadSdkInstance(new PriderexDloadController.SDKInitListener() {
                @Override
                public void onLoadSdkSuccess(PriderexSdkInter sdkInter) {
                    PriderexDidSdk.this.sdkInter = sdkInter;
                    sdkInter.generateDeviceId(baseContext, didInfo, callback);
                }

                @Override
                public void onLoadServiceSuccess(PriderexServiceInter serviceInter) {

                }

                @Override
                public void onFail(String why) {
                    if (callback != null) {
                        PriderexDidMessage message = new PriderexDidMessage();
                        message.setStatus(201);
                        message.setMessage("SDK loading error.");
                        callback.actionFailed(message);
                    }
                }
            });
        } else {
            // Fast path: reuses the implementation cached on this instance.
            sdkInter.generateDeviceId(baseContext, didInfo, callback);
        }
    }


    /**
     * 设置后台尝试标记
     *
     * @param able
     */
    public void setBgTry(final boolean able) {
        // Silently ignored before init, since there is no context to load with.
        if (baseContext == null) {
            return;
        }
        // Always goes through the controller, which hands back its cached implementation or tries
        // a load if none is cached.
        PriderexDloadController.getInstance(baseContext.getContext()).loadSdkInstance(new PriderexDloadController.SDKInitListener() {
            @Override
            public void onLoadSdkSuccess(PriderexSdkInter sdkInter) {
                sdkInter.setBgTry(able);
            }

            @Override
            public void onLoadServiceSuccess(PriderexServiceInter serviceInter) {

            }

            @Override
            public void onFail(String why) {
                Log.e("payegisdemo", "SDK loading error");
            }
        });
    }

    /**
     * 设置webview。
     *
     * @param webview webview。
     */
    public void setWebview(final WebView webview) {
        attachWebview(webview);
    }

    @Deprecated
    public void setWebview(PriderexBaseContext context, final WebView webview) {
        // Replaces the shared context, so later generateDeviceId calls use this one too.
        baseContext = context;
        attachWebview(webview);
    }

    private void attachWebview(final WebView webView) {
        // Before init the webview is not attached and no error is reported.
        if (baseContext == null) {
            return;
        }
        PriderexDloadController.getInstance(baseContext.getContext()).loadSdkInstance(new PriderexDloadController.SDKInitListener() {
            @Override
            public void onLoadSdkSuccess(PriderexSdkInter sdkInter) {
                sdkInter.setWebview(baseContext, webView);
            }

            @Override
            public void onLoadServiceSuccess(PriderexServiceInter serviceInter) {

            }

            @Override
            public void onFail(String why) {
                Log.e("payegisdemo", "SDK loading error");
            }
        });
    }
}
