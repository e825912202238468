package cn.callalin.android.core.utils;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionModel;
import cn.callalin.android.core.permission.model.PermissionsResult;
import permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    private static final String FRAGMENT_TAG = "__core_permission_request__";
    private static final int REQUEST_CODE = 0x5e;

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(CallalinConfig.getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNotificationEnabled() {
        return DeviceUtils.isNotificationEnabled();
    }

    public static void request(Activity activity, PermissionCallback callback, String... permissions) {
        requestPermissions(activity, callback, permissions);
    }

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!hasPermission(p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty() || activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.permissionsResult(buildResult(activity, permissions));
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        fragment.all = permissions;
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private static PermissionsResult buildResult(Activity activity, String[] permissions) {
        List<PermissionModel> list = new ArrayList<>();
        for (String p : permissions) {
            boolean granted = hasPermission(p);
            boolean rationale = !granted && activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && activity.shouldShowRequestPermissionRationale(p);
            list.add(new PermissionModel(p, granted, rationale));
        }
        return new PermissionsResult(list);
    }

    public static class RequestFragment extends Fragment {
        PermissionCallback callback;
        String[] permissions;
        String[] all;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            Activity activity = getActivity();
            PermissionCallback cb = callback;
            callback = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            cb.permissionsResult(buildResult(activity, all));
        }
    }
}
