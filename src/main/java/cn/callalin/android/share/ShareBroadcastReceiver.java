/*
 * Handles two share broadcasts, dispatched on the intent action compared case-insensitively, and
 * ignores any that did not come from this app's own package. A single-channel request turns its
 * type string into a ShareType and passes the id and parsed extras to ShareManager. A preloading
 * request wraps the same id and extras in PreloadShareData and attaches it only when the
 * foreground activity is an HTML5WebView2. Both paths read the extras as a JSON object through
 * parseExtrasToMap.
 */
package cn.callalin.android.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.share.data.ShareType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public class ShareBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String fromPackage = intent.getStringExtra("share_from_package");
        String currentPackage = context.getPackageName();

        /**
         * 分发分享指令
         */
        if ("cn.callalin.android.share.DO_SHARE_SINGLE_CHANNEL".equalsIgnoreCase(action)) {
            if (MiscUtils.isEqual(fromPackage, currentPackage)) {
                // 仅处理当前包发出的的分享广播
                HashMap<String, String> extraDataMap = new HashMap<String, String>();
                String shareTypeStr = intent.getStringExtra("shareType");
                String shareData = intent.getStringExtra("share_id");
                String shareDataExtras = intent.getStringExtra("share_data");
                parseExtrasToMap(extraDataMap, shareDataExtras);
                ShareType shareType = ShareType.parseByType(shareTypeStr);
                // An unrecognized type string yields null, and the broadcast is then dropped
                // without sharing.
                if (shareType != null) {
                    ShareManager.instance.share(shareData, shareType, extraDataMap, null);
                }
            }
        } else if ("cn.callalin.android.share.DO_SHARE_PRELOADING".equalsIgnoreCase(action)) {
            if (MiscUtils.isEqual(fromPackage, currentPackage)) {
                HashMap<String, String> extraDataMap = new HashMap<String, String>();
                String shareData = intent.getStringExtra("share_id");
                String shareDataExtras = intent.getStringExtra("share_data");
                parseExtrasToMap(extraDataMap, shareDataExtras);
                PreloadShareData preloadShareData = new PreloadShareData(shareData, extraDataMap);
                Activity activity = CallalinConfig.getCurrentActivity();
                // When any other activity is in front, the preload data is built but neither
                // attached nor preloaded.
                if (activity != null && activity instanceof HTML5WebView2) {
                    ((HTML5WebView2) activity).setShareDataManager(preloadShareData);
                    preloadShareData.preload();
                }
            }
        }
    }

    /**
     * Copies each top-level JSON key into the map as a string via optString. Any exception while
     * parsing is logged, and the map keeps whatever entries were added before it, which may be
     * none.
     */
    private void parseExtrasToMap(Map<String, String> map, String extras) {
        try {
            JSONObject jsonObject = new JSONObject(extras);
            Iterator iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                map.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

}
