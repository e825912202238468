/*
 * Handles WebView browser-chrome events: native dialogs for JavaScript alert, confirm and prompt
 * calls, geolocation prompts and camera or microphone permission requests, and forwarding of
 * progress, title, fullscreen custom view and file chooser events to an optional
 * WebViewController. Forwarded events are dropped, or left to the WebChromeClient defaults, until
 * setWebViewController supplies a controller. Every dialog is gated by shouldShowDialog, which
 * combines an activity check with the WebViewPageController given through
 * setWebViewPageController. Each dialog settles the WebView's result or callback object from its
 * confirm or cancel branch.
 */
package cn.callalin.android.core.webview.client;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.webview.core.ShowWebChromeClientDialog;
import cn.callalin.android.core.webview.core.WebViewController;
import cn.callalin.android.core.webview.core.WebViewPageController;
import cn.callalin.android.core.webview.helper.WebViewDialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * general WebChromeClient
 */
public class CallalinWebChromeClient extends WebChromeClient {

    /**
     * Optional receiver for progress, title, custom view and file chooser events; while it is null
     * those events are ignored or handled by the base class.
     */
    private WebViewController webViewController;
    /**
     * Read only by shouldShowDialog, where its needShowAlertOnOtherActivity flag can allow dialogs
     * on activities without the ShowWebChromeClientDialog annotation.
     */
    private WebViewPageController webViewPageController;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (webViewController != null) {
            webViewController.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (webViewController != null) {
            webViewController.onReceiveTitle(title);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // The activity is resolved from the WebView itself, unlike the geolocation and permission
        // handlers, which use the configured current activity.
        final Activity activity = ActivityUtils.getActivity(view);
        if (shouldShowDialog(activity)) {
            WebViewDialogHelper.createAlertDialog(activity, message, "提示", new WebViewDialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    result.confirm();
                }

                @Override
                public void onCancel() {
                    result.cancel();
                }
            }).show();
            // Returning true tells the WebView that this code will answer the JsResult, so both
            // dialog callbacks must resolve it or the page's script keeps waiting.
            return true;
        }
        // When no dialog may be shown, the base class decides how the alert is handled.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        final Activity activity = ActivityUtils.getActivity(view);
        if (shouldShowDialog(activity)) {
            // An empty title and the two button labels are passed; cancelling maps to
            // JsResult.cancel, so the script's confirm() receives false.
            WebViewDialogHelper.createConfirmDialog(activity, message, "", "确定", "取消", false, new WebViewDialogHelper.DialogCallback() {
                @Override
                public void onConfirm() {
                    result.confirm();
                }

                @Override
                public void onCancel() {
                    result.cancel();
                }
            }).show();
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        final Activity activity = ActivityUtils.getActivity(view);
        if (shouldShowDialog(activity)) {
            // defaultValue is handed to the dialog; the entered text goes back to the script
            // through confirm(value), while cancel makes prompt() yield null.
            WebViewDialogHelper.createPromptDialog(activity, message, defaultValue, "确定", "取消", new WebViewDialogHelper.PromptCallback() {
                @Override
                public void onConfirm(String value) {
                    result.confirm(value);
                }

                @Override
                public void onCancel() {
                    result.cancel();
                }
            }).show();
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // This callback receives no WebView, so the globally tracked current activity is used
        // instead.
        Activity activity = CallalinConfig.getCurrentActivity();
        if (shouldShowDialog(activity)) {
            WebViewDialogHelper.createConfirmDialog(activity, origin + "想要使用您的手机的位置信息。", "温馨提示", "允许", "拒绝", false,
                    new WebViewDialogHelper.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            // The second argument grants access and the third asks WebView to
                            // retain the decision for this origin; a refusal is not retained, so
                            // the origin may ask again.
                            callback.invoke(origin, true, true);
                        }

                        @Override
                        public void onCancel() {
                            callback.invoke(origin, false, false);
                        }
                    }).show();
        } else {
            // Without a usable activity the base class handles the prompt.
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }

