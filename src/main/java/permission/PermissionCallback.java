package permission;

import cn.callalin.android.core.permission.model.PermissionsResult;

public interface PermissionCallback {

    void permissionsResult(PermissionsResult permissionsResult);
}
