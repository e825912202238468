package insurance;

import android.net.Uri;
import android.os.Bundle;

import app.hometab.WzConfigManager;
import cn.callalin.android.core.activity.refactorwebview.WebViewFragment;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.calmetec.entity.UrlItem;

/**
 * The insurance tab of one car: the online config's insurance page, with the car's "carNo" and
 * "carType" arguments added to its query.
 */
public class InsuranceFragment extends WebViewFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UrlItem item = WzConfigManager.getInstance().getInsurance();
        Bundle args = getArguments();
        if (args != null && item != null && item.getUrl() != null) {
            String url = Uri.parse(item.getUrl()).buildUpon()
                    .appendQueryParameter("carNo", args.getString("carNo", ""))
                    .appendQueryParameter("carType", args.getString("carType", ""))
                    .build().toString();
            args.putSerializable(HtmlExtra.EXTRA_KEY, new HtmlExtra.Builder().setUrl(url)
                    .setShowTitleBar(false).setShowProgressBar(true).setAppendParams(true).build());
        }
        super.onCreate(savedInstanceState);
    }

    public void refreshData() {
        if (getWebView() != null) {
            getWebView().reload();
        }
    }
}
