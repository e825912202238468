package cn.callalin.android.select.car.library;

import android.content.Intent;

import cn.callalin.android.select.car.library.model.ApReturnedResultItem;

/**
 * 把选车页返回的 "returnResult" 转成 AscSelectCarResult，没有结果时返回 null
 */
public class SelectCarResultParser {

    public static AscSelectCarResult parse(Intent data) {
        if (data == null) {
            return null;
        }
        ApReturnedResultItem item = data.getParcelableExtra("returnResult");
        if (item == null) {
            return null;
        }
        AscSelectCarResult result = new AscSelectCarResult();
        result.set(item.getBrandId(), item.getBrandName(), item.getSerialId(), item.getSerialName(),
                item.getSerialImageUrl(), item.getModelId());
        return result;
    }
}
