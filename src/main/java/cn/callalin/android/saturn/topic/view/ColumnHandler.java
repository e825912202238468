package cn.callalin.android.saturn.topic.view;

/**
 * Number of columns of one row of a CommonImageGridView holding count images.
 */
public interface ColumnHandler {
    int getColumnCount(int count, int rowIndex);
}
