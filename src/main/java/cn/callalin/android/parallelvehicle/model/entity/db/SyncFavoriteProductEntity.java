/*
 * Wraps one favorited product as a sync record. The constructor keys the record by productId,
 * stamps the create and update times with the current time, and stores a JSON string holding
 * "productId" and the whole product under "productInfo". getObject parses that string back,
 * logging and returning null when parsing throws. getProduct reads "productInfo" from that result
 * and binds it to a ProductEntity. setObject ignores null, so the stored string stays.
 */
package cn.callalin.android.parallelvehicle.model.entity.db;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.parallelvehicle.model.entity.ProductEntity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SyncFavoriteProductEntity extends SyncItemEntity {

    public SyncFavoriteProductEntity() {

    }

    public SyncFavoriteProductEntity(String userId, ProductEntity productEntity) {
        this.syncId = String.valueOf(productEntity.productId);
        this.userId = userId;
        this.createTime = System.currentTimeMillis();
        this.updateTime = System.currentTimeMillis();

        JSONObject object = new JSONObject();
        object.put("productId", productEntity.productId);
        object.put("productInfo", productEntity);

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

    public ProductEntity getProduct() {
        ProductEntity productEntity = null;
        // A null from getObject, meaning the string failed to parse, makes getProduct return null
        // instead of throwing.
        JSONObject object = getObject();
        if (object != null && object.containsKey("productInfo")) {
            // The nested value is written back to JSON text and parsed again so fastjson binds it
            // to ProductEntity fields.
            productEntity = JSON.parseObject(object.get("productInfo").toString(), ProductEntity.class);
        }
        return productEntity;
    }

}
