/*
 * Drives a licence-scanning screen: it asks for camera permission, shows a camera preview behind a
 * mask, takes a shot or an album pick, crops the image to the mask and sends it to an OCR service
 * on a background task. Visibility and resume events lead to requestPermission, then initCamera,
 * openCamera and startCameraAsync; the shutter leads to takePicture, the listener's V callback,
 * saveCapturedFrame, handleCapturedImage, a parse task and finally onLicenseParsed or
 * onDriverLicenseParsed. A driver licence needs two shots: the front is kept in imageFiles[0]
 * while licenseType moves to the back page, and both files are sent together. The flags parsing
 * and requestingPermission stop onResume from reopening the camera while a parse or permission
 * request is in flight. Results go to the listener, to a CameraHostActivity host and out as local
 * broadcasts.
 */
package com.callalin.takepicture;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.support.annotation.StringDef;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.Toast;

import takepicture.CameraHostActivity;
import takepicture.ImageUtils2;
import takepicture.ToastHelper;
import cn.callalin.android.album.library.activity.SelectImageActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.PermissionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.takepicture.lib.R;

import com.flurgle.camerakit.AspectRatio;
import com.flurgle.camerakit.CameraViewCompat;
import com.flurgle.camerakit.CameraListener;
import com.flurgle.camerakit.CenterCrop;
import com.callalin.takepicture.api.LicenseOcrApi;
import com.callalin.takepicture.api.ParseDriverLicenseData;
import com.callalin.takepicture.api.ParseLicenseData;
import com.callalin.takepicture.view.IdentifyLoadingDialog;
import com.callalin.takepicture.view.MaskView;

