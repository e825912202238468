/*
 * Static helpers that size dialogs and show or remove DialogFragments by tag, keeping at most one
 * fragment per tag.
 */
package cn.callalin.calmetec.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.DisplayUtils;

public class DialogHelper {

    private DialogHelper() {}

    public static int getDialogWidth() {
        int minSize = Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
        // The width is 80% of the shorter screen side, so 1080x1920 gives 864 px.
        return (int) (minSize * 0.8f);
    }

    public static int getMinScreenSize() {
        return (int) (float) Math.min(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight());
    }

    public static void showDialog(FragmentManager manager, DialogFragment fragment, String tag) {
        try {
            // Any fragment already under the tag is removed in the same transaction that show
            // commits, so only one dialog per tag remains. Failures are only logged.
            FragmentTransaction ft = manager.beginTransaction();
            Fragment prev = manager.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
            }
            fragment.show(ft, tag);
        } catch (Exception e) {
            Logger.e("HadesLee", "show dialog error: " + e.getMessage());
        }
    }

    public static void hideDialog(FragmentManager manager, String tag) {
        // These lookups run outside the try, so only exceptions from the commit are caught.
        // commitAllowingStateLoss lets the removal go through after state was saved.
        FragmentTransaction ft = manager.beginTransaction();
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        try {
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.e("HadesLee", "hide dialog error: " + e.getMessage());
        }
    }
}
