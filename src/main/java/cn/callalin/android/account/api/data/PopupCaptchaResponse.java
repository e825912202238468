package cn.callalin.android.account.api.data;

/**
 * 弹窗图片验证码
 */
public class PopupCaptchaResponse extends CaptchaResponse {
}
