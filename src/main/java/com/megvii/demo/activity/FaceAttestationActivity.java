/*
 * Runs an identity check in stages: permissions, then network, then a biz token request, a
 * pre-detection step and face detection through FaceDetectManager, and finally an upload of the
 * detection data for verification. Control moves through callbacks: BizTokenCallback receives the
 * token reply, onPreFinish switches the manager from mode 0 to mode 1 and starts detection, and
 * onDetectFinish either uploads through verifyFace, closes, or offers a RetryDialog.
 * progressDialog is shown when a token request starts and hidden in onPreFinish. Whenever a
 * network check fails, a toast is shown and the activity finishes.
 */
package com.megvii.demo.activity;

import callback.BizTokenCallback;
import callback.CancelClickListener;
import callback.ConfirmClickListener;
import callback.HideProgressTask;
import callback.ShowVerifyErrorTask;
import callback.VerifyCallback;

import state.DetectState;

import http.HttpClient;

import util.ImageFileUtil;
import util.NetworkUtil;
import util.StatisticsUtil;

import config.ServerConfig;

import model.FaceConfig;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.megvii.demo.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import listener.DetectCallback;
import listener.PreCallback;

import manager.FaceDetectManager;

/**
 * 实人认证sample
 */

public class FaceAttestationActivity extends Activity implements DetectCallback, PreCallback {

    public static final String BIZ_TOKEN_URL = "https://api.megvii.com/faceid/v3/sdk/get_biz_token";
    /**
     * 验证地址
     */
    public static final String VERIFY_URL = "https://api.megvii.com/faceid/v3/sdk/verify";
    public static final String SIGN_METHOD = "hmac_sha1";
    public static final String TAG = "FaceAttestationActivity";
    /**
     * SDK管理类
     */
    public FaceDetectManager faceManager;
    public FaceConfig faceConfig;
    /**
     * Sent as the sign field of every verify upload; this class never assigns it after
     * initialization.
     */
    public String sign = "";
    public ProgressDialog progressDialog;
    /**
     * These request codes tell onRequestPermissionsResult which of the two permission steps is
     * answering.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 100;
    public static final int REQUEST_STORAGE_PERMISSION = 101;

    /**
     * 从服务器获取biz token
     */
    private void startLiveness(String livenessType, int comparisonType) {
        // onCreate made the dialog non-cancelable, so it stays up until hideProgress runs from
        // onPreFinish.
        progressDialog.show();
        Map<String, Object> params = new HashMap<>();
        params.put("liveness_type", livenessType);
        // comparisonType is stored as text, so with 1 the JSON body Gson builds holds
        // "comparison_type":"1".
        params.put("comparison_type", "" + comparisonType);

        HttpClient.postJson(ServerConfig.getInstance(this).getBizTokenUrl(), new Gson().toJson(params), new BizTokenCallback(this));

    }

    /**
     * 实人认证核心方法
     *
     * @param bizToken
     */
    private void verifyFace(String bizToken, byte[] param) {

        // The bytes go to a file first because the upload sends files. The same File is also
        // handed to VerifyCallback along with this activity.
        File file = ImageFileUtil.writeToFile(param, "verify");

        Map<String, File> files = new HashMap<>();
        files.put("meglive_data", file);

        Map<String, String> params = new HashMap<>();
        params.put("sign", sign);
        params.put("biz_token", bizToken);

        HttpClient.postFiles(ServerConfig.getInstance(this).getVerifyUrl(), files, "image/*", params, new VerifyCallback(this, file));
    }

