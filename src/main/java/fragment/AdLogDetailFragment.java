package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.sdk.advert.egg.AdItemLog;
import cn.callalin.android.sdk.advert.egg.AdLog;
import cn.callalin.android.sdk.advert.egg.AdLogManager;

/**
 * Debug screen: the stored logs of one ad space (all spaces for id 0).
 */
public class AdLogDetailFragment extends Fragment {
    protected int adId;

    public void setAdId(int adId) {
        this.adId = adId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(getContext());
        TextView textView = new TextView(getContext());
        textView.setTextIsSelectable(true);
        textView.setText(buildText());
        scrollView.addView(textView);
        return scrollView;
    }

    protected CharSequence buildText() {
        StringBuilder text = new StringBuilder();
        for (AdLog adLog : AdLogManager.getInstance().getAllLogs()) {
            if (adId == 0 || adLog.getAdId() == adId) {
                for (AdItemLog itemLog : adLog.getAdItemLogList()) {
                    text.append(itemLog.getLogs()).append('\n');
                }
            }
        }
        return text;
    }
}
