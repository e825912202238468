/*
 * Runs a face liveness check followed by server-side verification, and calls the subclass's
 * onVerifySuccess when the server accepts the result. start shows a loading dialog and requests a
 * biz token. On code S the token goes to the SDK's preDetect and then startDetect, and a
 * successful detection result is saved to a file and uploaded with the token. Failures dismiss the
 * loading dialog and either show a toast or open a retry dialog whose confirm button calls start
 * again. The activity, SDK handle and retry dialog are static, so every instance shares them.
 */
package com.megvii.demo.utils;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.megvii.demo.R;
import com.megvii.demo.bean.FaceBean;
import com.megvii.demo.view.CustomDialog;
import com.megvii.demo.view.LoadingDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import listener.DetectCallback;
import listener.PreCallback;
import app.config.ApiUrls;
import app.config.SdkConfig;
import manager.FaceDetectManager;
import app.net.HttpCallback;
import app.net.HttpClient;
import okhttp3.Call;

public abstract class FaceVerifier {

    /**
     * This field is static even though the constructor sets it, so every instance uses the
     * activity of the most recently constructed verifier.
     */
    public static Activity activity;
    private LoadingDialog loadingDialog;
    public static FaceVerifier instance;

    private final static String HMAC_ALGORITHM = "hmac_sha1";

    private static FaceDetectManager faceSdk;

    private static CustomDialog resultDialog;

    private static String sign = "";

    /**
     * Subclasses supply onVerifySuccess. The caller then calls start on the UI thread, because
     * start creates and shows dialogs.
     */
    protected FaceVerifier(Activity activity) {
        this.activity = activity;
    }

    public abstract void onVerifySuccess();

    /**
     * 初始化
     */
    public void start() {
        // The SDK handle is fetched again on every start, including each retry, and stored in the
        // static field that the callbacks read.
        faceSdk = FaceDetectManager.getInstance();
        faceSdk.setPackageName(activity, "com.example.app");

        loadingDialog = new LoadingDialog(activity, R.style.MyDialog);

        loadingDialog.show();
        startLiveness();
    }

    /**
     * 开始做活体检测
     */
    private void startLiveness() {
        // Requests liveness type meglive with comparison type 1. Both values are sent as strings
        // in the token request body.
        requestLivenessToken("meglive", 1);
    }

