/*
 * Drives an identity-card verification screen. On startup it asks for camera and storage
 * permissions, and clicks on either card image open IDCardDetectActivity for that side.
 * onActivityResult saves each returned image to a file, shows it, and uploads both files together
 * once the front and back flags are set. When fillCardFields gets a MSG_FILL_CARD message, it
 * copies fields from idCardBean into editable inputs and shows the commit button. Commit checks
 * the inputs against patterns and posts them as JSON. Callback classes outside this class reach
 * its private steps and fields through the static accessors at the end.
 */
package com.megvii.demo.activity;

import callback.BackCaptureTask;
import callback.AddressTextWatcher;
import callback.AuthUiRunnable;
import callback.FaceClickListener;
import callback.IdCardMessageHandler;
import callback.NameTextWatcher;
import callback.OfficeTextWatcher;
import callback.SubmitCallback;
import callback.UploadCallback;

import config.ServerConfig;

import http.HttpClient;

import state.IdCardState;

import util.ImageFileUtil;
import util.RegexUtil;
import util.DeviceUtil;
import util.NetworkUtil;
import util.StatisticsUtil;

import cache.AuthCache;

import auth.AuthRequest;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.megvii.demo.R;
import com.megvii.demo.bean.IDCardBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 身份认证界面
 *
 */