    private void checkPermissions() {
        // Below API 23, permissions are granted at install, so both runtime checks are skipped.
        if (Build.VERSION.SDK_INT >= 23) {
            // Only CAMERA decides this step, but the whole permission set is requested in one
            // dialog. Once CAMERA is granted, the flow moves on to the storage step.
            if (checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.READ_PHONE_STATE},
                        REQUEST_CAMERA_PERMISSION);
            } else {
                checkStoragePermission();
            }
        } else {
            checkNetworkAndStart();
        }
    }

    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            // If the first dialog already granted this permission, the flow goes straight to
            // checkNetworkAndStart without a second dialog.
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.READ_PHONE_STATE},
                        REQUEST_STORAGE_PERMISSION);
            } else {
                checkNetworkAndStart();
            }
        } else {
            checkNetworkAndStart();
        }
    }

    private void checkNetworkAndStart() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            startLiveness("meglive", 1);
        } else {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
            this.finish();
        }
    }

    public void openActivity(Class<?> c) {
        startActivity(new Intent(this, c));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_attestation);
        StatisticsUtil.onEvent(getApplication(), "into_faceRecognition");
        faceManager = FaceDetectManager.getInstance();
        // Mode 0 stays in effect until onPreFinish sees 1000 and switches to mode 1 for detection.
        faceManager.setMode(0);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Starts the chain at once; every later step runs from permission, network or SDK
        // callbacks.
        checkPermissions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This is a static flag in DetectState, so code outside this instance can still read it
        // after the activity is gone.
        DetectState.activityDestroyed = true;
        StatisticsUtil.onEvent(getApplication(), "out_faceRecognition");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // grantResults[0] belongs to CAMERA, the first permission in the requested array. A
            // denial only shows a toast and leaves the activity open with no further step.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkStoragePermission();
            } else {//权限拒绝
                Toast.makeText(getApplicationContext(), "请先设置权限", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (hasPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                checkNetworkAndStart();
            } else {//权限拒绝
                Toast.makeText(getApplicationContext(), "请先设置权限", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initDialog() {
        new RetryDialog(this).show();
    }

    @Override
    public void onPreStart() {
    }

    @Override
    public void onDetectFinish(String token, int resultCode, String errorMessage, String requestId) {
        // The network is checked before the result code, so without a network the activity
        // finishes even when detection produced data.
        if (NetworkUtil.isNetworkAvailable(this)) {
            Log.d("result", "onDetectFinish======" + resultCode + "errorMessage==========" + errorMessage);
            // 检测完成
            if (resultCode == 1000) {
                // requestId is encoded with the platform default charset and uploaded as the
                // detection data, with token sent as the biz token.
                verifyFace(token, requestId.getBytes());
            } else {
                // USER_CANCEL closes the activity quietly. Any other code shows a toast and a
                // RetryDialog.
                if ("USER_CANCEL".equals(errorMessage)) {
                    this.finish();
                } else {
                    Toast.makeText(this, "人脸识别失败,请重新识别", Toast.LENGTH_LONG).show();
                    initDialog();
                }
            }
        } else {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
            this.finish();
        }

    }

    @Override
    public void onPreFinish(String token, int resultCode, String errorMessage) {
        // The dialog is hidden before branching, so it is gone on both paths.
        hideProgress();
        Log.d("result", "onPreFinish======" + resultCode + "errorMessage==========" + errorMessage);
        if (resultCode == 1000) {
            // 预检测完成,调用检测SDK
            faceManager.setMode(1);
            faceManager.startDetect(this);
        } else {
            // A failed pre-detection is told to the user; the screen stays, as when no token comes back.
            showVerifyError();
        }
    }

    private void showVerifyError() {
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so these helpers can be called from callbacks on any thread.
        runOnUiThread(new ShowVerifyErrorTask(this));
    }

    private void hideProgress() {
        runOnUiThread(new HideProgressTask(this));
    }

    private boolean hasPermissions(String[] permissions) {
        // Returns false at the first permission not granted; an empty array yields true.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Modal prompt shown after a failed detection. Its two text views pass this dialog to
     * CancelClickListener and ConfirmClickListener, which decide what each button does.
     */
    public class RetryDialog extends Dialog {
        public Context context;

        public RetryDialog(Context context) {
            super(context, R.style.CustomDialog);
            this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_again_face_attestation);
            TextView cancel = (TextView) findViewById(R.id.cancel_dialog_log_out);
            TextView confirm = (TextView) findViewById(R.id.confirm_dialog_log_out);

            cancel.setOnClickListener(new CancelClickListener(this));

            confirm.setOnClickListener(new ConfirmClickListener(this));

            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.CENTER);
            // A dimAmount of 1.0 is the strongest dim, fully darkening what lies behind the
            // dialog. The width fills the screen and the height fits the content.
            lp.dimAmount = 1.0f;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            // With both cancel paths turned off, the back key and taps outside cannot close the
            // dialog, so the user has to pick one of its buttons.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }

        public RetryDialog(BaseActivity context, int themeResId) {
            super(context, R.style.CustomDialog);
            this.context = context;
        }

        public RetryDialog(BaseActivity context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            this.context = context;
        }
    }
}
