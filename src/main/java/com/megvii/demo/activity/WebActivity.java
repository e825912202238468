/*
 * Hosts a web page in an AgentWeb view and gives it a JavaScript bridge named "android" through
 * which the page can close the screen, open the face or ID-card screens, and read device and
 * session data as JSON strings. initViews starts a permission chain: the camera check leads to the
 * storage and location request, and their results set two flags. openFaceAttestationForAppay reads
 * those flags before it starts the face SDK task. loadData builds the page URL from values kept in
 * SpUtils and creates agentWeb, which initListener and onDestroy then use. getSissionData blocks
 * its calling thread until sessionCallbackDone is set or 15 seconds pass.
 */
package com.megvii.demo.activity;

import Cy.na_2;

import listener.DeviceIdListener;
import listener.FaceSdkTask;
import listener.DeviceInfoRunnable;
import listener.SettingsClickListener;
import listener.WebChromeClientImpl;
import listener.WebViewClientImpl;
import listener.PermissionInterceptorImpl;

import session.SessionState;

import util.StatusBarHelper;
import util.DeviceUtil;
import util.LocationUtil;

import web.WebEventListener;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.megvii.demo.R;
import com.megvii.demo.bean.DeviceAppayInfo;
import com.megvii.demo.utils.SpUtils;
import com.megvii.demo.utils.TimeUtils;
import com.priderex.caesar.sdk.PriderexDidSdk;

import java.util.HashMap;
import java.util.Map;

import com.bumptech.glide.Glide;

import config.ServerConfig;

public class WebActivity extends BaseActivity {

    public static final String TAG = "WebActivity";
    /**
     * These two request codes tell the results apart in onRequestPermissionsResult, so they must
     * stay different from each other.
     */
    public static final int CAMERA_PERMISSION_REQUEST = 10000;
    public static final int STORAGE_PERMISSION_REQUEST = 101;

    public FrameLayout webContainer;
    public ImageView loadingImage;
    public AgentWeb agentWeb;
    public ProgressDialog progressDialog;
    /**
     * Volatile so that the polling loop in getSissionData, running on the JavaScript bridge
     * thread, sees a write made on another thread without caching the old value.
     */
    public volatile boolean sessionCallbackDone = false;
    /**
     * Both flags become true only through the permission paths below; under API 23
     * checkCameraPermission sets both at once.
     */
    public boolean storagePermissionGranted = false;
    public boolean cameraPermissionGranted = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public WebViewClient webViewClient = new WebViewClientImpl(this);
    public WebChromeClient mWebChromeClient = new WebChromeClientImpl(this);
    public na_2 mPermissionInterceptor = new PermissionInterceptorImpl(this);

