package cn.callalin.android.saturn.core.user.edit;

import android.content.Intent;

/**
 * 资料编辑行的点击、页面结果与保存回调
 */
public interface EditUserInfoLineListener {
    void onLineClick(EditUserInfoLineView line);

    void onLineActivityResult(int requestCode, Intent data, EditUserInfoLineView line);

    void onLineSaved(EditUserInfoLineView line);
}
