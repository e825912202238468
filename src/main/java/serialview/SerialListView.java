package serialview;

import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;

import java.util.List;

/** A list of series (buyer.SerialListByChnIdActivity). */
public interface SerialListView {
    void onNetError(String desc);

    void onError(int errorCode, String errorDesc);

    void onSerialsLoaded(List<SerialEntity> data);
}
