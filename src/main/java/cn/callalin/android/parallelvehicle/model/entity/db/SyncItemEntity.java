package cn.callalin.android.parallelvehicle.model.entity.db;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 需要与服务端同步的用户数据项：syncId 为数据自身的 id，object 为数据的 JSON 串
 */
public abstract class SyncItemEntity implements Serializable {
    protected String syncId;
    protected String userId;
    protected long createTime;
    protected long updateTime;
    protected String object;

    public abstract JSONObject getObject();

    public abstract void setObject(JSONObject object);
}