    /**
     * 请求获取bizToken
     */
    private void requestLivenessToken(String type, int mode) {
        String url = ApiUrls.getBizTokenUrl;
        // The body is a flat JSON object of strings, so mode is converted to text; for example,
        // mode 1 becomes "1".
        Map<String, String> bizData = new HashMap<>();
        bizData.put("liveness_type", type);
        bizData.put("comparison_type", mode + "");
        bizData.put("bussinessType", "loanApply");
        String bizJson = new Gson().toJson(bizData);
        HttpClient.postJson(url, bizJson, new HttpCallback.StringCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                initDialog();
                show();
            }

            @Override
            public void onSuccess(Object response) {
                String string = (String) response;
                try {
                    FaceBean faceBean = new Gson().fromJson(string, FaceBean.class);
                    Log.d("TAG", "Moneyvity====" + string);
                    // The server's code field picks the branch. S continues to the SDK, R and RI
                    // show fixed toasts, L shows the server's msg, and any unlisted code shows a
                    // generic error. Each of these branches closes the loading dialog.
                    if (faceBean.getCode().equals("S")) {
                        String bizToken = faceBean.getData().getBizToken();

                        faceSdk.preDetect(activity, bizToken, null, "https://api.megvii.com", new PreCallback() {
                            @Override
                            public void onPreStart() {
                            }

                            @Override
                            public void onPreFinish(String token, int errorCode, String errorMessage) {
                                Log.d("result", "onPreFinish======" + errorCode + "errorMessage==========" + errorMessage);
                                // Only errorCode 1000 from preDetect counts as success. Any other
                                // code skips detection and opens the retry dialog.
                                if (errorCode == 1000) {
                                    faceSdk.setDetectType(1);
                                    faceSdk.startDetect(new DetectCallback() {
                                        @Override
                                        public void onDetectFinish(String token, int errorCode, String errorMessage, String result) {
                                            Log.d("result", "onDetectFinish======" + errorCode + "errorMessage==========" + errorMessage);
                                            if (errorCode == 1000) {
                                                loadingDialog.dismiss();
                                                // The SDK's result string is converted to bytes with
                                                // the platform default charset, and those bytes
                                                // become the upload file.
                                                uploadVerifyImage(token, result.getBytes());
                                            } else {
                                                // A user cancel only closes the loading dialog and
                                                // offers no retry. Every other detection error opens
                                                // the retry dialog.
                                                if (errorMessage.equals("USER_CANCEL"))
                                                {
                                                    loadingDialog.dismiss();
                                                }
                                                else{
                                                    loadingDialog.dismiss();
                                                    initDialog();
                                                    show();
                                                }

                                            }
                                        }
                                    });
                                } else {
                                    loadingDialog.dismiss();
                                    initDialog();
                                    show();
                                }
                            }
                        });
                    } else if (faceBean.getCode().equals("R")) {
                        // 设置为未注册
                        loadingDialog.dismiss();
                        Logger.showToast("用户未注册",activity);
                    } else if (faceBean.getCode().equals("RI")) {
                        loadingDialog.dismiss();
                        Logger.showToast("用户未实名",activity);
                    } else if (faceBean.getCode().equals("V")) {
                        loadingDialog.dismiss();
                        Logger.showToast(faceBean.getMsg(),activity);
                    } else if (faceBean.getCode().equals("L")) {
                        Logger.showToast(faceBean.getMsg(),activity);
                        loadingDialog.dismiss();
                    } else {
                        loadingDialog.dismiss();
                        Logger.showToast("系统异常", activity);
                    }

                } catch (Exception e) {
                    // Any exception while parsing or branching, such as a null code or null data,
                    // is logged, the loading dialog is closed and a generic error is shown.
                    Log.d("TAG", e.toString());
                    loadingDialog.dismiss();
                    Logger.showToast("系统异常", activity);
                }
            }
        });
    }

    /**
     * 将sdk返回的数据转成file，上传实人认证接口
     */
    private void uploadVerifyImage(String bizToken, byte[] info) {

        // The upload sends the result as a file, so the bytes are first saved under the name
        // verify through ImageFileUtils.
        File imgFile = ImageFileUtils.saveToFile(info, "verify");

        String bcsUrl = ApiUrls.appVerifyForLoanApplyUrl;

        SdkConfig.cookieMode = 4;

        Map<String, File> fileParams = new HashMap<>();
        fileParams.put("meglive_data", imgFile);

        Map<String, String> stringParams = new HashMap<>();
        stringParams.put("biz_token", bizToken);

        HttpClient.uploadFiles(bcsUrl, fileParams, "image/*", stringParams, new HttpCallback.StringCallback() {
            @Override
            public void onFailure(Call call, Exception e) {
                loadingDialog.dismiss();
                initDialog();
                show();
            }

            @Override
            public void onSuccess(Object response) {
                String string = (String) response;

                Log.d("TAG", "responseface====" + string);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(string);
                    loadingDialog.dismiss();
                    boolean isSuccess;
                    // On code S, the boolean data field decides the outcome. True shows a success
                    // toast and calls onVerifySuccess. False reads isLimit and either shows the
                    // server's msg or offers a retry. FI, F and any other code show msg and open
                    // the retry dialog.
                    if (jsonObject.getString("code").equals("S")) {
                        isSuccess = jsonObject.getBoolean("data");
                        if (isSuccess) {
                            Logger.showToast("验证成功",activity);
                            onVerifySuccess();
                        }
                      else {
                          boolean  isLimit = jsonObject.getBoolean("isLimit");
                          if (isLimit) {
                              String msg =  jsonObject.getString("msg");
                              Logger.showToast(msg,activity);
                          }
                          else {
                              initDialog();
                              show();
                          }

                        }

                    } else if (jsonObject.getString("code").equals("FI")) {
                        Logger.showToast(jsonObject.getString("msg"),activity);
                        initDialog();
                        show();

                    } else if (jsonObject.getString("code").equals("F")) {
                        Logger.showToast(jsonObject.getString("msg"),activity);
                        initDialog();
                        show();
                    } else {
                        Logger.showToast(jsonObject.getString("msg"),activity);
                        initDialog();
                        show();
                    }
                } catch (JSONException e) {
                    // A non-JSON body or a missing key ends up here. getBoolean and getString
                    // throw when their key is absent, so that case is printed and the retry
                    // dialog is opened.
                    e.printStackTrace();
                    loadingDialog.dismiss();
                    initDialog();
                    show();
                }



            }
        });
    }

    /**
     * The retry dialog is rebuilt on every failure and replaces the static resultDialog, so show
     * and dismiss always act on the latest one.
     */
    private void initDialog() {
        View dialogLayout = LayoutInflater.from(activity).inflate(R.layout.dialog_again_face_attestation, null);

        // 找到OK按钮
        TextView mConfirmTv = (TextView) dialogLayout.findViewById(R.id.confirm_dialog_log_out);
        // 找到Cancel按钮
        TextView mCancelTv = (TextView) dialogLayout.findViewById(R.id.cancel_dialog_log_out);

        resultDialog = new CustomDialog(activity, dialogLayout);
        resultDialog.setGravity(Gravity.CENTER);
        resultDialog.setCanceledOnTouchOutside(true);
        resultDialog.setCancelable(true);
        resultDialog.setFullWidth(true);

        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                loadingDialog.dismiss();
            }
        });
        // Confirm closes the loading dialog, restarts the whole flow through start (which shows a
        // new loading dialog), and then dismisses this retry dialog. Cancel just closes both
        // dialogs.
        mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadingDialog.dismiss();
                start();
                dismiss();
            }
        });
    }

    /**
     * Static and null-checked, so this does nothing before initDialog has run at least once.
     */
    public static void show() {
        if (resultDialog != null) {
            resultDialog.showDialog();
        }
    }

    public static void dismiss() {
        if (resultDialog != null) {
            resultDialog.dismissDialog();
        }
    }

}