public class IDCardAttestationActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "IDCardAttestationActivity";

    public ImageButton back;
    public TextView titleText;

    public ImageView faceImageView;
    public ImageView backImageView;
    public TextView commit;

    public LinearLayout imageLayout;
    public ImageView contentFaceView;
    public ImageView contentBackView;
    public EditText nameInput;
    public TextView numberText;
    public EditText addressInput;
    public EditText officeInput;
    public TextView timeText;
    public LinearLayout contentLayout;

    /**
     * Raw image bytes from the latest scan of each side, as returned by the detect activity,
     * before they are written to frontFile and backFile.
     */
    public byte[] frontImageBytes;
    public byte[] backImageBytes;

    public IDCardBean idCardBean;

    public Handler mHandler;

    /**
     * what-code that fillCardFields checks; messages with any other code are ignored.
     */
    public static final int MSG_FILL_CARD = 1000;
    public static final int REQUEST_SCAN = 100;
    /**
     * Two separate codes let onRequestPermissionsResult tell the first multi-permission round
     * apart from the follow-up storage round.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 200;
    public static final int REQUEST_STORAGE_PERMISSION = 201;

    public File frontFile;
    public File backFile;
    /**
     * Each flag is set when that side's image arrives and cleared by fillCardFields, so the upload
     * fires only after both sides are captured in the current round.
     */
    public boolean frontReady = false;
    public boolean backReady = false;

    /**
     * Only the permission methods and onRequestPermissionsResult set this; the back-side click
     * checks it before scanning.
     */
    public boolean permissionGranted = false;
    /**
     * Created anew on each scan attempt in checkAuthorizationAndScan; uploadAuthorization reads
     * it, so it must run after a scan attempt has set it.
     */
    public AuthCache authCache;

    @Override
    public void initViews() {
        // bindViews must run right after the layout is set, because the visibility calls below
        // dereference the bound fields. The screen starts with only the image picker visible; the
        // entry fields and commit button stay hidden until card data is filled in.
        setContentView(R.layout.activity_idcard_attestation);

        bindViews();

        titleText.setVisibility(View.VISIBLE);
        titleText.setText("身份认证");
        back.setVisibility(View.VISIBLE);
        imageLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        commit.setVisibility(View.GONE);

        requestCameraPermission();

        // The handler is created after the permission request starts; callbacks reach it through
        // getHandler.
        mHandler = new IdCardMessageHandler(this);
    }

    private void bindViews() {
        back = (ImageButton) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.bar_tittle);
        faceImageView = (ImageView) findViewById(R.id.idcard_face);
        backImageView = (ImageView) findViewById(R.id.idcard_back);
        commit = (TextView) findViewById(R.id.commit);
        imageLayout = (LinearLayout) findViewById(R.id.lin_image);
        contentFaceView = (ImageView) findViewById(R.id.idcard_content_face);
        contentBackView = (ImageView) findViewById(R.id.idcard_content_back);
        nameInput = (EditText) findViewById(R.id.id_name);
        numberText = (TextView) findViewById(R.id.id_number);
        addressInput = (EditText) findViewById(R.id.id_address);
        officeInput = (EditText) findViewById(R.id.id_office);
        timeText = (TextView) findViewById(R.id.id_time);
        contentLayout = (LinearLayout) findViewById(R.id.lin_content);
        // Each watcher gets the activity itself, so it can read or change this screen's state.
        nameInput.addTextChangedListener(new NameTextWatcher(IDCardAttestationActivity.this));
        addressInput.addTextChangedListener(new AddressTextWatcher(IDCardAttestationActivity.this));
        officeInput.addTextChangedListener(new OfficeTextWatcher(IDCardAttestationActivity.this));

        back.setOnClickListener(this);
        // Front-side clicks go to FaceClickListener, while back-side clicks are handled in onClick
        // below with side 1.
        faceImageView.setOnClickListener(new FaceClickListener(IDCardAttestationActivity.this));
        backImageView.setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_SCAN) {
            if (resultCode == Activity.RESULT_OK) {
                // Side 0 marks the front and side 1 marks the back; results with any other side
                // value are ignored. The else branch reads the same extra again and gets the same
                // value.
                int requestCodeRet = data.getIntExtra("side", 0);
                if(requestCodeRet == 0) {
                    frontImageBytes = data.getByteArrayExtra("idcardimg_bitmap");
                    frontFile = ImageFileUtil.saveImage(frontImageBytes,"front");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(frontImageBytes, 0, frontImageBytes.length);
                    frontReady = true;
                    faceImageView.setImageBitmap(bitmap);
                    contentFaceView.setImageBitmap(bitmap);
                    // Called after each side. It returns early until both ready flags are true, so
                    // the second capture triggers the upload.
                    uploadIdCardImages();
                } else if(data.getIntExtra("side", 0) == 1) {
                    backImageBytes = data.getByteArrayExtra("idcardimg_bitmap");
                    backFile = ImageFileUtil.saveImage(backImageBytes,"back");
                    Bitmap bitmap = BitmapFactory.decodeByteArray(backImageBytes, 0, backImageBytes.length);
                    backReady = true;
                    backImageView.setImageBitmap(bitmap);
                    contentBackView.setImageBitmap(bitmap);

                    uploadIdCardImages();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.idcard_back) {
            // isFastDoubleClick drops rapid repeat taps, so only one scan or authorization starts
            // per burst.
            if (!ImageFileUtil.isFastDoubleClick()) {
                if (permissionGranted) {
                    checkAuthorizationAndScan(1);

                    StatisticsUtil.onEvent(getApplication(),"idCardVerso");

                } else {
                    // Without permission no scan starts; the permission flow runs again instead.
                    requestCameraPermission();
                }
            } else {
                Log.i("TMY", "连续点击");
            }

        } else if (id == R.id.commit) {
            // The network check comes first, so submitIdCardInfo never runs offline.
            if (NetworkUtil.isNetworkAvailable(IDCardAttestationActivity.this)) {
                submitIdCardInfo();

                StatisticsUtil.onEvent(getApplication(), "idCardCommit");

            } else {
                Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static flag lets code outside the activity see that this screen has been destroyed.
        IdCardState.activityDestroyed = true;
    }

    public void checkAuthorizationAndScan(final int IDCardSide) {
        authCache = new AuthCache(IDCardAttestationActivity.this);
        // A result of zero or less means there is no cached authorization. If checkCachedAuth
        // throws, the value stays 0 and the authorization path below runs.
        long lastApiCallTime = 0;
        try {
            lastApiCallTime = authCache.checkCachedAuth();
        } catch (Throwable e) {
            Log.i("TMY", e.toString());
            e.printStackTrace();
        }
        if (lastApiCallTime > 0) {

            startScanActivity(IDCardSide);
        } else {
            Toast.makeText(IDCardAttestationActivity.this, "没有缓存的授权信息，开始授权", Toast.LENGTH_SHORT).show();
            // Authorization runs on a new thread so the UI thread is not blocked.
            Thread authrunnable = new Thread(new BackCaptureTask(this,IDCardSide));
            authrunnable.start();
        }
    }

    private void startScanActivity(int IDCardSide) {
        Intent idCardIntent = new Intent(this, IDCardDetectActivity.class);
        // 身份证正反面类型
        idCardIntent.putExtra("side", IDCardSide);
        // Tells the detect activity to use portrait layout; its result returns with REQUEST_SCAN.
        idCardIntent.putExtra("isvertical", true); //设置是否为竖屏
        startActivityForResult(idCardIntent, REQUEST_SCAN);
    }



    private void uploadAuthorization(final int IDCardSide) {
        AuthRequest AuthRequest = new AuthRequest(IDCardAttestationActivity.this);
        // The cache is registered with the request before requestAuth, and the device identifier
        // is used to build the auth context.
        AuthRequest.register(authCache);
        String identification = DeviceUtil.getDeviceId(IDCardAttestationActivity.this);
        AuthRequest.requestAuth(authCache.getAuthContext(identification));

        // The cache is checked again after the request. Only a positive timestamp posts
        // AuthUiRunnable, and runOnUiThread keeps that UI work on the main thread whatever thread
        // calls this. If the value is still zero, nothing else happens.
        if (authCache.checkCachedAuth() > 0) {
            runOnUiThread(new AuthUiRunnable(this,IDCardSide));
        }
    }


    private void requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the camera permission is checked here, but if it is missing all seven
            // permissions are requested in one dialog. If the camera is already granted, the flow
            // moves straight to the storage check.
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.READ_PHONE_STATE,
                        },
                        REQUEST_CAMERA_PERMISSION);
            } else {
                requestStoragePermission();
            }
        } else {
            // Before Android M, permissions are granted at install time, so the flag is set
            // directly.
            permissionGranted = true;
        }
    }


    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Storage is granted last, so reaching this point with write permission completes the
            // flow.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        REQUEST_STORAGE_PERMISSION);
            } else {
                permissionGranted = true;
            }
        } else {
            permissionGranted = true;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Only the first result is read; in the camera round it belongs to CAMERA, the first
            // name in the array. An empty array, as from a cancelled dialog, counts as denied.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestStoragePermission();
            } else {
                permissionGranted = false;
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                permissionGranted = false;
            }
        }
    }

    /**
     *上传身份证正面，背面
     * */
    private void uploadIdCardImages() {
        // The network check comes before the readiness check, so a toast appears even when only
        // one side has been captured.
        if (!NetworkUtil.isNetworkAvailable(IDCardAttestationActivity.this)) {
            Toast.makeText(getApplicationContext(), "网络异常", Toast.LENGTH_LONG).show();
            return;
        }

        // Example: front arrives, so frontReady is true and backReady is false, and the method
        // returns. When the back arrives, both flags are true and the upload proceeds.
        if (!frontReady || !backReady) {
            return;
        }

        String serverUrl = ServerConfig.getInstance(this).getIdCardUploadUrl();
        Map<String, File> map = new HashMap<>();
        map.put("front", frontFile);
        map.put("back", backFile);

        HttpClient.uploadFiles(serverUrl, map, "image/*", new UploadCallback(IDCardAttestationActivity.this));
    }

    /**
     * 提交身份证信息
     */
    public void submitIdCardInfo() {
        String name = nameInput.getText().toString().trim();
        String idNumber = numberText.getText().toString().trim();
        String address = addressInput.getText().toString().trim();
        String issueOffice = officeInput.getText().toString().trim();
        // Fields are trimmed before checking, and the name needs at least two characters. For
        // example, "张" alone fails the length check before any pattern is tried.
        if (TextUtils.isEmpty(name) || name.length() <= 1 || TextUtils.isEmpty(idNumber)
            || TextUtils.isEmpty(address) || TextUtils.isEmpty(issueOffice) ) {
            Toast.makeText(IDCardAttestationActivity.this, "请填写正确的个人信息", Toast.LENGTH_LONG).show();
            return;
        }
        // Dots are removed only for the name check; the map below still sends the name with its
        // dots.
        String replaceName = name.replace(".", "");
        String regS = "[\u4e00-\u9fa5]+";  //汉字  nameInput
        // This anchored pattern allows only ASCII letters, digits, CJK ideographs, underscore and
        // hyphen, so spaces or other punctuation in an address are rejected.
        String regAddressS = "^[A-Za-z0-9\\u4E00-\\u9FA5_-]+$"; //addressInput
        if(!RegexUtil.matches(regS,replaceName) ) {
            Toast.makeText(IDCardAttestationActivity.this, "请输入正确的姓名", Toast.LENGTH_LONG).show();
            return;
        }
        if( !RegexUtil.matches(regAddressS,address) ) {
            Toast.makeText(IDCardAttestationActivity.this, "请输入正确的地址", Toast.LENGTH_LONG).show();
            return;
        }
        // The issuing office is checked with the same pattern as the name.
        if(!RegexUtil.matches(regS,issueOffice) ) {
            Toast.makeText(IDCardAttestationActivity.this, "请输入正确的机关", Toast.LENGTH_LONG).show();
            return;
        }

        Map<String, String> pamaMap = new HashMap<String, String>();

        pamaMap.put("idCardName", name);

        pamaMap.put("idCardNumber", idNumber);

        pamaMap.put("idCardAddress", address);

        pamaMap.put("idCardIssueOffice", issueOffice);

        // The four fields are serialized into one JSON object whose keys are the strings above;
        // SubmitCallback handles the response.
        Gson gson = new GsonBuilder().create();
        String pamaString = gson.toJson(pamaMap);

        HttpClient.postJson(ServerConfig.getInstance(this).getIdCardSubmitUrl(), pamaString, new SubmitCallback(IDCardAttestationActivity.this));
    }


    private void fillCardFields(Message msg){

        // Only a non-null message with MSG_FILL_CARD changes the screen.
        if (msg != null && msg.what == MSG_FILL_CARD) {
            imageLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
            commit.setVisibility(View.VISIBLE);

            // Both ready flags are cleared here, so a later rescan of one side cannot trigger an
            // upload paired with the other side's earlier file.
            frontReady = false;
            backReady = false;

            // idCardBean must already hold front and back data; these lines read it without null
            // checks.
            nameInput.setText(idCardBean.getData().getFront().getName());
            addressInput.setText(idCardBean.getData().getFront().getAddress());
            numberText.setText(idCardBean.getData().getFront().getIdCardNumber());
            officeInput.setText(idCardBean.getData().getBack().getIssuedBy());
            timeText.setText(idCardBean.getData().getBack().getValidDate());
        }
    }

    // Accessors used by the callback classes
    public static void accessFillCardFields(IDCardAttestationActivity activity, Message message) {
        activity.fillCardFields(message);
    }

    public static void accessRequestCameraPermission(IDCardAttestationActivity activity) {
        activity.requestCameraPermission();
    }

    public static IDCardBean getIdCardBean(IDCardAttestationActivity activity) {
        return activity.idCardBean;
    }

    public static Handler getHandler(IDCardAttestationActivity activity) {
        return activity.mHandler;
    }

    public static File getFrontFile(IDCardAttestationActivity activity) {
        return activity.frontFile;
    }

    public static File getBackFile(IDCardAttestationActivity activity) {
        return activity.backFile;
    }

    public static boolean isPermissionGranted(IDCardAttestationActivity activity) {
        return activity.permissionGranted;
    }

    public static void accessStartScanActivity(IDCardAttestationActivity activity, int IDCardSide) {
        activity.startScanActivity(IDCardSide);
    }

    /**
     * Runs uploadAuthorization on whatever thread calls it.
     */
    public static void accessUploadAuthorization(IDCardAttestationActivity activity, int IDCardSide) {
        activity.uploadAuthorization(IDCardSide);
    }

    /**
     * Stores the bean and returns the same reference, so a caller can assign and use it in one
     * expression.
     */
    public static IDCardBean setIdCardBean(IDCardAttestationActivity activity, IDCardBean idCardBean) {
        activity.idCardBean = idCardBean;
        return idCardBean;
    }

}
