package cn.callalin.android.im.event;

/** An IM screen needs this permission before it can go on. */
public class OnPermissionEvent {
    public final String permission;

    public OnPermissionEvent(String permission) {
        this.permission = permission;
    }
}