    @SuppressLint("JavascriptInterface")
    @Override
    public void initListener() {
        // Page script calls these methods as window.android.<method>(). agentWeb is assigned only
        // in loadData, so this throws NullPointerException if it runs before loadData.
        agentWeb.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(agentWeb, this));
    }

    public class AndroidInterface {

        public Context context;
        public AgentWeb agentWeb;

        public AndroidInterface(AgentWeb agentWeb, Context context) {
            this.agentWeb = agentWeb;
            this.context = context;
        }

        @JavascriptInterface
        public void backApp() {
            // Uses the outer activity's agentWeb through the static accessor, then closes the
            // activity, so the page's own back button can leave the app screen.
            getAgentWeb(WebActivity.this).fBa();
            WebActivity.this.finish();
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void openFaceAttestation() {
            openActivity(FaceAttestationActivity.class);
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void openFaceAttestationForAppay() {
            Log.d("DMZ", "ispermission======" + isStoragePermissionGranted(WebActivity.this)
                    + "------ispermissioncam=====" + isCameraPermissionGranted(WebActivity.this));
            // The face SDK starts only when both flags are true. Otherwise the permission chain
            // runs again, but a later grant does not start the SDK by itself, so the page has to
            // call this method again.
            if (isStoragePermissionGranted(WebActivity.this) && isCameraPermissionGranted(WebActivity.this)) {
                startFaceAttestation(WebActivity.this);
            } else {
                //判断权限是否需要开启
                ensureCameraPermission(WebActivity.this);
            }
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public void openIdCardAttestation() {
            openActivity(IDCardAttestationActivity.class);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @JavascriptInterface
        public String getDeviceData() {
            // Gson turns the map into a flat JSON object with these three keys; HashMap gives no
            // fixed key order.
            Map<String, String> map = new HashMap<>();
            map.put("deviceMode", DeviceUtil.getDeviceMode());
            map.put("deviceBrand", DeviceUtil.getDeviceBrand());
            map.put("deviceId", DeviceUtil.getDeviceId(WebActivity.this));
            Log.d(TAG, "getDeviceData ===" + new Gson().toJson(map));
            return new Gson().toJson(map);
        }

        @JavascriptInterface
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public String getSissionData() {

            // Cleared first so that a true value left from an earlier call cannot end the wait
            // below at once.
            sessionCallbackDone = false;
            long sTime = System.currentTimeMillis();
            // The id is "android" followed by the current millisecond count, so two calls made in
            // the same millisecond get the same id.
            final String randomID = "android" + System.currentTimeMillis();
            final HashMap<String, Object> map = new HashMap<>();
            map.put("deviceMode", DeviceUtil.getDeviceMode());
            map.put("deviceBrand", DeviceUtil.getDeviceBrand());
            map.put("deviceInfo", getDeviceInfo(WebActivity.this, WebActivity.this));
            // The session id starts with a "failed" prefix. If nothing replaces it before the wait
            // ends, the page receives "failedandroid<millis>".
            map.put("sessionId", "failed" + randomID);

            // The map and id go to DeviceInfoRunnable on the UI thread, because this method runs
            // on the bridge thread. Whatever ends up in the map when the wait finishes is what
            // gets serialized.
            runOnUiThread(new DeviceInfoRunnable(this, randomID, map));
            // Wait up to 15 seconds for the session callback
            while (true) {
                // Spins until 15000 ms have passed or the flag turns true. For example, a flag set
                // 3200 ms after sTime ends the loop at about 3200 ms; a flag that is never set
                // ends it at 15000 ms.
                if (System.currentTimeMillis() - sTime < 15000 && !sessionCallbackDone) {
                    continue;
                }
                break;
            }
            // Reset again so the next call starts from false.
            sessionCallbackDone = false;
            Log.i(TAG, "getSissionData() == " + map.toString());
            return new Gson().toJson(map);
        }
    }

    /**
     * From API 23 on, the camera permission is requested if it is missing; if it is already held,
     * the flag is set and the storage step follows. Below API 23 the permissions come with the
     * install, so both flags are set and location starts directly.
     */
    private void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later in onRequestPermissionsResult, where a grant continues
                // to checkStoragePermissions.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
            } else {
                cameraPermissionGranted = true;
                checkStoragePermissions();
            }
        }else {
            LocationUtil.startLocation(WebActivity.this);
            cameraPermissionGranted = true;
            storagePermissionGranted = true;
        }
    }

    private void checkStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only WRITE_EXTERNAL_STORAGE decides whether the request is made, but the request
            // asks for seven permissions. When write access is already held, location starts
            // whatever the state of the location permissions.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.READ_PHONE_STATE},
                        STORAGE_PERMISSION_REQUEST);
            } else {
                storagePermissionGranted = true;
                LocationUtil.startLocation(WebActivity.this);
            }
        } else {
            storagePermissionGranted = true;
            LocationUtil.startLocation(WebActivity.this);
        }
    }

    /**
     * Static helpers let the listener and bridge classes reach this activity's private methods and
     * fields.
     */
    public static void ensureCameraPermission(WebActivity activity) {
        activity.checkCameraPermission();
    }

    public static void startFaceAttestation(WebActivity activity) {
        activity.startFaceSdk();
    }
    private void startFaceSdk() {
        // Each call creates and starts a new FaceSdkTask.
        FaceSdkTask faceSdkTask = new FaceSdkTask(this, this);
        faceSdkTask.start();
    }

    public static DeviceAppayInfo getDeviceInfo(WebActivity activity, Context context) {
        return activity.buildDeviceInfo(context);
    }

    public static AgentWeb getAgentWeb(WebActivity activity) {
        return activity.agentWeb;
    }

    public static ImageView getLoadingImage(WebActivity activity) {
        return activity.loadingImage;
    }

    public static boolean isStoragePermissionGranted(WebActivity activity) {
        return activity.storagePermissionGranted;
    }

    public static boolean isCameraPermissionGranted(WebActivity activity) {
        return activity.cameraPermissionGranted;
    }

    /**
     * Forwards to the private generateDeviceId2, which shows a progress dialog before calling the
     * SDK.
     */
    public static void generateDeviceIdFromActivity(WebActivity activity, Context context, String deviceId, DeviceIdCallback callback) {
        activity.generateDeviceId2(context, deviceId, callback);
    }

    /**
     * The positive button hands control to SettingsClickListener; the null listener on the
     * negative button just closes the dialog.
     */
    private void showPermissionDeniedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("请到 “应用信息 -> 权限” 中授予！");
        builder.setPositiveButton("去手动授权", new SettingsClickListener(this));
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Keeps one dialog for the whole activity. The cancelable setting is applied again on every
     * call, and show is called only when the dialog is not already visible.
     */
    public void showProgressDialog(boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            progressDialog.show();
        } else {
            progressDialog.setCancelable(cancelable);
            progressDialog.setCanceledOnTouchOutside(cancelable);
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
    }

    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public interface DeviceIdCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * The dialog is shown as not cancelable before the SDK call, so the user cannot close it while
     * the id is being generated. DeviceIdListener receives the activity, the callback and the
     * context.
     */
    private void generateDeviceId2(Context context, String deviceId, DeviceIdCallback callback) {
        showProgressDialog(false);
        Log.i(TAG, "ThreadName == =  initStart" + Thread.currentThread().getName());
        PriderexDidSdk.getInstance().generateDeviceId(deviceId, new DeviceIdListener(this, callback, context));
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private DeviceAppayInfo buildDeviceInfo(Context context) {
        DeviceAppayInfo deviceInfo = new DeviceAppayInfo();
        // The coordinates come from shared preferences under these exact keys and fall back to "0"
        // when nothing has been saved.
        deviceInfo.setGpsLatitude(SpUtils.getString(this, "LOCATION_LATITUDE_SP_KEY", "0"));
        deviceInfo.setGpsLongitude(SpUtils.getString(this, "LOCATION_lONGITUDE_SP_KEY", "0"));
        deviceInfo.setMobileBattery("" + DeviceUtil.getBatteryLevel(context));
        deviceInfo.setDeviceMode(DeviceUtil.getDeviceMode());
        deviceInfo.setDeviceBrand(DeviceUtil.getDeviceBrand());
        // Boot time is the current time minus the time elapsed since boot. For example,
        // 3,600,000,000,000 ns elapsed divides to 3,600,000 ms, so a current time of 1,000,000,000
        // ms gives 996,400,000 ms, which is then formatted.
        deviceInfo.setBootTime(TimeUtils.formatTime(System.currentTimeMillis() - (SystemClock.elapsedRealtimeNanos() / 1000000L), "yyyy-MM-dd HH:mm:ss"));
        deviceInfo.setDevice_id(DeviceUtil.getDeviceId(context));
        deviceInfo.setWifiName(DeviceUtil.getWifiName(context));
        Log.i("TMY", "deviceinfo== " + deviceInfo.toString());
        return deviceInfo;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void initViews() {
        setContentView(R.layout.activity_megvii_web_home);
        StatusBarHelper.setup(this);
        webContainer = (FrameLayout) findViewById(R.id.sdk_web);
        loadingImage = (ImageView) findViewById(R.id.iv_loading);

        // Glide loads the drawable resource into the loading image.
        Glide.with(this).load(Integer.valueOf(R.drawable.loading_zip)).into(loadingImage);
        Log.d("DMZ", "ispermission======" + storagePermissionGranted + "------ispermissioncam=====" + cameraPermissionGranted);
        // The permission chain starts as soon as the views exist.
        checkCameraPermission();
    }

    @Override
    public void loadData() {
        // With no stored token the URL carries an empty "token=" parameter.
        String token = SpUtils.getString(this, "COOKIETOKTN", "");
        // The logged URL puts *** in place of the token and leaves out SDKVersion, so it differs
        // from the URL that is actually loaded.
        Log.d("TAG", "url=====" + ServerConfig.getInstance(WebActivity.this).getBaseUrl() + "/?token=***" + "&clientId=" +
                SpUtils.getString(this, "clientId", "") + "&useridtmp=" + SpUtils.getString(getApplicationContext(), "TempUserId", "") + "&userId=" +
                SpUtils.getString(getApplicationContext(), "userID", "") + "&interactId=" + SpUtils.getString(getApplicationContext(), "interactId", ""));
        // The web view fills webContainer (-1 means match_parent for both sizes) and uses the
        // client and interceptor objects created in the fields. go loads the URL built from the
        // stored values plus ServerConfig.SDK_VERSION.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(webViewClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setWebLayout(new WebEventListener(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(ServerConfig.getInstance(WebActivity.this).getBaseUrl() + "/?token=" + token + "&clientId=" +
                        SpUtils.getString(this, "clientId", "") + "&useridtmp=" + SpUtils.getString(getApplicationContext(), "TempUserId", "") +
                        "&userId=" + SpUtils.getString(getApplicationContext(), "userID", "") +
                        "&interactId=" + SpUtils.getString(getApplicationContext(), "interactId", "") + "&SDKVersion=" + ServerConfig.SDK_VERSION);
        // A fixed 100% text zoom keeps the system font size setting from rescaling the page.
        agentWeb.getWebCreator().getWebView().getSettings().setTextZoom(100);
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web history; the activity closes only when agentWeb does not exist
        // or there is no page to go back to.
        if (agentWeb == null || !agentWeb.back()) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Expects agentWeb to exist, which holds only after loadData has run.
        agentWeb.fBa();
        // The static flag lets other classes see that this screen has been destroyed.
        SessionState.destroyed = true;
        Log.e(TAG, "onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.e(TAG, "onPause");
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private boolean hasAllPermissions(String[] permissions) {
        boolean hasAll = true;
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                hasAll = false;
            }
        }
        return hasAll;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            boolean granted = true;
            // An empty grantResults array leaves granted true, so it counts as a grant here.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            if (granted) {
                cameraPermissionGranted = true;
                // A camera grant moves the chain on to the storage and location request.
                checkStoragePermissions();
            } else {
                cameraPermissionGranted = false;
                showPermissionDeniedDialog();
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }

            // All seven requested permissions must be granted; a single denial clears the flag and
            // shows the settings dialog.
            if (granted) {
                storagePermissionGranted = true;
                LocationUtil.startLocation(WebActivity.this);
            } else {
                storagePermissionGranted = false;
                showPermissionDeniedDialog();
            }
        }
        Log.d("DMZ", "ispermission======" + storagePermissionGranted + "------ispermissioncam=====" + cameraPermissionGranted);
    }
}
