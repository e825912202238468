package cn.callalin.android.core.permission.mvp;

import java.io.Serializable;

/**
 * One line of a permission guide.
 */
public class PermissionItemModel implements Serializable {
}
