/*
 * Callbacks for dialog ads: onDialogShow passes the ad and its shown dialog, and
 * onDialogShowCancel gives the Reason nothing was shown.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Dialog;

import cn.callalin.android.sdk.advert.bean.Ad;

public interface AdDialogListener extends AdListener {

    public static enum Reason {
        BIND_PAGE_NOT_AVAILABLE,
        DATA_ERROR,
        LIMIT_BY_SERVER,
        AD_VIEW_NOT_VISIBLE,
    }

    void onDialogShow(Ad ad, Dialog dialog);

    void onDialogShowCancel(Reason reason);
}
