package cn.callalin.xiaomi.android.wz.provider;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import app.weizhang.rank.ResultCallback;
import cn.callalin.android.core.utils.PreferenceUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.xiaomi.android.wz.data.Dial;

/**
 * Dials (shortcut cells) come from an ad slot: each ad item opens its click url. The dials last
 * shown are kept, so a failed load still answers with them.
 */
public class DialProvider {

    private static final String PREFS = "wz_dial";
    private static final String KEY_SHOWN = "shown_dials";

    private DialProvider() {
    }

    /**
     * Answers on the UI thread with a List of Dial.
     */
    public static void loadDials(int adId, final ResultCallback callback) {
        AdManager.getInstance().loadAd(new AdOptions.Builder(adId).build(), new AdListener() {
            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                List<Dial> dials = new ArrayList<>();
                if (adItemHandlers != null) {
                    for (AdItemHandler handler : adItemHandlers) {
                        Dial dial = new Dial();
                        dial.setTitle(handler.getAdTitle());
                        dial.setIcon(handler.getIcon());
                        dial.setAction(handler.getClickUrl());
                        dials.add(dial);
                    }
                }
                callback.postResult(dials);
            }

            @Override
            public void onReceiveError(Throwable throwable) {
                callback.postResult(loadShowData());
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onLeaveApp() {
            }
        });
    }

    public static void saveShowData(List<Dial> dials) {
        PreferenceUtils.putString(PREFS, KEY_SHOWN, JSON.toJSONString(dials));
    }

    private static List<Dial> loadShowData() {
        List<Dial> dials = JSON.parseArray(PreferenceUtils.getString(PREFS, KEY_SHOWN, null), Dial.class);
        return dials == null ? new ArrayList<Dial>() : dials;
    }
}
