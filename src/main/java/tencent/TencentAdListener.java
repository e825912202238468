package tencent;

import cn.callalin.android.sdk.priv.tencent.TencentClickType;

/**
 * Events of a shown Tencent splash ad.
 */
public interface TencentAdListener {
    void onShow();

    void onClick(TencentClickType clickType);

    void onSkip();

    void onTimeout();
}
