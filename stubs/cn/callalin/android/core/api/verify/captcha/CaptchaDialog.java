// Stand-in for the vendor slider-captcha dialog (NetEase Yidun style): there is no captcha service
// here, so the bot check is passed over and the caller's own request goes on to its server, which
// decides. The validate token it reports names the stand-in.
package cn.callalin.android.core.api.verify.captcha;

import android.app.Dialog;
import android.content.Context;

public class CaptchaDialog extends Dialog {
    private CaptchaListener listener;

    public CaptchaDialog(Context context) {
        super(context);
    }

    public void setDebug(boolean debug) {
    }

    public void setDeviceId(String deviceId) {
    }

    public void setCaptchaId(String captchaId) {
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void initDialog() {
    }

    @Override
    public void show() {
        if (listener != null) {
            listener.onReady(false);
            listener.onValidate("true", "captcha-stand-in", "");
        }
    }
}
