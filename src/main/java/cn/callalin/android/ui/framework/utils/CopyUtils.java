package cn.callalin.android.ui.framework.utils;

import com.alibaba.fastjson.JSON;

public class CopyUtils {
    /** A deep copy of source as cls, made through its JSON form; null stays null. */
    public static <T> T deepCopy(Object source, Class<T> cls) {
        return source == null ? null : JSON.parseObject(JSON.toJSONString(source), cls);
    }
}
