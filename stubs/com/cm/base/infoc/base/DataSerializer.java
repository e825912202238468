// Stand-in for the Cheetah infoc analytics SDK's record serializer (com.cm.base.infoc.base.DataSerializer):
// the vendor's binary layout is not known, so a record is written as UTF-8 text "table|key=value&...";
// an app table without a kfmt.dat format gives null.
package com.cm.base.infoc.base;

import android.content.ContentValues;

import com.cm.base.infoc.data.DataFormat;

import java.nio.charset.StandardCharsets;
import java.util.TreeSet;

import util.CompactMap;

public class DataSerializer {
    private static final DataSerializer INSTANCE = new DataSerializer();

    public CompactMap<String, DataFormat> formats;

    public static DataSerializer getInstance() {
        return INSTANCE;
    }

    public void refresh() {
    }

    public byte[] serialize(String tableName, ContentValues values) {
        if (formats == null || !formats.containsKey(tableName)) {
            return null;
        }
        return write(tableName, values);
    }

    public byte[] serializeBuiltin(int table, ContentValues values) {
        return write(String.valueOf(table), values);
    }

    private static byte[] write(String tableName, ContentValues values) {
        StringBuilder sb = new StringBuilder(tableName).append('|');
        for (String key : new TreeSet<>(values.keySet())) {
            sb.append(key).append('=').append(values.get(key)).append('&');
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
