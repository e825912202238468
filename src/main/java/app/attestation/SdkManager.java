/*
 * Drives the attestation flow against server endpoints through HttpHelper callbacks.
 * checkProtocolAndRun fetches the protocol version and shows a ProtocolDialog when the stored
 * version differs. It then calls queryActivation, which routes the user to the ID-card, face or
 * web activity and calls reportEnv to send device, network and location details. fetchTempUserId
 * stores a temporary id and interactId that initDevice and reportEnv read back. State is shared
 * through the static sContext and errorListener, values kept via SpUtils, and
 * SdkConfig.cookieMode, which each request sets before sending.
 */
package app.attestation;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.megvii.demo.activity.FaceAttestationActivity;
import com.megvii.demo.activity.IDCardAttestationActivity;
import com.megvii.demo.activity.WebActivity;
import com.megvii.demo.bean.CheckBean;
import com.megvii.demo.bean.DeviceAppayInfo;
import com.megvii.demo.bean.NetworkInfo;
import com.megvii.demo.bean.TempIdBean;
import com.megvii.demo.bean.VerssionBean;
import com.megvii.demo.utils.ActivityHelper;
import com.megvii.demo.utils.DeviceInfo;
import com.megvii.demo.utils.EventReporter;
import com.megvii.demo.utils.ImageFileUtils;
import com.megvii.demo.utils.NetworkInfoUtil;
import com.megvii.demo.utils.SpUtils;
import com.megvii.demo.view.ProtocolDialog;
import com.priderex.caesar.sdk.PriderexDidCallback;
import com.priderex.caesar.sdk.PriderexDidMessage;
import com.priderex.caesar.sdk.PriderexDidSdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.config.ApiUrls;
import app.config.SdkConfig;
import app.net.HttpCallback;
import app.net.HttpHelper;
import okhttp3.Call;

public class SdkManager {

    private static final String TAG = "AttestationSdkManager";
    private static SdkManager instance;
    /**
     * Application context from the first getInstance call; the response callbacks use it for
     * storage, toasts and activity launches.
     */
    public static Context sContext;
    /**
     * Static, so the listener set through any instance is the one queryActivation reports to;
     * checkProtocolAndRun replaces it on every call.
     */
    public static ErrorListener errorListener;

    /**
     * Created lazily with the caller's application context; contexts passed on later calls are
     * ignored once the instance exists.
     */
    public static SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The device-id SDK is initialised here, before initDevice can ask it for an id.
     */
    private SdkManager(Context context) {
        sContext = context;
        PriderexDidSdk.getInstance().init(sContext, "YOUR_APP_ID", "YOUR_APP_SECRET");
    }

    public void updateWifiLocation(Context context, String wifiName, String location) {
    }

