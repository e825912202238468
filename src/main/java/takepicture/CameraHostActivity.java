package takepicture;

/**
 * 承载拍照页的 Activity：相机权限的结果从 TakeLicenseFragment 回调到这里。
 */
public interface CameraHostActivity {

    default void onCameraPermissionGranted() {
    }

    /**
     * @param permanentlyDenied 用户选择了不再询问，只能去系统设置打开
     */
    default void onCameraPermissionDenied(boolean permanentlyDenied) {
    }

    default void onFinish(boolean result) {
    }

    default void onReady() {
    }
}
