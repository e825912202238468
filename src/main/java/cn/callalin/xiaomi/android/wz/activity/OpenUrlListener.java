package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the link found in a tip text.
 */
class OpenUrlListener implements View.OnClickListener {

    private final Activity activity;
    private final String url;

    OpenUrlListener(Activity activity, String url) {
        this.activity = activity;
        this.url = url.trim();
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
