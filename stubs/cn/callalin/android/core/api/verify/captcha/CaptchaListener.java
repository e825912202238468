// Stand-in for the vendor slider-captcha SDK's listener (NetEase Yidun style), wrapped by the project.
package cn.callalin.android.core.api.verify.captcha;

public interface CaptchaListener {
    void onReady(boolean display);

    void onValidate(String result, String validate, String message);

    void onError(String error);

    void onCancel();

    void closeWindow();
}
