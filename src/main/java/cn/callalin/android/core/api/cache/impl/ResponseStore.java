package cn.callalin.android.core.api.cache.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/** Response store: JSON files in a directory, or process memory when no directory is set. */
public class ResponseStore {
    private static final Map<String, CacheEntry> MEMORY = new HashMap<>();
    private final File dir;

    private ResponseStore(File dir) {
        this.dir = dir;
    }

    public static ResponseStore memory() {
        return new ResponseStore(null);
    }

    public CacheEntry get(String key) {
        if (dir == null) {
            synchronized (MEMORY) {
                return MEMORY.get(key);
            }
        }
        File file = file(key);
        if (!file.isFile()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            try {
                for (int off = 0, n; off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0; off += n) {
                }
            } finally {
                in.close();
            }
            JSONObject json = JSON.parseObject(new String(bytes, "UTF-8"));
            CacheEntry entry = new CacheEntry();
            entry.setResponse(new ApiResponse(json.getJSONObject("response")));
            entry.setCacheTimestampMs(json.getLongValue("cacheTimestampMs"));
            entry.setCheckTimestampMs(json.getLongValue("checkTimestampMs"));
            return entry;
        } catch (Exception ex) {
            return null;
        }
    }

    public void put(String key, CacheEntry entry) {
        if (dir == null) {
            synchronized (MEMORY) {
                MEMORY.put(key, entry);
            }
            return;
        }
        JSONObject json = new JSONObject();
        json.put("response", entry.getResponse().getJsonObject());
        json.put("cacheTimestampMs", entry.getCacheTimestampMs());
        json.put("checkTimestampMs", entry.getCheckTimestampMs());
        try {
            dir.mkdirs();
            FileOutputStream out = new FileOutputStream(file(key));
            try {
                out.write(json.toJSONString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException ignored) {
            // a response that cannot be stored is simply not cached
        }
    }

    private File file(String key) {
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.toString());
        } catch (Exception ex) {
            return new File(dir, String.valueOf(key.hashCode()));
        }
    }

    public static class Builder {
        private String dir;

        public Builder setDirectory(String dir) {
            this.dir = dir;
            return this;
        }

        public ResponseStore build() {
            return new ResponseStore(dir == null ? null : new File(dir));
        }
    }
}