    public void initDevice(final Context context, final String clientId) {
        // The session id joins "android", the current milliseconds and the stored interactId,
        // which stays empty until fetchTempUserId has stored one. The same id goes to
        // generateDeviceId and to the success report.
        final String mSessionId = "android" + System.currentTimeMillis() + SpUtils.getString(context, "interactId", "");
        Log.d(TAG, "mSessionId====" + mSessionId);
        PriderexDidSdk.getInstance().generateDeviceId(mSessionId, new PriderexDidCallback() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void actionSucceed(PriderexDidMessage message) {
                Log.i(TAG, "init success");
                // Device and app details are sent only after the device id was generated; a
                // failure is logged and nothing is retried here.
                EventReporter.sendUserInfo(context, ApiUrls.addDeviceAppInfoUrl, mSessionId, clientId);
            }

            @Override
            public void actionFailed(PriderexDidMessage message) {
                Log.i(TAG, "init fail reason is " + message.getMessage() + ", status is " + message.getStatus());
            }
        });
    }

    /**
     * 获取tempid
     */
    public void fetchTempUserId() {
        // cookieMode is a shared static, so it is set right before each request; queryActivation
        // sets 2 and the other requests set 4.
        SdkConfig.cookieMode = 4;
        Map<String, String> bodyInfos = new HashMap<>();

        // The request body is the single JSON pair {"sequenceType":"both"}.
        bodyInfos.put("sequenceType", "both");
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(bodyInfos);
        HttpHelper.postBody(ApiUrls.envBaseUrl, json, new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(Object data) {
                handleTempIdResponse((String) data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            public void handleTempIdResponse(String body) {
                Log.d("TAG", "ENVBASE======" + body);
                TempIdBean temp = new Gson().fromJson(body, TempIdBean.class);
                // Both values are stored only when the reply parses and carries a non-empty
                // temporary id.
                if (temp != null && !temp.getUseridtmp().isEmpty()) {
                    SpUtils.putString(sContext, "TempUserId", temp.getUseridtmp());
                    SpUtils.putString(sContext, "interactId", temp.getInteractId());
                }
            }
        });
    }

    /**
     * Collects identifiers, network and location details into one flat map of strings, rewrites it
     * into nested JSON and posts it under the key "requestenv". The server reply is ignored.
     */
    public void reportEnv(final Context context, String url, final String clientID) {
        SdkConfig.cookieMode = 4;
        Map<String, String> bodyInfos = new HashMap<>();
        // Unset keys fall back to defaults: empty temp and interact ids, "-1" for the user id and
        // "0" for each coordinate.
        bodyInfos.put("tempId", SpUtils.getString(context, "TempUserId", ""));
        bodyInfos.put("userID", SpUtils.getString(context, "userID", "-1"));
        bodyInfos.put("interactID", SpUtils.getString(context, "interactId", ""));
        bodyInfos.put("channelID", clientID);
        bodyInfos.put("expValue", "");
        Gson gson = new GsonBuilder().create();
        String jsondeviceInfo = gson.toJson(buildDeviceInfo(context));
        bodyInfos.put("deviceInfo", jsondeviceInfo);
        String jsonnetworkInfo = gson.toJson(buildNetworkInfo(context));
        bodyInfos.put("networkInfo", jsonnetworkInfo);
        String ipAdress = ImageFileUtils.getIpAddress(context);
        bodyInfos.put("location", "{" + "latitude:" + SpUtils.getString(context, "LOCATION_LATITUDE_SP_KEY", "0") + "," + "longitude:" + SpUtils.getString(context, "LOCATION_lONGITUDE_SP_KEY", "0") + "}");
        // Coordinates are stored as strings and parsed here, so a non-numeric value throws
        // NumberFormatException out of reportEnv. Only the text before the first comma of the
        // looked-up address is kept.
        bodyInfos.put("city", ActivityHelper.getAddress(context, Double.parseDouble(SpUtils.getString(context, "LOCATION_LATITUDE_SP_KEY", "0")), Double.parseDouble(SpUtils.getString(context, "LOCATION_lONGITUDE_SP_KEY", "0"))).split(",")[0]);
        bodyInfos.put("operationTime", DeviceInfo.formatDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        bodyInfos.put("browsertype", "");
        bodyInfos.put("ipaddress", ipAdress);
        bodyInfos.put("appversion", DeviceInfo.getVersionName(context));
        bodyInfos.put("appType", "3");
        bodyInfos.put("deviceid", DeviceInfo.getDeviceId(context));
        bodyInfos.put("devicetype", DeviceInfo.getDeviceModel());
        bodyInfos.put("osversion", DeviceInfo.getSystemVersion());

        // deviceInfo and networkInfo were put in as JSON strings, so Gson escapes them. Removing
        // every backslash and the quotes around their braces turns them into nested objects:
        // "deviceInfo":"{\"imei\":\"x\"}" becomes "deviceInfo":{"imei":"x"}, and location becomes
        // {latitude:0,longitude:0} with bare keys. Any other value containing a backslash or a
        // quote beside a brace is changed the same way.
        String replace2 = gson.toJson(bodyInfos).replace("\\", "").replace("\"{", "{").replace("}\"", "}");

        StringBuilder stringBuilder = new StringBuilder();
        // The payload becomes {"key":"requestenv","value":<rewritten map>}.
        stringBuilder.append("{\"key\":\"requestenv\",\"value\":");
        stringBuilder.append(replace2);
        stringBuilder.append("}");
        String json1 = stringBuilder.toString();

        Log.d("sendUserExt", "replace2==========" + replace2);
        Log.d("TMY", "replace2==========" + replace2);
        SdkConfig.cookieMode = 4;
        HttpHelper.postBody(url, json1, new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(Object data) {
                handleResponse((String) data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            public void handleResponse(String body) {
            }
        });

    }

    /**
     * A new object is built on every call, since the null check always passes; both the device id
     * and the IMEI field take DeviceInfo.getDeviceId.
     */
    public static DeviceAppayInfo buildDeviceInfo(Context context) {
        DeviceAppayInfo mDeviceInfo = null;
        if (mDeviceInfo == null) {
            mDeviceInfo = new DeviceAppayInfo();
            String deviceInfo = DeviceInfo.getDeviceId(context);
            mDeviceInfo.setDevice_id(deviceInfo);
            String mIMEI = DeviceInfo.getDeviceId(context);
            mDeviceInfo.setImei(mIMEI);
        }
        return mDeviceInfo;
    }

    /**
     * Like buildDeviceInfo, this builds a fresh object each time from the local IP, the Wi-Fi
     * state and the SIM operator name.
     */
    protected static NetworkInfo buildNetworkInfo(Context context) {
        NetworkInfo mNetworkInfo = null;
        if (mNetworkInfo == null) {
            mNetworkInfo = new NetworkInfo();
            String localIpAddress = NetworkInfoUtil.getLocalIpAddress();
            mNetworkInfo.setIp_addr(localIpAddress);
            boolean isWifi = NetworkInfoUtil.isWifi(context);
            mNetworkInfo.setWifi_ind(isWifi);
            String simOperatorName = NetworkInfoUtil.getSimOperatorName(context);
            mNetworkInfo.setCarrier(simOperatorName);
        }
        return mNetworkInfo;
    }


    /**
     * 检查协议版本，提示用户是否同意新版本协议
     */
    public void checkProtocolAndRun(final Context context, final String clientId, final String data, final String sign, final UserIdCallback userIdCallback) {
        // Every call installs a listener that records the last failure code in
        // SdkConfig.lastStatus.
        setErrorListener(new ErrorListener() {
            @Override
            public void onError(String code) {
                SdkConfig.lastStatus = code;
            }
        });
        // The stored cookie token is cleared and the channel id saved before the version request
        // is sent.
        SpUtils.putString(sContext, "COOKIETOKTN", "");
        SpUtils.putString(sContext, "clientId", clientId);
        Log.d("TAG", "CREDITPRDDETAIL=========" + clientId);
        Map<String, String> bodyInfos = new HashMap<>();
        bodyInfos.put("clientID", clientId);
        SdkConfig.cookieMode = 4;
        HttpHelper.post(ApiUrls.protocolVersionUrl, bodyInfos, new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(Object data) {
                handleVersionResponse((String) data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            // data here is the activation payload captured from checkProtocolAndRun, not the
            // response; the onSuccess parameter of the same name is not in scope in this method.
            public void handleVersionResponse(String body) {
                Log.d("TAG", "CREDITPRDDETAIL=========" + body);
                try {
                    final VerssionBean versssionBean = new Gson().fromJson(body, VerssionBean.class);
                    if (versssionBean.getCode().equals("S")) {
                        // Code "S" with a stored version equal to the server's skips the dialog
                        // and goes straight to activation.
                        if (SpUtils.getString(sContext, "version", "").equals(versssionBean.getVersion())) {
                            try {
                                queryActivation(data, clientId, sign, userIdCallback);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            final List data2 = versssionBean.getProtocol();
                            // Activation continues only when the dialog calls logout(). That call
                            // first saves the new version, so the same version skips the dialog
                            // next time.
                            new ProtocolDialog(context, data2) {
                                @Override
                                public void logout() {
                                    try {
                                        SpUtils.putString(sContext, "version", versssionBean.getVersion());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        queryActivation(data, clientId, sign, userIdCallback);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }.show();
                        }
                    } else {
                        // A reply with any other code still shows the dialog, with a null protocol
                        // list, and continues the same way through logout().
                        new ProtocolDialog(context, null) {
                            @Override
                            public void logout() {
                                try {
                                    SpUtils.putString(sContext, "version", versssionBean.getVersion());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    queryActivation(data, clientId, sign, userIdCallback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }.show();
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed or lacks a code ends the flow here with only a
                    // log line, and queryActivation is not called.
                    Log.i("TMY", e.toString());
                }
            }
        });
    }

    /**
     * 获取用户userId
     */
    private void queryActivation(final String data, final String clientId, final String sign, final UserIdCallback userIdCallback) {
        // Posts the caller's data, clientID and sign as a JSON body. On success it hands the user
        // id to the callback, stores it under "userID" and opens the next attestation step.
        Map<String, String> bodyInfos = new HashMap<>();
        SdkConfig.cookieMode = 2;
        bodyInfos.put("data", data);
        bodyInfos.put("clientID", clientId);
        bodyInfos.put("sign", sign);
        Log.i("TAG", "入参===" + data + "-----" + clientId + "____" + sign);
        HttpHelper.postBody(ApiUrls.sdkRegActivateUrl, new Gson().toJson(bodyInfos), new HttpCallback.StringCallback() {
            @Override
            public void onSuccess(Object data) {
                handleActivationResponse((String) data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            public void handleActivationResponse(String body) {
                try {
                    Log.d("TAG", "QUERYREGACTIVATE==========" + body);
                    CheckBean checkBean = new Gson().fromJson(body, CheckBean.class);
                    if (checkBean.getCode().equals("S")) {
                        userIdCallback.onUserId(checkBean.getUserId() + "");
                        SpUtils.putString(sContext, "userID", checkBean.getUserId() + "");
                        // Routing: no ID card yet goes to IDCardAttestationActivity, an ID card
                        // without a face check goes to FaceAttestationActivity, and both done goes
                        // to WebActivity.
                        if (checkBean.isUserIdentityIdCard()) {
                            if (checkBean.isUserIdentityFaceId()) {
                                launchActivity(sContext, WebActivity.class);
                            } else {
                                launchActivity(sContext, FaceAttestationActivity.class);
                            }
                        } else {
                            launchActivity(sContext, IDCardAttestationActivity.class);
                        }
                        // The environment report is sent after the next activity has been started,
                        // with the same clientId as channel id.
                        reportEnv(sContext, ApiUrls.sendLogUrl, clientId);
                    } else if (checkBean.getCode().equals("C")) {
                        // Code "C" shows a toast and does not reach errorListener.
                        Toast.makeText(sContext, "渠道号错误", Toast.LENGTH_LONG).show();
                    } else {
                        if (errorListener != null && checkBean != null) {
                            // Any other code goes to the listener; with the one set by
                            // checkProtocolAndRun, it ends up in SdkConfig.lastStatus.
                            errorListener.onError(checkBean.getCode());
                        }
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions thrown by reportEnv, such as one from a
                    // non-numeric stored coordinate, are caught here and only logged.
                    Log.i("AttestationSdkManager", e.toString());
                }
            }
        });

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because callers pass the application context, which is
     * not an Activity.
     */
    public static void launchActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public interface UserIdCallback {
        void onUserId(String userId);
    }

    /**
     * Although this is an instance method, it writes the static field, so the most recent listener
     * is used everywhere.
     */
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Receives the server code of a failed activation other than "C".
     */
    public interface ErrorListener {
        public void onError(String code);
    }
}
