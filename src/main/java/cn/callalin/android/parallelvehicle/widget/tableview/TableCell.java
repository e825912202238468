package cn.callalin.android.parallelvehicle.widget.tableview;

/** What a tapped table cell shows: the adapter's item at its position. */
public class TableCell {
    public final Object data;

    public TableCell(Object data) {
        this.data = data;
    }
}
