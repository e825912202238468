package cn.callalin.android.parallelvehicle.widget.collector;

import java.util.List;

/** A form table of collector cells. */
public class CollectorItemAdapter extends CollectorAdapter<CollectorItem> {
    public CollectorItemAdapter(List<CollectorItem> data) {
        super(data);
    }
}
