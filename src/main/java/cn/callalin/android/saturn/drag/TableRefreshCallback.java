package cn.callalin.android.saturn.drag;

import cn.callalin.android.saturn.drag.table.TableController;

/**
 * 表格数据变化时重建格子
 */
class TableRefreshCallback implements TableController.Callback {
    private final DragTableLayout<?> tableLayout;

    TableRefreshCallback(DragTableLayout<?> tableLayout) {
        this.tableLayout = tableLayout;
    }

    @Override
    public void refresh() {
        tableLayout.rebuildCells();
    }
}
