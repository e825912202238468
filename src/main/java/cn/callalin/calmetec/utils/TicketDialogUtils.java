package cn.callalin.calmetec.utils;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * Shows a dialog fragment even after the activity saved its state, where show() would throw.
 */
public class TicketDialogUtils {

    public static void show(FragmentManager manager, DialogFragment dialog, String tag) {
        manager.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }
}