    /**
     * Requests the Android runtime permissions the page's capture resources need, then shows the
     * web-level consent dialog through promptGrant.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onPermissionRequest(final PermissionRequest request) {
        final String[] resources = request.getResources();
        if (resources != null) {
            List<String> permissions = new ArrayList<>();
            // Only missing permissions are collected; e.g. resources {AUDIO_CAPTURE,
            // VIDEO_CAPTURE} with CAMERA already granted yield [RECORD_AUDIO], and a resource
            // matching neither constant adds nothing.
            for (String resource : resources) {
                if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource) && !PermissionUtils.hasPermission(Manifest.permission.RECORD_AUDIO)) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                } else if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource) && !PermissionUtils.hasPermission(Manifest.permission.CAMERA)) {
                    permissions.add(Manifest.permission.CAMERA);
                }
            }
            if (!permissions.isEmpty()) {
                String[] requestPermissions = new String[permissions.size()];
                // The consent dialog is shown only if every requested permission is granted; any
                // refusal denies the page's request without a dialog.
                PermissionUtils.requestPermissions(CallalinConfig.getCurrentActivity(), result -> {
                            if (result.getGrantedAll()) {
                                promptGrant(request, resources);
                            } else {
                                request.deny();
                            }
                        }, permissions.toArray(requestPermissions)
                );
                // Returns so promptGrant is not called now as well; the permission result callback
                // takes over.
                return;
            }
        }
        // Reached when resources is null or no runtime permission is missing.
        promptGrant(request, resources);
    }

    /**
     * Shows the final consent dialog and answers the PermissionRequest; with no activity or a
     * finishing one it denies at once, so the request is not left pending.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void promptGrant(final PermissionRequest request, final String[] resources) {
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            request.deny();
            return;
        }
        WebViewDialogHelper.createConfirmDialog(activity, request.getOrigin() + "想要访问您的摄像头、麦克风等资源。", "温馨提示", "允许", "拒绝", false,
                new WebViewDialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        // Grants the full original array, including resources that needed no
                        // runtime permission.
                        request.grant(resources);
                    }

                    @Override
                    public void onCancel() {
                        request.deny();
                    }
                }).show();
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (webViewController != null) {
            webViewController.onShowCustomView(view, callback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (webViewController != null) {
            webViewController.onHideCustomView();
        }
    }

    /**
     * These three overloads override nothing in WebChromeClient; older WebView versions look them
     * up by name and signature before onShowFileChooser existed, and missing arguments are passed
     * as null.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (webViewController != null) {
            webViewController.openFileChooser(uploadMsg, acceptType, capture);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (webViewController != null) {
            webViewController.openFileChooser(uploadMsg, acceptType, null);
        }
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        if (webViewController != null) {
            webViewController.openFileChooser(uploadMsg, null, null);
        }
    }

    /**
     * The returned value tells WebView whether filePathCallback will be answered; the base class
     * returns false, which cancels the chooser.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        if (webViewController != null) {
            return webViewController.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }

    public void setWebViewController(WebViewController webViewController) {
        this.webViewController = webViewController;
    }

    public void setWebViewPageController(WebViewPageController webViewPageController) {
        this.webViewPageController = webViewPageController;
    }

    /**
     * 是否应该显示Dialog对话框
     *
     * @param activity 当前activity
     * @return true：显示；false：不显示
     */
    private boolean shouldShowDialog(Activity activity) {
        // Example: an activity annotated with ShowWebChromeClientDialog shows dialogs regardless
        // of the page controller; an unannotated one needs a non-null page controller whose
        // needShowAlertOnOtherActivity returns true, and a null or finishing activity never shows
        // one.
        return activity != null
                && !activity.isFinishing()
                && (activity.getClass().isAnnotationPresent(ShowWebChromeClientDialog.class)
                || (webViewPageController != null && webViewPageController.needShowAlertOnOtherActivity()));
    }
}
