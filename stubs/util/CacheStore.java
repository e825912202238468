// Stand-in for the Cheetah infoc analytics SDK's record cache (util.CacheStore): records kept in memory by kind ("urgent", "batch",
// "encrypt") for the process's life; loadAll hands over a copy of a kind's records.
package util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CacheStore {
    private static final Map<String, List<byte[]>> RECORDS = new HashMap<>();

    public static synchronized void save(Context context, String kind, String tableName, byte[] data) {
        if (data == null) {
            return;
        }
        List<byte[]> list = RECORDS.get(kind);
        if (list == null) {
            list = new ArrayList<>();
            RECORDS.put(kind, list);
        }
        list.add(data);
    }

    public static synchronized List<byte[]> loadAll(Context context, String kind) {
        List<byte[]> list = RECORDS.get(kind);
        return list == null ? new ArrayList<byte[]>() : new ArrayList<>(list);
    }
}
