/*
 * Runs a Weibo share, or an account bind, through a remote share service and a WebView login page.
 * onCreate builds the UI and starts InitThread. initData fills a ShareAccount from the intent and
 * calls requestAuthorize. If the service already holds an authorization, the flow goes straight to
 * upload. Otherwise the authorize page opens in the WebView, and handleCallback later reads its
 * result into the account. Sharing continues as upload, then submitShare. isBindMode and
 * shareAccount are shared across these steps. Work that touches the UI goes through runOnUiThread
 * or the main-looper handler, because the network steps run on other threads.
 */
package cn.callalin.android.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CommonUtils;
import cn.callalin.android.core.utils.HttpUtils;
import cn.callalin.android.core.utils.UrlParamUtils;
import cn.callalin.android.resources.Ids;
import cn.callalin.android.resources.Layouts;
import cn.callalin.android.resources.Strings;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class WeiboActivity extends Activity {

    WebView webView;
    private ShareAccount shareAccount;
    private Handler handler;
    /**
     * Filled with the key/value pairs from the "replace" object of the authorize response; it
     * stays null when the response has no such object.
     */
    HashMap replaceMap;
    /**
     * Taken from the "bindBlog" extra; when true, success broadcasts onWeiboBindAction and
     * finishes instead of uploading and sharing.
     */
    private boolean isBindMode;
    /**
     * Sent as "rescode" by upload; taken from the "identifying-code" extra, or derived from the
     * image bytes when that extra is empty.
     */
    private String identifyingCode;
    ProgressDialog progressDialog;

    @SuppressLint("SetJavaScriptEnabled")
    private void initUI() {
        progressDialog = new ProgressDialog(this);
        // Touches outside the dialog do not dismiss it, so it can only end through dismiss or a
        // cancel handled by CancelListener.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new CancelListener(this));

        showMessage("加载中，请稍候...");

        webView = (WebView) findViewById(Ids.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollbarOverlay(true);
        webView.setWebViewClient(new ShareWebViewClient(this));
    }

    private void requestAuthorize(String type) {
        try {
            // The sign is computed over the URL built so far and appended last, so any parameter
            // must be added before the signing step to be covered by it.
            StringBuilder url = new StringBuilder("http://share.service.example/weibo/login.ashx");
            url.append("?website=").append(type).append("&token=").append(shareAccount.getToken());
            shareAccount.appendParams(url);

            UrlParamUtils.appendCommonParams(url, "", null, true, null);
            String sign = AdCache.sign(Uri.parse(url.toString()), "SIGN_KEY_PLACEHOLDER");
            url.append("&sign=").append(sign);

            String resultStr = HttpUtils.httpGet(url.toString());
            JSONObject jsonObj = new JSONObject(resultStr);
            // A true result whose "data" string contains the authorized marker needs no login
            // page; otherwise "data" is read as an object holding "replace" and "authorize".
            if (jsonObj.optBoolean("result")) {
                String obj = jsonObj.optString("data");
                if (obj != null && obj.contains("您已授权")) {
                    if (!this.isBindMode) {
                        upload(false);
                    } else {
                        CallalinConfig.getContext().sendBroadcast(new Intent("onWeiboBindAction"));
                        finish();
                    }
                } else {
                    JSONObject dataObj = jsonObj.optJSONObject("data");
                    JSONObject replaceObj = dataObj.optJSONObject("replace");
                    if (replaceObj != null) {
                        @SuppressWarnings("unchecked")
                        Iterator<String> itor = replaceObj.keys();
                        replaceMap = new HashMap();
                        while (itor.hasNext()) {
                            String key = itor.next();
                            String value = replaceObj.getString(key);
                            replaceMap.put(key, value);
                        }
                    }
                    // optString returns an empty string, not null, for a missing key, so a missing
                    // or non-http authorize value falls through to upload(false).
                    final String url2 = dataObj.optString("authorize");
                    if (url2 != null && url2.startsWith("http")) {
                        showWebView(true);
                        // a WebView takes calls on the main thread only; this runs on InitThread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                webView.loadUrl(url2);
                            }
                        });
                    } else
                        upload(false);
                }
            } else {
                // A false result ends the activity after logging the server's message and errcode,
                // with no retry.
                Log.i("info", "msg: " + jsonObj.optString("message") + " code: " + jsonObj.optInt("errcode"));
                showToast("申请授权失败，请稍后再试！");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("申请授权失败，请稍后再试！");
            finish();
        }
    }

    final void showMessage(final String msg) {
        runOnUiThread(new ShowMessageRunnable(this, msg));
    }

    final void showWebView(final boolean show) {
        runOnUiThread(new WebViewShowRunnable(this, show));
    }

    /**
     * Must run off the UI thread, since requestAuthorize does a blocking HTTP call.
     * identifyingCode is resolved before the account is built, and requestAuthorize comes last
     * because it reads shareAccount's token.
     */
    final void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("_type__");
        this.isBindMode = intent.getBooleanExtra("bindBlog", false);
        this.identifyingCode = intent.getStringExtra("identifying-code");

        byte[] image = intent.getByteArrayExtra("_image__");
        if (CommonUtils.isEmpty(this.identifyingCode))
            this.identifyingCode = AdCache.makeResourceCode(image);
        String content = intent.getStringExtra("_content__");

        this.shareAccount = new ShareAccount(type);
        this.shareAccount.setImage(image);
        this.shareAccount.setContent(content);

        requestAuthorize(type);
    }

    /**
     * Makes at most two attempts. The first call sends an empty body. If the server answers with
     * result false, it calls itself once with forceUpload true and the full body. A second false
     * result, a non-200 status or any exception shows the failure toast and finishes. Example: the
     * first response is {"result":false}, the retry returns {"result":true,"data":"r1"}, and then
     * submitShare("r1") runs.
     */
    final void upload(boolean forceUpload) {
        showMessage("分享中，请稍候...");
        StringBuilder url = new StringBuilder("http://share.service.example/weibo/upload.ashx");

        UrlParamUtils.appendCommonParams(url, "", null, true, null);
        String sign = AdCache.sign(Uri.parse(url.toString()), "SIGN_KEY_PLACEHOLDER");
        url.append("&sign=").append(sign);

        HttpClient client = AdCache.createHttpClient(this);
        HttpPost clientPost = new HttpPost(url.toString());
        // 51200 is only the starting buffer size; the stream grows for larger images.
        ByteArrayOutputStream wr = new ByteArrayOutputStream(51200);
        String product = CallalinConfig.getContext().getResources().getString(Strings.product);
        FormParams formParams = new FormParams();
        formParams.add("im", CommonUtils.getIMEI());
        formParams.add("pr", product);
        formParams.add("token", shareAccount.getToken());
        formParams.add("rescode", identifyingCode);
        try {
            // The request body is only written when forceUpload is set
            if (forceUpload) {
                // An image forces a multipart body, with the form fields written before the image
                // bytes. Without an image, the same fields go as a UTF-8 URL-encoded form.
                if (shareAccount.getImage() != null) {
                    AdCache.writeFormParams(wr, formParams);

                    clientPost.setHeader("Content-Type", "multipart/form-data; boundary=7cd4a6d158c");
                    AdCache.writeImage(wr, shareAccount.getImage());
                } else {
                    clientPost.setHeader("Content-Type", "application/x-www-form-urlencoded");
                    wr.write(AdCache.encodeFormParams(formParams).getBytes("UTF-8"));
                }
            }

            byte[] resultData = wr.toByteArray();
            wr.close();
            clientPost.setEntity(new ByteArrayEntity(resultData));

            HttpResponse response = client.execute(clientPost);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // A non-200 status is thrown into the catch block below, so it ends the activity
            // without the forceUpload retry.
            if (statusCode != 200)
                throw new HttpStatusException(String.format(statusLine.toString()), statusCode);
            String resultStr = EntityUtils.toString(response.getEntity());
            JSONObject jsonObj = new JSONObject(resultStr);
            if (jsonObj.optBoolean("result"))
                submitShare(jsonObj.optString("data"));
            else {
                if (!forceUpload)
                    upload(true);
                else {
                    showToast("上传内容失败，请稍候再试！");
                    Log.i("info", "upLoadErr: " + jsonObj.optString("message"));
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("上传内容失败，请稍候再试！");
            finish();
        }
    }

    /**
     * bContent is the "data" value from the upload response. It is appended to the URL as is,
     * while the share text is URL-encoded in UTF-8.
     */
    private void submitShare(String bContent) {
        try {
            HttpClient client = AdCache.createHttpClient(this);
            StringBuilder url = new StringBuilder("http://share.service.example/weibo/submit.ashx");
            url.append("?token=").append(shareAccount.getToken()).append("&message=").append(CommonUtils.urlEncode(shareAccount.getContent(), "UTF-8")).append("&resource=").append(bContent);

            UrlParamUtils.appendCommonParams(url, "", null, true, null);
            String sign = AdCache.sign(Uri.parse(url.toString()), "SIGN_KEY_PLACEHOLDER");
            url.append("&sign=").append(sign);

            HttpGet post = new HttpGet(url.toString());
            HttpResponse response = client.execute(post);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode != 200)
                throw new HttpStatusException(String.format(statusLine.toString()), statusCode);

            String resultStr = EntityUtils.toString(response.getEntity());
            JSONObject jsonObj1 = new JSONObject(resultStr);
            if (jsonObj1.optBoolean("result")) {
                // FinishRunnable runs later on the main looper. The dismiss and finish after it
                // are skipped when the activity is already finishing.
                handler.post(new FinishRunnable(this));
                if (!this.isFinishing()) {
                    progressDialog.dismiss();
                    finish();
                }
            } else {
                showToast("分享失败，请稍候再试！");
                Log.i("info", "back" + resultStr);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("分享失败，请稍候再试！");
            finish();
        }
    }

    /**
     * Posting through the main-looper handler lets this be called from any worker thread.
     */
    final void showToast(final String msg) {
        handler.post(new ShowToastRunnable(this, msg));
    }

    /**
     * Parses the query of the callback URI. Text after the first '?' is split on '&', and then
     * each part is split on '='. With no '?', indexOf gives -1, so the whole string is parsed.
     * Pieces that do not split into exactly two parts, such as "a=" or "a=b=c", are skipped.
     * Values are not URL-decoded, and a repeated key keeps its last value. Example:
     * "cb?token=t1&nickname=n&uid=5" sets token t1 and nickname n, and leaves {uid=5} as extra
     * params.
     */
    final void handleCallback(final String uri) {
        try {
            if (this.isBindMode)
                showMessage("加载中，请稍后...");
            else
                showMessage("分享中，请稍候...");

            String[] args = uri.substring(uri.indexOf("?") + 1).split("&");
            HashMap map = new HashMap();
            for (String arg : args) {
                String[] param = arg.split("=");
                if (param.length != 2)
                    continue;
                if ("token".equals(param[0]))
                    this.shareAccount.setToken(param[1]);
                else if ("nickname".equals(param[0]))
                    this.shareAccount.setNickName(param[1]);
                else if ("website".equals(param[0]))
                    this.shareAccount.setWebsite(param[1]);
                else
                    map.put(param[0], param[1]);
            }

            this.shareAccount.setExtraParams(map);
            this.shareAccount.save();

            // In bind mode the account is already saved, so broadcasting and finishing completes
            // the bind; share mode continues on a new LoginThread.
            if (this.isBindMode) {
                CallalinConfig.getContext().sendBroadcast(new Intent("onWeiboBindAction"));
                finish();
            } else
                new LoginThread(this).start();
        } catch (Exception e) {
            if (this.isBindMode)
                showToast("绑定失败，请稍候再试！");
            else
                showToast("分享失败，请稍候再试！");
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        getWindow().requestFeature(1);
        setTheme(android.R.style.Theme_Translucent);
        setContentView(Layouts.weibo_main);
        // Bound to the main looper so that toasts and FinishRunnable posted from worker threads
        // run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        initUI();

        // Started only after initUI, because the worker path uses webView, progressDialog and
        // handler.
        new InitThread(this).start();
    }
}
