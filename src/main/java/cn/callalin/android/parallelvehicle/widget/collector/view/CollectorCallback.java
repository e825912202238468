package cn.callalin.android.parallelvehicle.widget.collector.view;

import java.util.List;

/** What a collector screen shows for the options its presenter loads. */
public interface CollectorCallback {
    void onDataLoaded(List<String> result);

    void onDataError(int errorCode, String message);

    void onNoNetwork(String message);
}
