package cn.callalin.rendavik.android.ui.details;

/** Request code of the screens that the car details start for a result (closing the details on OK). */
public final class CarDetailsRequestCodes {
    public static final int REQUEST_CODE = 2;

    private CarDetailsRequestCodes() {
    }
}
