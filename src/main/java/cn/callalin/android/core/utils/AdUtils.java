/*
 * Loads an HTML ad page into a WebView taken from an inflated layout, attaches that layout to the
 * activity's decor view and answers requests the page makes by navigating to "callalin" or
 * "mc-web" scheme URLs. AdWebViewClient intercepts those navigations and passes them to
 * handleCallalinUri, which dispatches on the URI path (show, open, close, dialogs, phone calls,
 * storage, network mode) and returns a JavaScript callback string that the client runs back in the
 * page. The WebView, toolbar, progress bar, showDialog flag and pending close task live on the
 * instance and are shared with the nested listener and task classes. loadChaPingAd or
 * loadStartUpAd must run first, because show, refreshBottomBtn and the toolbar listeners use the
 * views that loading sets up.
 */
package cn.callalin.android.core.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.R;
import cn.callalin.android.core.config.ConfigManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 广告工具类
 */
public class AdUtils {

    /**
     * Base page for the interstitial ad; loadAd appends "#adid=" and the slot id, and that
     * combined string also keys the stored network-first setting.
     */
    private static final String CHA_PING_URL = "http://applet.ads.example/product/chaping.ads.example/";
    private static final String START_UP_URL = "http://applet.ads.example/product/startup.ads.example/";

    /**
     * Name of the shared store holding one network-first boolean per ad, keyed by netWorkFirstKey.
     */
    private static final String NET_SHARE_NAME = "CallalinShareName"; //内部广告使用共享配置名为

    /**
     * Host activity: used to inflate views, build dialogs and reach the decor view, and checked
     * with isFinishing before any dialog or toast is shown.
     */
    Activity context;
    private View adView;
    protected WebView webView;
    /**
     * Runs the close and hide tasks and the alert runnable; destoryAdView cancels closeTask on
     * this same handler.
     */
    Handler handler;
    /**
     * Read in initAdWebView with a default of true for an ad never seen before and handed to
     * CommonUtils.setupWebView; "/networkmode" rewrites it.
     */
    private boolean netFirst; //内部广告网络加载模式
    /**
     * Ad URL plus "#adid=" plus the slot id; for example loadChaPingAd(5) gives CHA_PING_URL
     * followed by "#adid=5".
     */
    private String netWorkFirstKey; //内部广告网络加载模式关键字
    ProgressBar progress;
    LinearLayout toolBarLayout;
    /**
     * When set, the page's "/show" request calls onShow instead of show, and clicks and closes are
     * reported here.
     */
    AdEventListener listener;
    /**
     * True while a dialog opened by this class is on screen; AutoHideTask will not close the ad
     * while it is set, and every dialog button clears it.
     */
    boolean showDialog;
    /**
     * When true, each "/show" request posts AutoCloseTask after delayTime, and show then skips the
     * page's own timeout.
     */
    private boolean autoClose;
    private int delayTime;
    /**
     * Most recently posted close or hide task, removed from the handler by destoryAdView.
     */
    private Runnable closeTask;

    /**
     * No auto close, so only the timeout the page sends with "/show" can close the ad on its own.
     */
    public AdUtils(Activity activity, Handler handler) {
        this(activity, handler, false, 0);
    }

    /**
     * delayTime is in milliseconds, as it is passed straight to Handler.postDelayed.
     */
    public AdUtils(Activity activity, Handler handler, boolean autoClose, int delayTime) {
        this.context = activity;
        this.handler = handler;
        this.autoClose = autoClose;
        this.delayTime = delayTime;
    }

