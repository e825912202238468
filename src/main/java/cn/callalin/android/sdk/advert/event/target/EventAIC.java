/*
 * Event carrying an ad view id, ad, ad item and the AdOptions in use, fixed at construction. It
 * passes intercepted true to EventBase, so its class is added to the interceptor handler. A
 * deprecated key-value list and a fromDialog flag are set by callers afterwards.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

import java.util.List;

public final class EventAIC extends EventBase {

    private final AdOptions adOptions;
    private List<AdItemHandler.KeyValue> keyValueList;

    /**
     * Not a constructor argument, so it stays false until setFromDialog is called.
     */
    private boolean fromDialog;

    public EventAIC(int adViewInnerId, Ad ad, AdItem adItem, AdOptions adOptions) {
        super(true, adViewInnerId, ad, adItem);
        this.adOptions = adOptions;
    }

    public AdOptions getAdOptions() {
        return adOptions;
    }

    @Deprecated
    public List<AdItemHandler.KeyValue> getKeyValueList() {
        return keyValueList;
    }

    @Deprecated
    public void setKeyValueList(List<AdItemHandler.KeyValue> keyValueList) {
        this.keyValueList = keyValueList;
    }

    public boolean isFromDialog() {
        return fromDialog;
    }

    public void setFromDialog(boolean fromDialog) {
        this.fromDialog = fromDialog;
    }
}