import guide.PermissionGuideDialogs;
import permission.PermissionCallback;
import permission.PermissionRationaleCallback;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.async.ApiContext;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TakeLicenseFragment extends Fragment
        implements View.OnClickListener {

    private static final String TAG = "TakeLicenseFragment";
    /**
     * Request code for the album picker; onActivityResult only acts on this code when the returned
     * Intent is non-null.
     */
    public static final int REQUEST_CODE_SELECT_IMAGE = 257;

    /**
     * 行驶证 主页
     */
    public static final String VEHICLE_LICENSE_FRONT_TYPE = "行驶证 主页";
    /**
     * 驾驶证 主页
     */
    public static final String DRIVER_LICENSE_FRONT_TYPE = "驾驶证 主页";
    /**
     * 驾驶证 副页
     */
    public static final String DRIVER_LICENSE_BACK_TYPE = "驾驶证 副页";

    /**
     * SOURCE retention means the String check happens only at compile time, so a value read from
     * the arguments in onCreate is not checked at runtime; an unknown string takes the default
     * branches of handleCapturedImage and getCacheFileName and is treated as a vehicle licence.
     */
    @StringDef({VEHICLE_LICENSE_FRONT_TYPE, DRIVER_LICENSE_FRONT_TYPE, DRIVER_LICENSE_BACK_TYPE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface LicenseType {
    }

    /**
     * Called only on a successful parse; failures are reported through a toast or the dialog's
     * error state and a broadcast, never through this listener.
     */
    public interface ParseResultListener {
        void onLicenseParsed(ParseLicenseData data);

        void onDriverLicenseParsed(ParseDriverLicenseData data);
    }

    /**
     * Argument keys read once in onCreate; they have no effect if the arguments are set after
     * creation.
     */
    public static final String EXTRA_IS_USED_BY_VIEW_PAGER = "key_extra_is_used_by_view_pager";
    public static final String EXTRA_ERROR_TOAST = "key_extra_error_toast";
    public static final String EXTRA_LICENSE = "key_extra_license";

    protected View contentView;
    /**
     * Inflated at most once by initCamera; cameraView stays null until then, and a null cameraView
     * is what makes onResume and setUserVisibleHint ask for permission instead of opening the
     * camera.
     */
    private ViewStub cameraStub;
    private CameraViewCompat cameraView;
    private View shutterView;
    private MaskView maskView;
    private ParseResultListener parseResultListener;
    private IdentifyLoadingDialog loadingDialog;
    private boolean usedByViewPager;
    /**
     * When non-empty, a failed parse shows this text as a toast and dismisses the loading dialog,
     * instead of switching the dialog to its error state.
     */
    @Nullable private String errorToast;
    /**
     * Set when an album image is about to be parsed and cleared once a result is handled; while it
     * is true, onResume leaves the camera closed.
     */
    private boolean parsing;
    private View openAlbumView;
    private String appId;
    private String appSecret;

    /**
     * Slot 0 holds the driver-licence front and slot 1 the back; both are cleared after every
     * driver-licence parse.
     */
    public File[] imageFiles = new File[2];

    @LicenseType
    private String licenseType = VEHICLE_LICENSE_FRONT_TYPE;

    public TakeLicenseFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments keep the defaults: not in a ViewPager, a null errorToast and the
        // vehicle licence type.
        if (getArguments() != null) {
            usedByViewPager = getArguments().getBoolean(EXTRA_IS_USED_BY_VIEW_PAGER, false);
            errorToast = getArguments().getString(EXTRA_ERROR_TOAST, "");
            licenseType = getArguments().getString(EXTRA_LICENSE, licenseType);
        }
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        contentView = inflater.inflate(R.layout.takepicture__fragment_take_license, container, false);
        initView();
        // 默认为行驶证识别
        maskView.setLicenseType(licenseType);

        return contentView;
    }

    /**
     * Set only after cameraView.start() succeeds on the main thread, and cleared by stopCamera.
     */
    private boolean cameraStarted;
    /**
     * Follows the listener's bcj and bck callbacks; takePicture needs both this flag and
     * cameraStarted to be true.
     */
    private boolean cameraPreviewing;
    /**
     * True from the start of a permission request until clearPermissionRequesting runs; onResume
     * does nothing while it is set.
     */
    private boolean requestingPermission = false;

    private void initView() {
        shutterView = contentView.findViewById(R.id.take_license_shutter);
        openAlbumView = contentView.findViewById(R.id.take_license_open_album);
        cameraStub = contentView.findViewById(R.id.take_license_view_stub);
        maskView = contentView.findViewById(R.id.take_license_mask);
        shutterView.setOnClickListener(this);
        openAlbumView.setOnClickListener(this);

        loadingDialog = new IdentifyLoadingDialog();
        // Dismissing the loading dialog, after a success or an errorToast failure, reopens the
        // camera without the startup toast, so the next licence can be shot.
        loadingDialog.setDismissListener(new IdentifyLoadingDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                openCamera(false);
            }
        });
    }

    /**
     * Only CAMERA is requested; on a full grant the stub is inflated and the camera opened, and a
     * ViewPager page opens it only if it is the visible page.
     */
    protected void requestPermission() {
        requestingPermission = true;
        PermissionUtils.requestPermissions(getActivity(), new PermissionCallback() {
            @Override
            public void permissionsResult(PermissionsResult result) {
                if (result.getGrantedAll()) {
                    initCamera();
                    if (usedByViewPager) {
                        // A hidden ViewPager page keeps the camera closed here; setUserVisibleHint
                        // opens it once the page is shown.
                        if (getUserVisibleHint()) {
                            openCamera(true);
                        }
                    } else {
                        openCamera(true);
                    }
                    clearPermissionRequesting();
                    handlePermissionResult(true,  false);
                } else {
                    // Only the first entry is looked at, because the request covers the single
                    // CAMERA permission.
                    if(!CollectionUtils.isEmpty(result.getList())){
                        PermissionModel model = result.getList().get(0);

                        // Denied with no rationale to show means the system will not ask again, so
                        // the user is guided to the settings screen; otherwise the denial is
                        // reported straight away.
                        if(!model.getGranted() && !model.getShouldShowRequest()){
                            showPermissionDeniedDialog();
                        }else{
                            handlePermissionResult(false,false);
                            clearPermissionRequesting();
                        }

                    }
                }
            }
        }, Manifest.permission.CAMERA);
    }

    // 适当延迟清除
    private void clearPermissionRequesting() {
        // The 1000 ms delay keeps the flag set through the onResume that follows the system
        // permission dialog, so that onResume does not start a second request.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                requestingPermission = false;
            }
        }, 1000);
    }

    public void setErrorToast(String toast) {
        this.errorToast = toast;
    }

    /**
     * Reports only when the host is a CameraHostActivity; showDrawableUI is true only on the path
     * that sends the user to the settings screen.
     */
    private void handlePermissionResult(boolean hasPermission, boolean showDrawableUI) {
        // 通过activity接口暴露回调
        if (getActivity() instanceof CameraHostActivity) {
            if (hasPermission) {
                ((CameraHostActivity) getActivity()).onCameraPermissionGranted();
            } else {
                Logger.e("初始化相机", "拒绝权限");
                ((CameraHostActivity) getActivity()).onCameraPermissionDenied(showDrawableUI);
            }
        }
    }

    /**
     * Shows the guide with an empty item list; confirming, whatever isOk says, reports the denial,
     * clears the request flag and opens this app's details page in system settings.
     */
    private void showPermissionDeniedDialog() {
        ArrayList<PermissionItemModel> list  = new ArrayList<PermissionItemModel>();
        PermissionGuideModel model = new PermissionGuideModel("温馨提示", "开启相机权限，便于拍照进行行驶证识别", "知道了",list);

        PermissionGuideDialogs.show(getFragmentManager(), model, new PermissionRationaleCallback() {
            @Override
            public void onConfirm(boolean isOk) {
                handlePermissionResult(false, true);
                clearPermissionRequesting();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + CallalinConfig.getPackageName()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.d("gotoCameraSettings", " " + e.getMessage());
                }
            }
        });

    }

    private void initCamera() {
        // ViewStub.inflate() removes the stub from its parent, so a null parent means the camera
        // view already exists; a second call only logs and keeps the first listener.
        if (cameraStub.getParent() == null) {
            Logger.e(TAG, "多次inflate");
        } else {
            cameraStub.inflate();
            cameraView = (CameraViewCompat) contentView.findViewById(R.id.take_license_camera);
            // V receives the captured frame, which is saved on a background thread and the camera
            // stopped 100 ms later; bcj and bck only toggle cameraPreviewing.
            cameraView.setCameraListener(new CameraListener() {
                @Override
                public void onPictureTaken(byte[] frame) {
                    saveCapturedFrame(frame);
                    ThreadUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopCamera();
                        }
                    }, 100);
                }

                @Override
                public void onCameraOpened() {
                    setCameraPreviewing(true);
                }

                @Override
                public void onCameraClosed() {
                    setCameraPreviewing(false);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cameraView still null the permission is requested, and initCamera then creates the
        // view; otherwise the existing view is reopened with the toast.
        if (!parsing && !requestingPermission) {
            if (usedByViewPager) {
                if (getUserVisibleHint()) {
                    if (cameraView == null) {
                        requestPermission();
                    } else {
                        openCamera(true);
                    }
                }
            } else {
                if (cameraView == null) {
                    requestPermission();
                } else {
                    openCamera(true);
                }
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // In a ViewPager each page that becomes visible requests permission the first time and
        // reopens the camera after that.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (usedByViewPager) {
                if (cameraView == null) {
                    requestPermission();
                } else {
                    openCamera(true);
                }
            } else {
                openCamera(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // cameraView is null when permission was never granted, and stopCamera would fail on it.
        if (cameraView != null) {
            stopCamera();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The broadcasts go out even when takePicture returns early because the camera is not
        // ready.
        if (id == R.id.take_license_shutter) {
            takePicture();
            Intent intent = new Intent("ACTION_TAKE_LICENSE_TAKE_PICTURE");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else if (id == R.id.take_license_open_album) {
            openAlbum();
            Intent intent = new Intent("ACTION_TAKE_LICENSE_ALBUM");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    private void openAlbum() {
        // Asks the picker for a single image; the result comes back in onActivityResult under
        // REQUEST_CODE_SELECT_IMAGE.
        Intent intent = new Intent(getActivity(), SelectImageActivity.class);
        intent.putExtra("image_select_count", 1);
        intent.putStringArrayListExtra("image_selected", null);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // resultCode is not checked; a cancelled picker that returns no Intent is ignored.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE && data != null) {
            List<String> photoList = data.getStringArrayListExtra("image_selected");
            if (CollectionUtils.isEmpty(photoList)) {
                ToastHelper.createToast(CallalinConfig.getContext(), "请重新从相册中选择合适的图片", Toast.LENGTH_SHORT).showError();

                Logger.w(TAG, "onImageSelected: photoList = null");
                return;
            }

            String imagePath = photoList.get(0);
            if (TextUtils.isEmpty(imagePath)) {
                ToastHelper.createToast(CallalinConfig.getContext(), "请重新从相册中选择合适的图片", Toast.LENGTH_SHORT).showError();
                Logger.w(TAG, "onImageSelected: imagePath = null");
                return;
            }

            // 仅驾驶证 主页时 不弹loading
            if (!DRIVER_LICENSE_FRONT_TYPE.equals(licenseType)) {
                parsing = true;
                maskView.setShowGuide(false);
                showDialogSafely(getFragmentManager(), loadingDialog, "loading_dialog");
                shutterView.setVisibility(View.GONE);
                openAlbumView.setVisibility(View.GONE);
            }

            File imageFile = new File(imagePath);
            handleCapturedImage(imageFile);
        }
    }

    public void setParseResultListener(ParseResultListener parseResultListener) {
        this.parseResultListener = parseResultListener;
    }

    /**
     * Returns early while the camera is started or previewing, or before initCamera has run, so
     * repeated resume and visibility events do not start it twice.
     */
    private void openCamera(boolean showToast) {
        if (isCameraStarted() || isCameraPreviewing() || cameraView == null) {
            return;
        }

        if (showToast) {
            ToastHelper.createToast(CallalinConfig.getContext(), "相机启动中", Toast.LENGTH_SHORT).showNormal();
        }

        // Shows the guide and the buttons again after takePicture or an album pick hid them.
        maskView.setShowGuide(true);
        shutterView.setVisibility(View.VISIBLE);
        openAlbumView.setVisibility(View.VISIBLE);

        fadeInOnStart = true;
        startCameraAsync();
    }

    /**
     * Set by openCamera so that the next successful start fades the preview in.
     */
    private boolean fadeInOnStart;

    private void startCameraAsync() {
        // The availability check runs on a worker thread and cameraView.start() runs back on the
        // main thread; every failure path shows the same toast and leaves cameraStarted false.
        final boolean fadeIn = fadeInOnStart;
        fadeInOnStart = false;
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean result = checkCameraAvailable();
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!result) {
                                ToastHelper.createToast(CallalinConfig.getContext(), "照相机不可用", Toast.LENGTH_SHORT)
                                        .showError();
                                return;
                            }
                            try {
                                cameraView.start();
                                setCameraStarted(true);
                                if (fadeIn) {
                                    AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
                                    animation.setDuration(2000);
                                    cameraView.setAnimation(animation);
                                    cameraView.startAnimation(animation);
                                }
                            } catch (Exception e) {
                                ToastHelper.createToast(CallalinConfig.getContext(), "照相机不可用", Toast.LENGTH_SHORT)
                                        .showError();
                            }
                        }
                    });
                } catch (Exception e) {
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastHelper.createToast(CallalinConfig.getContext(), "照相机不可用", Toast.LENGTH_SHORT)
                                    .showError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true at once on Android M or later when targetSdkVersion is 23 or more, since
     * runtime permission covers that case; below M it opens, configures and releases the camera
     * and returns false if any step throws; M or later with a lower target also returns true.
     */
    private boolean checkCameraAvailable() {
        boolean flag = true;
        ApplicationInfo info = CallalinConfig.getContext().getApplicationInfo();
        if (info.targetSdkVersion >= 23 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Camera mCamera = null;
            try {
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                flag = false;
            } finally {
                if (mCamera != null) {
                    mCamera.release();
                }
            }
        }
        return flag;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * These accessors are synchronized because the flags are read and written from listener
     * callbacks as well as from the main thread.
     */
    private synchronized boolean isCameraStarted() {
        return this.cameraStarted;
    }

    private synchronized void setCameraStarted(boolean started) {
        this.cameraStarted = started;
    }

    private synchronized boolean isCameraPreviewing() {
        return this.cameraPreviewing;
    }

    private synchronized void setCameraPreviewing(boolean previewing) {
        this.cameraPreviewing = previewing;
    }

    /**
     * Callers must make sure initCamera has run, because cameraView is dereferenced without a null
     * check.
     */
    public void stopCamera() {
        cameraView.stop();
        setCameraStarted(false);
    }


    private void takePicture() {
        // A shot is only taken while the camera is both started and previewing, so taps during
        // startup are ignored.
        if (!isCameraStarted() || !isCameraPreviewing() || cameraView == null) {
            return;
        }

        cameraView.captureImage();
        // On the driver front page the buttons stay visible, ready for the back-page shot that
        // follows.
        if (!DRIVER_LICENSE_FRONT_TYPE.equals(licenseType)) {
            maskView.setShowGuide(false);
            showDialogSafely(getFragmentManager(), loadingDialog, "loading_dialog");
            shutterView.setVisibility(View.GONE);
            openAlbumView.setVisibility(View.GONE);
        }
    }

    /**
     * Rotates, crops and writes the frame to the cache directory on a worker thread, then hands
     * the file to handleCapturedImage on the main thread; the weak reference lets the task stop
     * early if the fragment has been collected.
     */
    private void saveCapturedFrame(final byte[] frame) {

        final WeakReference<TakeLicenseFragment> fragmentRef = new WeakReference<>(this);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {

                final TakeLicenseFragment fragment = fragmentRef.get();
                if (fragment == null) {
                    return;
                }

                // 矫正图片方向
                int quality = 50;
                // Rotation uses the preview's size and JPEG quality 50, and the crop below uses
                // the same quality.
                final byte[] rotatedFrame = ImageUtils2.correctOrientation(frame, quality, cameraView.getWidth(), cameraView.getHeight());

                final RectF cropRect = maskView.getImageRect();
                int viewFinderWidth = maskView.getWidth();
                int viewFinderHeight = maskView.getHeight();

                try {
                    // cropRect is measured in the mask's coordinate space, so the mask's width and
                    // height are passed as the reference size for scaling the rectangle onto the
                    // image.
                    byte[] croppedFrame = ImageUtils2.cropRegion(rotatedFrame, viewFinderWidth, viewFinderHeight, cropRect, quality);
                    // Each type has a fixed name, so a new shot overwrites the previous one of
                    // that type, while the front and back files of a driver licence stay separate
                    // until both are sent.
                    final File cacheFile = new File(CallalinConfig.getContext().getCacheDir(), getCacheFileName());
                    FileUtils.writeBytes(croppedFrame, cacheFile);
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            // 驾驶证主页拍完后继续预览，准备拍副页
                            if (DRIVER_LICENSE_FRONT_TYPE.equals(licenseType)) {
                                startCameraAsync();
                            }
                            handleCapturedImage(cacheFile);
                        }
                    });
                } catch (Exception e) {
                    // Any crop or write failure is reported through onLicenseParsed(null), even
                    // for driver-licence types, which brings up the failure UI.
                    ThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            TakeLicenseFragment fragment = fragmentRef.get();
                            if (fragment != null) {
                                fragment.onLicenseParsed(null);
                            }
                        }
                    });
                }
            }
        });
    }

    @MainThread
    private void handleCapturedImage(File imageFile) {
        switch (licenseType) {
            case VEHICLE_LICENSE_FRONT_TYPE:
            default: {
                ApiExecutor.execute(new LicenseParseTask(this, imageFile));
                break;
            }
            case DRIVER_LICENSE_FRONT_TYPE: {
                ToastHelper.createToast(CallalinConfig.getContext(), "请继续拍摄驾驶证副页", Toast.LENGTH_SHORT)
                        .showSuccess();
                imageFiles[0] = imageFile;
                licenseType = DRIVER_LICENSE_BACK_TYPE;
                maskView.setLicenseType(DRIVER_LICENSE_BACK_TYPE);
                break;
            }
            case DRIVER_LICENSE_BACK_TYPE: {
                imageFiles[1] = imageFile;
                ApiExecutor.execute(new DriverLicenseParseTask(this, imageFiles[0], imageFiles[1]));
                break;
            }
        }
    }

    /**
     * Chooses the cache file name from the current type; the default covers the vehicle type and
     * any unknown value.
     */
    private String getCacheFileName() {
        String cacheFileName;
        switch (licenseType) {
            case DRIVER_LICENSE_FRONT_TYPE:
                cacheFileName = ".add_driver_license.jpeg";
                break;
            case DRIVER_LICENSE_BACK_TYPE:
                cacheFileName = ".add_driver_license_sub.jpeg";
                break;
            default:
                cacheFileName = ".add_car_license.jpeg";
                break;
        }
        return cacheFileName;
    }

    private byte[] cropFrame(byte[] frame) {
        AspectRatio previewRatio = AspectRatio.of(cameraView.getWidth(), cameraView.getHeight());
        CenterCrop imageCropper = new CenterCrop(frame, previewRatio, 50);
        return imageCropper.getJpeg();
    }

    /**
     * Success requires a non-null result with a non-empty car number; anything else counts as a
     * failure and sends the fail broadcast.
     */
    private void onLicenseParsed(ParseLicenseData data) {
        if (data == null || StringUtils.isEmpty(data.getCarno())) {
            if (StringUtils.isNotEmpty(errorToast)) {
                ToastHelper.createToast(CallalinConfig.getContext(), errorToast, Toast.LENGTH_SHORT).showError();
                loadingDialog.dismiss();
            } else {
                loadingDialog.showError();
            }

            Intent intent = new Intent("ACTION_TAKE_LICENSE_FAIL");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else {
            // 解析成功
            loadingDialog.dismiss();
            if (parseResultListener != null) {
                Logger.d(TAG, "parseFinished: " + data.toString());
                parseResultListener.onLicenseParsed(data);
            }

            Intent intent = new Intent("ACTION_TAKE_LICENSE_FINISH");
            intent.putExtra("KEY_TAKE_LICENSE_PARSED_DATA", data);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        // Cleared on both outcomes so that onResume can reopen the camera again.
        parsing = false;
    }

    private void onDriverLicenseParsed(ParseDriverLicenseData data) {

        // Validity is decided by the data's isValid(); a null result from a failed task takes the
        // same failure path.
        if (data == null || !data.isValid()) {
            if (StringUtils.isNotEmpty(errorToast)) {
                ToastHelper.createToast(CallalinConfig.getContext(), errorToast, Toast.LENGTH_SHORT).showError();
                loadingDialog.dismiss();
            } else {
                loadingDialog.showError();
            }

            Intent intent = new Intent("ACTION_TAKE_LICENSE_FAIL");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        } else {
            // 解析成功
            loadingDialog.dismiss();
            if (parseResultListener != null) {
                Logger.d(TAG, "parseFinished: " + data.toString());
                parseResultListener.onDriverLicenseParsed(data);
            }

            Intent intent = new Intent("ACTION_TAKE_LICENSE_FINISH");
            intent.putExtra("KEY_TAKE_DRIVER_LICENSE_PARSED_DATA", data);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        // 驾驶证识别结束后清理图片并回到驾驶证主页
        if (!VEHICLE_LICENSE_FRONT_TYPE.equals(licenseType)) {
            imageFiles[0] = null;
            imageFiles[1] = null;
            maskView.setLicenseType(DRIVER_LICENSE_FRONT_TYPE);
            licenseType = DRIVER_LICENSE_FRONT_TYPE;
        }

        parsing = false;
    }

    /**
     * Removes any dialog still registered under the tag in the same transaction that shows the new
     * one; exceptions from show, such as those thrown after state has been saved, are logged and
     * the dialog is not shown.
     */
    private static void showDialogSafely(FragmentManager fm, DialogFragment dialog, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }
        try {
            dialog.show(ft, tag);
        } catch (Exception e) {
            Logger.e("AlexMorgan", "show dialog error: " + e.getMessage());
        }
    }

    /**
     * Static so that it does not capture the fragment implicitly; the fragment is reached only
     * through get(), and the result comes back through onApiSuccess or onApiFailure.
     */
    private static final class LicenseParseTask extends ApiContext<TakeLicenseFragment, ParseLicenseData> {

        private File imageFile;

        LicenseParseTask(TakeLicenseFragment fragment, File imageFile) {
            super(fragment);
            this.imageFile = imageFile;
        }

        @Override
        public ParseLicenseData request() throws Exception {
            return parseLicense();
        }

        public ParseLicenseData parseLicense() throws Exception {
            ParseLicenseData parseData;

            LicenseOcrApi licenseOcrApi = new LicenseOcrApi();
            // 有 appId 和 appSecret 时使用对应的行驶证解析接口
            if (!TextUtils.isEmpty(get().appId) && !TextUtils.isEmpty(get().appSecret)) {
                parseData = licenseOcrApi.parseVehicleLicenseWithParams(imageFile, get().appId, get().appSecret);
            } else {
                parseData = licenseOcrApi.parseVehicleLicense(imageFile);
            }

            if (parseData == null) {
                return null;
            }
            return parseData;
        }

        @Override
        public void onApiSuccess(ParseLicenseData data) {
            deliverResult(data);
        }

        /**
         * An exception during the request is shown as a failed parse, the same as a null result.
         */
        @Override
        public void onApiFailure(Exception exception) {
            get().onLicenseParsed(null);
        }

        public void deliverResult(ParseLicenseData data) {
            get().onLicenseParsed(data);
        }
    }

    /**
     * Sends the front and back images from imageFiles together, so both must have been captured
     * first.
     */
    private static final class DriverLicenseParseTask extends ApiContext<TakeLicenseFragment, ParseDriverLicenseData> {

        private File frontFile;
        private File backFile;

        DriverLicenseParseTask(TakeLicenseFragment fragment, File frontFile, File backFile) {
            super(fragment);
            this.frontFile = frontFile;
            this.backFile = backFile;
        }

        @Override
        public ParseDriverLicenseData request() throws Exception {
            return parseDriverLicense();
        }

        @Override
        public void onApiSuccess(ParseDriverLicenseData data) {
            deliverResult(data);
        }

        @Override
        public void onApiFailure(Exception exception) {
            get().onDriverLicenseParsed(null);
        }

        public ParseDriverLicenseData parseDriverLicense() throws Exception {
            LicenseOcrApi licenseOcrApi = new LicenseOcrApi();
            ParseDriverLicenseData parseData;
            // 有 appId 和 appSecret 时使用对应的驾驶证解析接口
            if (!TextUtils.isEmpty(get().appId) && !TextUtils.isEmpty(get().appSecret)) {
                parseData = licenseOcrApi.parseDrivingLicenseWithParams(frontFile, backFile, get().appId, get().appSecret);
            } else {
                parseData = licenseOcrApi.parseDrivingLicense(frontFile, backFile);
            }
            if (parseData == null) {
                return null;
            }
            return parseData;
        }

        public void deliverResult(ParseDriverLicenseData data) {
            get().onDriverLicenseParsed(data);
        }
    }

}
