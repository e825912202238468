package cn.callalin.android.share;

import android.app.Activity;
import android.view.View;

/**
 * The detail page's remove button: unbinds the account and reports OK to the settings page.
 */
class DetailSaveListener implements View.OnClickListener {
    private final Activity activity;
    private final String weiboName;

    DetailSaveListener(Activity activity, String weiboName) {
        this.activity = activity;
        this.weiboName = weiboName;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.unbind(weiboName);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
