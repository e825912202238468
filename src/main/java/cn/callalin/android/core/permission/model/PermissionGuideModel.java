package cn.callalin.android.core.permission.model;

import cn.callalin.android.core.permission.mvp.PermissionItemModel;

import java.io.Serializable;
import java.util.List;

/**
 * Text of a permission guide dialog: title, message, button and the permission lines.
 */
public class PermissionGuideModel implements Serializable {

    private final String title;
    private final String message;
    private final String buttonText;
    private final List<PermissionItemModel> items;

    public PermissionGuideModel(String title, String message, String buttonText, List<PermissionItemModel> items) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public List<PermissionItemModel> getItems() {
        return items;
    }
}
