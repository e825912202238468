package cn.callalin.android.parallelvehicle.seller;

import cn.callalin.android.parallelvehicle.widget.collector.CollectorCallback;
import cn.callalin.android.parallelvehicle.widget.collector.ImageCollectorItem;

/** A publish step told when a form cell's value (e.g. its picture count) changes. */
public interface CountUpdateListener extends CollectorCallback {
    /** The picture slots' titles (exterior, console, seats, other), hidden as in PublishProduct2Activity's slots. */
    String[] IMAGE_TITLES = {"", "", "", ""};

    @Override
    default void onCollectorChanged(ImageCollectorItem item) {
        onCollectorItemChanged(item);
    }

    default void onCollectorItemChanged(ImageCollectorItem item) {
    }
}
