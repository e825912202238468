package cn.callalin.android.parallelvehicle.parallelimport.contract;

import cn.callalin.android.parallelvehicle.model.entity.SerialEntity;

import java.util.List;

/** The parallel-import series of one brand. */
public interface BrandSerialView {
    void onNetworkError(String msg);

    void onLoadFailed(int errorCode, String message);

    void onSerialListLoaded(List<SerialEntity> serialList);
}
