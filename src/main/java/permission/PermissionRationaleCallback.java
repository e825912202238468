package permission;

public interface PermissionRationaleCallback {

    void onConfirm(boolean isOk);
}
