package fragment;

import cn.callalin.android.sdk.advert.egg.AdLog;
import cn.callalin.android.sdk.advert.egg.AdLogManager;

/**
 * Debug screen: the ad spaces that have logs.
 */
public class AdIdMappingFragment extends AdLogDetailFragment {

    @Override
    protected CharSequence buildText() {
        StringBuilder text = new StringBuilder();
        for (AdLog adLog : AdLogManager.getInstance().getAllLogs()) {
            text.append(adLog.getAdId()).append(": ").append(adLog.getAdItemLogList().size()).append(" logs\n");
        }
        return text;
    }
}
