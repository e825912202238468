/*
 * One sync round's changes, split into update, insert and delete lists, plus the client time and
 * the server time recorded for that sync.
 */
package cn.callalin.android.parallelvehicle.model.entity;

import cn.callalin.android.core.utils.CollectionUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SyncObjectDto<T> implements Serializable {
    /**
     * The three lists are final and created here, so they are never null; callers fill them rather
     * than replace them.
     */
    public final List<T> updateList = new ArrayList<T>();
    public final List<T> insertList = new ArrayList<T>();
    public final List<T> deleteList = new ArrayList<T>();
    public long clientTime; // 客户端同步的时间
    public long syncServerTime; // 客户端该次同步的服务器时间（下次同步之前的服务器时间）

    /**
     * True only when all three lists are empty; the two time fields are not considered.
     */
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(updateList) && CollectionUtils.isEmpty(insertList) && CollectionUtils.isEmpty(deleteList);
    }
}
