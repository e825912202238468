package cn.callalin.android.parallelvehicle.navigation;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.parallelvehicle.parallelimport.ParallelImportActivity;

/** Where the seller screens go once a listing is sent: back to the module home. */
public class Navigator {
    public static void openHome(Activity activity) {
        Intent intent = new Intent(activity, ParallelImportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /** After a listing is deleted or taken on/offline: no list screen of the dealer's listings stands in the tree, so back to the module home. */
    public static void backToList(Activity activity) {
        openHome(activity);
    }
}
