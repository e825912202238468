package cn.callalin.android.core.permission.model;

import java.io.Serializable;

/**
 * One requested permission: granted or not, and whether the system would still show its request.
 */
public class PermissionModel implements Serializable {

    private final String permission;
    private final boolean granted;
    private final boolean shouldShowRequest;

    public PermissionModel(String permission, boolean granted, boolean shouldShowRequest) {
        this.permission = permission;
        this.granted = granted;
        this.shouldShowRequest = shouldShowRequest;
    }

    public String getPermission() {
        return permission;
    }

    public boolean getGranted() {
        return granted;
    }

    public boolean getShouldShowRequest() {
        return shouldShowRequest;
    }
}
