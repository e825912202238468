/*
 * Lays out the controller's items as a grid of equal cells and keeps each cell's home position for
 * dragging. rebuildCells asks the controller for one view per item, records the item's data and
 * its drag and remove flags, and computes the cell's top-left corner from its index. onLayout
 * places each view at its home spot unless the cell holds a nonzero drag position, and onMeasure
 * sets the height from the number of rows. A controller must be set before rebuildCells or
 * measuring.
 */
package cn.callalin.android.saturn.drag;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.drag.table.TableCell;
import cn.callalin.android.saturn.drag.table.TableController;
import cn.callalin.android.saturn.drag.table.TableItem;

import java.util.ArrayList;
import java.util.List;

public class DragTableLayout<T> extends FrameLayout {

    private int column = 2;
    private int cellWidth;
    private int cellHeight;
    private int cellSpacing;
    private int paddingBottom;
    private int width;

    private List<TableCell<T>> viewList = new ArrayList<>();
    private TableController<T> controller;

    public DragTableLayout(Context context) {
        super(context);
    }

    public DragTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        //读取xml属性
        TypedArray typedArray = context.obtainStyledAttributes(R.styleable.Saturn__TableLayout);
        typedArray.recycle();
    }

    /**
     * Throws without a controller. Discards all child views and cells and recreates them in list
     * order, so drag offsets held by the old cells are lost. It then requests layout so onLayout
     * can place the new views.
     */
    final void rebuildCells() {
        if (controller == null) {
            throw new IllegalArgumentException("controller can not be null!");
        }
        removeAllViews();
        viewList.clear();
        for (int i = 0; i < controller.getCount(); ++i) {
            final TableCell<T> itemCell = new TableCell<>();
            final T t = controller.getList().get(i);
            View newDragView = controller.createView(i,
                    DragTableLayout.this, t, itemCell);
            newDragView.setLayoutParams(new ViewGroup.LayoutParams(cellWidth, cellHeight));
            itemCell.setView(newDragView);
            itemCell.setData(t);
            if (t instanceof TableItem) {
                TableItem tt = (TableItem) t;
                itemCell.setDraggable(tt.isDraggable());
                itemCell.setRemovable(tt.isRemovable());
            }
            // Worked example with 2 columns, spacing 10, cell height 100 and width 150: index 3 is
            // row 1, column 2 after the increment. That gives top 1*100+2*10=120 and left
            // 10*2+1*150=170, so each cell has one spacing before it on the top and on the left.
            int lin = i / column;
            int col = i % column;
            col++;
            itemCell.setTop(lin * cellHeight + (lin + 1) * cellSpacing);
            itemCell.setLeft(cellSpacing * col + (col - 1) * cellWidth);
            viewList.add(itemCell);
            DragTableLayout.this.addView(newDragView);
        }
        requestLayout();
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public List<TableCell<T>> getViewItems() {
        return viewList;
    }

    public TableController<T> getController() {
        return controller;
    }

    public void setController(TableController<T> controller) {
        this.controller = controller;
        // Setting a controller also hands it a refresh callback that points back at this layout.
        this.controller.setCallback(new TableRefreshCallback(this));
    }

    //Layout子元素
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isInEditMode())
            return;
        // A cell whose drag coordinates are both zero counts as not dragged, so a drag that ends
        // exactly at (0,0) is laid out at the home position.
        for (TableCell<T> cell : viewList) {
            View v = cell.getView();
            // 未拖动过的格子按默认位置摆放
            if (cell.getDragLeft() == 0 && cell.getDragTop() == 0)
                v.layout(cell.getLeft(), cell.getTop(), cell.getLeft() + v.getWidth(), cell.getTop() + v.getHeight());
            else
                v.layout(cell.getDragLeft(), cell.getDragTop(), cell.getDragLeft() + v.getWidth(), cell.getDragTop() + v.getHeight());
        }
    }

    //测量尺寸wrap_content
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (isInEditMode())
            return;
        int nLine;
        // Rows round up: 5 items in 2 columns give 3 rows, and the height is rows times (cell
        // height plus spacing) plus the bottom padding. Zero items give zero rows.
        if (controller.getCount() % column == 0) {
            nLine = controller.getCount() / column;
        } else {
            nLine = controller.getCount() / column + 1;
        }
        setMeasuredDimension(width, nLine * (cellHeight + cellSpacing) + paddingBottom);
    }
}
