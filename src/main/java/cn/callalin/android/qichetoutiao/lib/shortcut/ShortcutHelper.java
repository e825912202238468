package cn.callalin.android.qichetoutiao.lib.shortcut;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Puts an icon on the launcher's desktop.
 */
public class ShortcutHelper {

    public static void addShortcut(Context context, Intent intent, String title, boolean duplicate, Bitmap icon) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
        shortcut.putExtra("duplicate", duplicate);
        context.sendBroadcast(shortcut);
    }
}
