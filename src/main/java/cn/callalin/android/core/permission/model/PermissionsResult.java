package cn.callalin.android.core.permission.model;

import java.io.Serializable;
import java.util.List;

/**
 * The outcome of one permission request.
 */
public class PermissionsResult implements Serializable {

    private final List<PermissionModel> list;

    public PermissionsResult(List<PermissionModel> list) {
        this.list = list;
    }

    public List<PermissionModel> getList() {
        return list;
    }

    public boolean getGrantedAll() {
        if (list == null) {
            return false;
        }
        for (PermissionModel model : list) {
            if (!model.getGranted()) {
                return false;
            }
        }
        return true;
    }
}
