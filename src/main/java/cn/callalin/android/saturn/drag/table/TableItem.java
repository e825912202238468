package cn.callalin.android.saturn.drag.table;

/**
 * 表格数据项可以声明自己能否拖动、能否删除
 */
public interface TableItem {
    boolean isDraggable();

    boolean isRemovable();
}
