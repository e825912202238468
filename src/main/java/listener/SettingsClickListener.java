package listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.megvii.demo.activity.WebActivity;

/** "去手动授权": opens this app's page of the system settings. */
public class SettingsClickListener implements DialogInterface.OnClickListener {
    private final WebActivity activity;

    public SettingsClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
