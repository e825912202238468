/*
 * Wraps one favorited dealer as a sync record. The constructor keys the record by the dealer id,
 * stamps the create and update times with the same clock reading source, and stores a JSON string
 * holding "dealerId" and the whole dealer under "dealerInfo". getObject parses that string back,
 * logging and returning null when parsing throws. getDealer reads "dealerInfo" from that result
 * and binds it to a DealerEntity. setObject ignores null, so the stored string is kept.
 */
package cn.callalin.android.parallelvehicle.model.entity.db;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.parallelvehicle.model.entity.DealerEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SyncFavoriteDealerEntity extends SyncItemEntity {

    public SyncFavoriteDealerEntity() {

    }

    public SyncFavoriteDealerEntity(String userId, DealerEntity dealerEntity) {
        this.syncId = String.valueOf(dealerEntity.id);
        this.userId = userId;
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();

        JSONObject object = new JSONObject();
        object.put("dealerId", dealerEntity.id);
        object.put("dealerInfo", dealerEntity);

        this.object = object.toJSONString();
    }

    @Override
    public JSONObject getObject() {
        JSONObject object = null;
        try {
            object = JSON.parseObject(this.object);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
        return object;
    }

    @Override
    public void setObject(JSONObject object) {
        if (object != null) {
            this.object = object.toJSONString();
        }
    }

    public DealerEntity getDealer() {
        DealerEntity dealerEntity = null;
        // A null from getObject, meaning the string failed to parse, makes getDealer return null
        // instead of throwing.
        JSONObject object = getObject();
        if (object != null && object.containsKey("dealerInfo")) {
            // The nested value is turned back into JSON text and parsed again so fastjson binds it
            // to DealerEntity fields.
            dealerEntity = JSON.parseObject(object.get("dealerInfo").toString(), DealerEntity.class);
        }
        return dealerEntity;
    }

}
