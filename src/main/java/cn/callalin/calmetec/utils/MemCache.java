/*
 * An in-memory map of string keys to values whose read policy is fixed at construction: FOREVER
 * keeps entries, while EXPIRE_AFTER_READ drops an entry once get has returned it. Context values
 * are rejected on put with a RuntimeException.
 */
package cn.callalin.calmetec.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class MemCache<T> {
    public Map<String, T> map = new HashMap<>();
    private CacheType cacheType;

    public MemCache(@NonNull CacheType cacheType) {
        this.cacheType = cacheType;
    }

    public enum CacheType {
        EXPIRE_AFTER_READ,
        FOREVER
    }

    public void put(String key, T value) {
        if(value instanceof Context)
            throw new RuntimeException("Context 不允许缓存");
        Optional.consumeIfBothPresent(key, value, new BiCallback<String, T>() {
            @Override
            public void accept(String s, T t) {
                putValue(s, t);
            }

            public void putValue(String key, T t) {
                map.put(key, t);
            }
        });
    }

    public T get(String key) {
        T t = map.get(key);
        // Only a non-null hit is removed, so in EXPIRE_AFTER_READ mode a second get of the same
        // key returns null.
        if(key != null && t != null && CacheType.EXPIRE_AFTER_READ == cacheType) {
            map.remove(key);
        }
        return t;
    }
}