    /**
     * 处理网页发来的请求，返回回调内容
     */
    final String handleCallalinUri(Uri uri) {
        Log.e("info", "handel aduri: " + uri.toString());
        // The path picks the action; callback is a JavaScript template from the page in which
        // "$context" marks where result data goes.
        String path = uri.getPath();
        String callback = uri.getQueryParameter("callback");
        // Tested before the authority, so "/hostinfo" is answered whatever the authority, and this
        // branch skips the "$context" cleanup at the end.
        if ("/hostinfo".equals(path)) {            //host基本信息获取
            String name = null;
            try {
                name = uri.getQueryParameter("name");
                // Only "callalin.version" is answered; any other name returns the callback
                // unchanged, "$context" and all.
                if ("callalin.version".equals(name)) {
                    if (CommonUtils.isNotEmpty(callback)) {
                        JSONObject job = new JSONObject();
                        job.put(name, 4.0);
                        JSONObject context = new JSONObject();
                        // The version object is serialized to a string and stored under "value",
                        // so the page receives a JSON string that it must parse a second time.
                        context.put("value", job.toString());
                        callback = callback.replace("$context", context.toString());
                    } else {
                        // Without a callback template the literal "4.2" is returned, which
                        // AdWebViewClient runs as the script "javascript:4.2".
                        callback = "4.2";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // The storage authority is checked before every path below, so on it only "/set" has
            // any effect; the pair lands in the same store name that isAdLoaded reads with
            // "advert.loaded.<id>" keys.
            if ("approot.storage".equals(uri.getAuthority())) {    //内部广告共享数据
                if ("/set".equals(path)) {
                    String key = uri.getQueryParameter("key");
                    String value = uri.getQueryParameter("value");
                    CommonUtils.putSharedString("callalin_storage_share_name", key, value);
                }

            } else if ("/show".equals(path)) {          //广告展示
                String b = uri.getQueryParameter("toolbar");
                String t = uri.getQueryParameter("timeout");
                // Boolean.parseBoolean gives true only for "true" in any letter case, so a missing
                // toolbar parameter hides the toolbar; timeout is a millisecond count.
                if (listener != null) {
                    listener.onShow(Boolean.parseBoolean(b), Long.parseLong(t));
                } else {
                    show(Boolean.parseBoolean(b), Long.parseLong(t));
                }
                // Scheduled whether or not a listener took the show, so the ad closes after
                // delayTime even if the listener displays it some other way.
                if (autoClose) {
                    closeTask = new AutoCloseTask(this);
                    handler.postDelayed(closeTask, delayTime);
                }

            } else if ("/open".equals(path)) {          //打开一个URL
                String url = uri.getQueryParameter("url");
                String target = uri.getQueryParameter("target");
                String toolbar = uri.getQueryParameter("toolbar");
                // "_blank" opens the URL outside the ad and counts as a click; any other target
                // loads it inside the ad WebView and sets toolbar visibility from the "toolbar"
                // parameter.
                if (target != null && "_blank".equals(target)) {
                    final String title = uri.getQueryParameter("title");
                    WebViewUtils.openUrl(context, url);
                    if (listener != null) {
                        listener.onAdClick();
                    }

                } else {
                    webView.loadUrl(url);
                    if (Boolean.parseBoolean(toolbar)) {
                        toolBarLayout.setVisibility(View.VISIBLE);
                    } else {
                        toolBarLayout.setVisibility(View.GONE);
                    }
                }

            } else if ("/close".equals(path)) {
                // Both "/close" and "/destory" remove the ad and notify the listener.
                destoryAdView(true);
            } else if ("/destory".equals(path)) {
                destoryAdView(true);
            } else if ("/setting".equals(path) || "/changemode".equals(path)) {     //修改参数

            } else if ("/networkmode".equals(path)) {   //网络加载模式
                // Any mode other than "networkfirst", including none, selects false.
                if ("networkfirst".equals(uri.getQueryParameter("mode"))) {
                    netFirst = true;
                } else {
                    netFirst = false;
                }
                // Persisted under this ad's key, so it takes effect the next time initAdWebView
                // loads the same ad; the current WebView was already configured.
                CommonUtils.putSharedBoolean(NET_SHARE_NAME, netWorkFirstKey, netFirst);
            } else if ("/toolbar".equals(path)) {   //工具栏
                String flag = uri.getQueryParameter("enable");
                // The toolbar is hidden unless "enable" parses as true.
                if (CommonUtils.parseBoolean(flag, false)) {
                    toolBarLayout.setVisibility(View.VISIBLE);
                } else {
                    toolBarLayout.setVisibility(View.GONE);
                }

            } else if ("/callphone".equals(path)) { //拨打电话
                String title = uri.getQueryParameter("title");
                String eventId = uri.getQueryParameter("event");
                // Labels and phones are repeated query parameters, paired by position in
                // showCallPhone.
                List<String> label = uri.getQueryParameters("label");
                List<String> phone = uri.getQueryParameters("phone");
                showCallPhone(title, eventId, label, phone);

            } else if ("/alert".equals(path)) { //alert弹出框
                String message = uri.getQueryParameter("message");
                String title = uri.getQueryParameter("title");
                // The alert is posted to the handler, while the other dialogs here are built
                // directly on the calling thread.
                handler.post(new AlertRunnable(this, message, title));

            } else if ("/toast".equals(path)) { //Toast弹出框
                final String message = uri.getQueryParameter("message");
                if (!context.isFinishing()) {
                    CommonUtils.showToast(message);
                }

            } else if ("/dialog".equals(path)) {    //弹出dialog
                String message = uri.getQueryParameter("message");
                String action = uri.getQueryParameter("action");
                String cancel = uri.getQueryParameter("cancel");
                String title = uri.getQueryParameter("title");
                // Argument order (title, message, action, cancel) selects the four-parameter
                // private overload.
                showMyDialog(title, message, action, cancel);

            } else if ("/dialphone".equals(path)) { //拨打电话
                String eventId = uri.getQueryParameter("event");
                String phone = uri.getQueryParameter("phone");
                Log.i("info", phone + "----" + eventId);
                // Dials through ConfigManager with the event id, then reports it as an ad click.
                ConfigManager.getInstance().dialPhone(phone, eventId);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            // Every non-hostinfo path blanks the placeholder, so "done($context)" becomes
            // "done()"; a missing callback becomes "", which the client does not run.
            if (CommonUtils.isEmpty(callback)) {
                callback = "";
            } else {
                callback = callback.replace("$context", "");
            }
        }
        return callback;
    }

    /**
     * Prepares the freshly inflated layout, reads the stored network-first mode, appends the
     * common URL parameters, wires the WebView to this object and both clients, and finally starts
     * the load.
     */
    private void initAdWebView(String url) {
        adView.findViewById(R.id.panel_top).setVisibility(View.GONE);
        FrameLayout webMain = (FrameLayout) adView.findViewById(R.id.web_main);
        webMain.removeViewAt(1);
        // An ad with no stored choice starts in network-first mode.
        netFirst = CommonUtils.getSharedBoolean(NET_SHARE_NAME, url, true);
        StringBuilder urlBuilder = new StringBuilder(url);
        UrlParamUtils.appendCommonParams(urlBuilder, "4.3", null, false, null);
        Log.i("info", "ad load url:------" + urlBuilder.toString());
        progress = (ProgressBar) adView.findViewById(R.id.webview_progress);
        webView = (WebView) adView.findViewById(R.id.web_view_bottom);
        webView.setVisibility(View.VISIBLE);
        // The same object is exposed under two JavaScript names; on API 17 and above only methods
        // marked @JavascriptInterface, here getVersion, are callable from the page.
        webView.addJavascriptInterface(this, "callalin");
        // Colour 0 is fully transparent, so the activity shows through where the page draws
        // nothing.
        webView.setBackgroundColor(0);
        webView.addJavascriptInterface(this, "mcwebcore");
        CommonUtils.setupWebView(webView, netFirst);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new AdWebViewClient(this));
        webView.setWebChromeClient(new AdWebChromeClient(this));
        // Runs before loadUrl so toolBarLayout is set before the page can send "/open" or
        // "/toolbar", which change its visibility.
        initToolBar();
        webView.loadUrl(urlBuilder.toString());
    }

    /**
     * Looks up the toolbar and attaches the back, forward, refresh and close listeners; these
     * buttons are the same ones refreshBottomBtn restyles.
     */
    private void initToolBar() {
        toolBarLayout = (LinearLayout) adView.findViewById(R.id.html_tool_bar);
        View btnLeft = adView.findViewById(R.id.btn_left);
        View btnRight = adView.findViewById(R.id.btn_right);
        View btnRefresh = adView.findViewById(R.id.btn_refresh);
        View btnClose = adView.findViewById(R.id.btn_close);
        btnLeft.setOnClickListener(new LeftButtonClickListener(this));
        btnRight.setOnClickListener(new RightButtonClickListener(this));
        btnRefresh.setOnClickListener(new RefreshButtonClickListener(this));
        btnClose.setOnClickListener(new CloseButtonClickListener(this));
    }

    /**
     * Each call inflates a new layout and replaces adView and webView, so the two fields always
     * refer to the latest ad loaded.
     */
    private void loadAd(String ad, int adId) {
        adView = View.inflate(context, R.layout.html5_web_view, null);
        netWorkFirstKey = ad + "#adid=" + adId;
        initAdWebView(netWorkFirstKey);
    }

    /**
     * Pairs label i with phone i, so phone must have at least as many values as label; extra
     * phones are ignored and an empty label list gives no entries.
     */
    private void showCallPhone(String title, final String event, List<String> label, List<String> phone) {
        List<PhoneEntry> entries = new ArrayList<PhoneEntry>();
        for (int i = 0; i < label.size(); i++) {
            String l = label.get(i);
            String p = phone.get(i);
            PhoneEntry entry = new PhoneEntry(l, p);
            entries.add(entry);
        }
        // With no entries only a toast appears and showDialog stays unchanged.
        if (CommonUtils.isEmptyList(entries)) {
            Toast.makeText(context, "当前电话为空！", Toast.LENGTH_SHORT).show();

        } else {
            // Not cancelable and not closed by outside touches, so only a phone row or the cancel
            // button dismisses it, and both clear showDialog.
            final Dialog dialog = new Dialog(context, R.style.dialog);
            View v = View.inflate(context, R.layout.call_phone_dialog, null);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(v);
            LinearLayout main = (LinearLayout) v.findViewById(R.id.call_phone_main);
            for (final PhoneEntry entry : entries) {
                View button = View.inflate(context, R.layout.green_button, null);
                TextView tvLabel = (TextView) button.findViewById(R.id.daijia_dialog_driver);
                TextView tvPhone = (TextView) button.findViewById(R.id.daijia_dialog_tv);
                tvLabel.setText(entry.label);
                tvPhone.setText(entry.phone);
                button.setOnClickListener(new PhoneItemClickListener(this, entry, event, dialog));
                main.addView(button);
            }
            Button button = new Button(context);
            // Cancel button is 240 by 40 dp with a 20 dp top margin; its text size is set in
            // pixels converted from 20 dp, so it scales with screen density like the button.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(CommonUtils.dipToPx(240), CommonUtils.dipToPx(40));
            lp.topMargin = CommonUtils.dipToPx(20);
            button.setLayoutParams(lp);
            button.setBackgroundResource(R.drawable.white_btn);
            button.setTextColor(0xFF8E8E8E);
            button.setText("取消");
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dipToPx(20));
            button.setOnClickListener(new CancelButtonClickListener(this, dialog));
            main.addView(button);
            dialog.show();
            // Setting the flag stops a pending AutoHideTask from removing the ad while the user
            // chooses a number.
            showDialog = true;
        }
    }

    /**
     * 通用的AlertDialog方法
     */
    final void showMyDialog(String message, String title) {
        if (!context.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setPositiveButton("确定", new DialogOkListener(this));
            builder.setCancelable(false);
            builder.create().show();
            showDialog = true;
        }
    }

    /**
     * 用户自定义的Dialog方法
     */
    private void showMyDialog(String title, String message, final String action, String cancel) {
        if (!context.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton("确定", new PositiveButtonListener(this, action, title));
            builder.setNegativeButton("取消", new NegativeButtonListener(this, cancel, action, title));
            Dialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
            showDialog = true;
        }
    }

    /**
     * Cancels the pending close task first so a timer cannot fire after a manual close; does
     * nothing further until a load has set both views, and notifies the listener only when
     * callback is true.
     */
    public void destoryAdView(boolean callback) {
        handler.removeCallbacks(closeTask);
        if (adView != null && webView != null) {
            ViewGroup root = (ViewGroup) context.getWindow().getDecorView();
            root.removeView(adView);
            if (callback && listener != null) {
                listener.onAdClosed();
            }
        }
    }

    /**
     * Page-callable version string; it matches the version passed to appendCommonParams in
     * initAdWebView.
     */
    @JavascriptInterface
    public String getVersion() {
        return "4.3";
    }

    /**
     * 查询该id对应的广告是否有效
     */
    public boolean isAdLoaded(int adId) {
        String adJosn = PreferenceUtils.getString("callalin_storage_share_name", "advert.loaded." + adId, null);
        if (CommonUtils.isNotEmpty(adJosn)) {
            // The calendar is read once, so every entry is compared against the same moment.
            Calendar cal = Calendar.getInstance();
            try {
                JSONArray array = new JSONArray(adJosn);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    String id = object.optString("adId");
                    // An entry without a condition object throws here; the catch below then ends
                    // the scan and the method returns false even if a later entry would match.
                    JSONObject condition = object.optJSONObject("condition");
                    JSONArray daylist = condition.optJSONArray("daylist");
                    JSONArray hourlist = condition.optJSONArray("hourlist");
                    int curHour = cal.get(Calendar.HOUR_OF_DAY);
                    Date curDate = cal.getTime();
                    Date endDate = CommonUtils.parseDate(object.optString("expiredTime"), "yyyy-MM-dd HH:mm:ss");
                    Date startDate = CommonUtils.parseDate(object.optString("startTime"), "yyyy-MM-dd HH:mm:ss");
                    // Both bounds are strict, so the exact start or expiry instant does not count
                    // as valid.
                    if (curDate.after(startDate) && endDate.after(curDate)) {
                        // With a day list, today must be listed; then an empty hour list allows
                        // any hour, otherwise the current hour must appear, for example [9, 10]
                        // matches at 10:30 but not at 11:00.
                        if (daylist != null && daylist.length() > 0) {
                            for (int j = 0; j < daylist.length(); j++) {
                                String day = daylist.optString(j);
                                Date date = CommonUtils.parseDate(day, "yyyy-MM-dd");
                                if (CommonUtils.isSameDay(date, cal.getTime())) {
                                    if (hourlist != null && hourlist.length() != 0) {
                                        for (int k = 0; k < hourlist.length(); k++) {
                                            int hour = hourlist.optInt(k);
                                            if (curHour == hour) {
                                                return true;
                                            }
                                        }
                                    } else {
                                        return true;
                                    }
                                }
                            }
                        } else {
                            // Without a day list every day is allowed and only the hour list, if
                            // present, restricts it.
                            if (hourlist != null && hourlist.length() > 0) {
                                for (int j = 0; j < hourlist.length(); j++) {
                                    int hour = hourlist.optInt(j);
                                    if (curHour == hour) {
                                        return true;
                                    }
                                }
                            } else {
                                return true;
                            }
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    public boolean isOnline() {
        return CommonUtils.isNetworkConnected();
    }

    /**
     * 加载插屏广告
     *
     * @param adId 广告位ID
     */
    public void loadChaPingAd(int adId) {
        loadAd(CHA_PING_URL, adId);
    }

    /**
     * 加载开机广告
     */
    public void loadStartUpAd() {
        loadAd(START_UP_URL, 1);
    }

    /**
     * Called with true from onPageStarted and false from onPageFinished and from a stop; back and
     * forward become clickable only when the history allows, and the refresh tag records the
     * loading state for RefreshButtonClickListener.
     */
    protected void refreshBottomBtn(boolean isLoading) {
        Button btnLeft = (Button) adView.findViewById(R.id.btn_left);
        if (webView.canGoBack()) {
            btnLeft.setBackgroundResource(R.drawable.web_bottom_btn_bg_left_1);
            btnLeft.setClickable(true);
        } else {
            btnLeft.setBackgroundResource(R.drawable.web_bottom_btn_bg_left);
            btnLeft.setClickable(false);
        }

        Button btnRight = (Button) adView.findViewById(R.id.btn_right);
        if (webView.canGoForward()) {
            btnRight.setBackgroundResource(R.drawable.web_bottom_btn_bg_right_1);
            btnRight.setClickable(true);
        } else {
            btnRight.setBackgroundResource(R.drawable.web_bottom_btn_bg_right);
            btnRight.setClickable(false);
        }

        Button mTvRefresh = (Button) adView.findViewById(R.id.btn_refresh);
        if (isLoading) {
            mTvRefresh.setBackgroundResource(R.drawable.web_bottom_btn_bg_stop);
            mTvRefresh.setTag(true);
        } else {
            mTvRefresh.setBackgroundResource(R.drawable.web_bottom_btn_bg_refresh);
            mTvRefresh.setTag(false);
        }
    }

    /**
     * Passing null returns "/show" to the built-in show behaviour.
     */
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Sets toolbar visibility, then attaches the ad on top of the activity's content; with a
     * positive timeout and no auto close it posts AutoHideTask, while a timeout of 0 keeps the ad
     * until it is closed.
     */
    public void show(boolean hTBar, long timeout) {
        if (hTBar) {
            adView.findViewById(R.id.html_tool_bar).setVisibility(View.VISIBLE);
        } else {
            adView.findViewById(R.id.html_tool_bar).setVisibility(View.GONE);
        }
        ViewGroup root = (ViewGroup) context.getWindow().getDecorView();
        // Removing first lets show run more than once, since adding a view that already has a
        // parent throws IllegalStateException.
        root.removeView(adView);
        root.addView(adView);
        if (timeout > 0 && !autoClose) {
            closeTask = new AutoHideTask(this);
            handler.postDelayed(closeTask, timeout);
        }
    }

    /**
     * Callbacks for ad events; an implementation of onShow replaces the built-in show, so it must
     * display the ad itself.
     */
    public interface AdEventListener {
        void onShow(boolean showToolBar, long timeout);

        void onAdClick();

        void onAdClosed();
    }

    /**
     * One label and phone number pair for the call dialog.
     */
    static class PhoneEntry {
        final String label;
        final String phone;

        PhoneEntry(String label, String phone) {
            this.label = label;
            this.phone = phone;
        }
    }

    /**
     * Closes the ad when delayTime expires, even if a dialog is open.
     */
    static class AutoCloseTask implements Runnable {
        private final AdUtils ad;

        AutoCloseTask(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            ad.destoryAdView(true);
        }
    }

    /**
     * Runs after the page's timeout but skips closing while showDialog is set; it is not reposted,
     * so a skipped ad stays until closed another way.
     */
    static class AutoHideTask implements Runnable {
        private final AdUtils ad;

        AutoHideTask(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void run() {
            if (!ad.showDialog) {
                ad.destoryAdView(true);
            }
        }
    }

    /**
     * Carries an alert's message and title to the handler thread, where the two-argument
     * showMyDialog displays it.
     */
    static class AlertRunnable implements Runnable {
        private final AdUtils ad;
        private final String message;
        private final String title;

        AlertRunnable(AdUtils ad, String message, String title) {
            this.ad = ad;
            this.message = message;
            this.title = title;
        }

        @Override
        public void run() {
            ad.showMyDialog(message, title);
        }
    }

    /**
     * Routes page requests to handleCallalinUri and keeps the toolbar and progress bar in step
     * with page loads.
     */
    static class AdWebViewClient extends WebViewClient {
        private final AdUtils ad;

        AdWebViewClient(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            // Returning true keeps the WebView from navigating to the request URL; a non-empty
            // callback is run in the page as a "javascript:" URL, and every other URL loads
            // normally.
            if ("callalin".equals(uri.getScheme()) || "mc-web".equals(uri.getScheme())) {
                String callback = ad.handleCallalinUri(uri);
                if (CommonUtils.isNotEmpty(callback)) {
                    view.loadUrl("javascript:" + callback);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shows the progress bar and switches refresh to its stop state while a page loads.
            ad.progress.setVisibility(View.VISIBLE);
            ad.refreshBottomBtn(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            ad.progress.setVisibility(View.GONE);
            ad.refreshBottomBtn(false);
        }
    }

    /**
     * Feeds the WebView's 0 to 100 load progress into the progress bar.
     */
    static class AdWebChromeClient extends WebChromeClient {
        private final AdUtils ad;

        AdWebChromeClient(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            ad.progress.setProgress(newProgress);
        }
    }

    /**
     * Back button; it acts only when the WebView has history behind it.
     */
    static class LeftButtonClickListener implements View.OnClickListener {
        private final AdUtils ad;

        LeftButtonClickListener(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            if (ad.webView.canGoBack()) {
                ad.webView.goBack();
            }
        }
    }

    /**
     * Forward button; it acts only when forward history exists.
     */
    static class RightButtonClickListener implements View.OnClickListener {
        private final AdUtils ad;

        RightButtonClickListener(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            if (ad.webView.canGoForward()) {
                ad.webView.goForward();
            }
        }
    }

    /**
     * The button's tag, set by refreshBottomBtn, decides between stopping a load and reloading the
     * page.
     */
    static class RefreshButtonClickListener implements View.OnClickListener {
        private final AdUtils ad;

        RefreshButtonClickListener(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            if (Boolean.TRUE.equals(v.getTag())) {
                ad.webView.stopLoading();
                // Restyles the button straight away so it shows refresh again after the stop.
                ad.refreshBottomBtn(false);
            } else {
                ad.webView.reload();
            }
        }
    }

    /**
     * Toolbar close button; it removes the ad and notifies the listener.
     */
    static class CloseButtonClickListener implements View.OnClickListener {
        private final AdUtils ad;

        CloseButtonClickListener(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(View v) {
            ad.destoryAdView(true);
        }
    }

    /**
     * Dismisses the call dialog, clears showDialog so auto hide may run again, dials the chosen
     * number with the event id and reports a click.
     */
    static class PhoneItemClickListener implements View.OnClickListener {
        private final AdUtils ad;
        private final PhoneEntry entry;
        private final String event;
        private final Dialog dialog;

        PhoneItemClickListener(AdUtils ad, PhoneEntry entry, String event, Dialog dialog) {
            this.ad = ad;
            this.entry = entry;
            this.event = event;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            ad.showDialog = false;
            ConfigManager.getInstance().dialPhone(entry.phone, event);
            if (ad.listener != null) {
                ad.listener.onAdClick();
            }
        }
    }

    /**
     * Dismisses the call dialog without dialling and clears showDialog.
     */
    static class CancelButtonClickListener implements View.OnClickListener {
        private final AdUtils ad;
        private final Dialog dialog;

        CancelButtonClickListener(AdUtils ad, Dialog dialog) {
            this.ad = ad;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
            ad.showDialog = false;
        }
    }

    /**
     * OK button of the alert dialog; clearing showDialog lets a later hide task close the ad.
     */
    static class DialogOkListener implements DialogInterface.OnClickListener {
        private final AdUtils ad;

        DialogOkListener(AdUtils ad) {
            this.ad = ad;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ad.showDialog = false;
        }
    }

    static void runAction(AdUtils ad, String action) {
        if (CommonUtils.isNotEmpty(action) && ad.webView != null) {
            ad.webView.loadUrl(action.contains(":") ? action : "javascript:" + action);
        }
    }

    /**
     * Dialog OK button: clears showDialog, then runs the page's action script.
     */
    static class PositiveButtonListener implements DialogInterface.OnClickListener {
        private final AdUtils ad;
        private final String action;

        PositiveButtonListener(AdUtils ad, String action, String title) {
            this.ad = ad;
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ad.showDialog = false;
            runAction(ad, action);
        }
    }

    /**
     * Dialog cancel button: clears showDialog, then runs the page's cancel script.
     */
    static class NegativeButtonListener implements DialogInterface.OnClickListener {
        private final AdUtils ad;
        private final String cancel;

        NegativeButtonListener(AdUtils ad, String cancel, String action, String title) {
            this.ad = ad;
            this.cancel = cancel;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            ad.showDialog = false;
            runAction(ad, cancel);
        }
    }
}
