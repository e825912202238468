package callback;

import android.support.annotation.Nullable;

/**
 * 第三方授权（绑定 QQ / 微信）的结果
 */
public interface AuthCallback {
    void onSuccess();

    void onError(@Nullable Throwable throwable);

    void onCancel();
}
