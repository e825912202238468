package cn.callalin.android.saturn.drag.table;

import android.view.View;

/**
 * 表格中的一格：视图、数据、原位置和拖动中的位置
 */
public class TableCell<T> {
    private View view;
    private T data;
    private boolean draggable;
    private boolean removable;
    private int top;
    private int left;
    private int dragTop;
    private int dragLeft;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isRemovable() {
        return removable;
    }

    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getDragTop() {
        return dragTop;
    }

    public void setDragTop(int dragTop) {
        this.dragTop = dragTop;
    }

    public int getDragLeft() {
        return dragLeft;
    }

    public void setDragLeft(int dragLeft) {
        this.dragLeft = dragLeft;
    }
}
