/*
 * Fetches a packed binary file from a URL and splits it into numbered bodies. from() runs on
 * CallalinConfig's executor: it reads a shared disk cache keyed by the URL's hashCode, downloads and
 * stores the bytes on a miss, then wraps them in an instance and parses the header and index table
 * on that same background thread. The outcome reaches DecodeCallback through ThreadUtils.post,
 * except for an empty URL, which fails at once on the calling thread. After success, getFileBody
 * copies one body out of the shared ByteBuffer and XORs it with the 8-byte factor; each call moves
 * the buffer's position.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import com.jakewharton.disklrucache.DiskLruCache;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.http.SimpleHttpClient;

import cn.callalin.android.core.utils.FileUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.IOUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AppearanceImage implements Serializable {
    private static final String TAG = "AppearanceImage";

    /**
     * 17 bytes = 1 leading byte that is skipped + 4 version + 8 factor + 4 file count, the order
     * decodeBaseInfo reads them in.
     */
    private static final int HEADER_SIZE = 17;
    /**
     * Each index entry is two 4-byte ints, offset then length, so 8 bytes; getFileBody also uses 8
     * as the XOR group width, matching the length of factorBytes.
     */
    private static final int INDEX_BUCKET_SIZE = 8;
    private static final int VERSION = 1;

    /**
     * Shared by all instances, one value per key, capped at 30 MB; if opening fails it stays null
     * and every call downloads without caching.
     */
    private static DiskLruCache sCache;

    static {
        try {
            File cacheFolder = new File(FileUtils.getCacheDir(), TAG);
            sCache = DiskLruCache.open(cacheFolder, 1, 1, 30 * 1024 * 1024);
        } catch (IOException e) {
            Logger.e(TAG, "Create cache folder failed", e);
        }
    }

    private long factor;
    /**
     * Big-endian bytes of factor, XORed into body bytes by their position within each 8-byte
     * group.
     */
    private byte[] factorBytes;

    private int fileCount;
    private List<IndexBucket> indexBucketList = new ArrayList<>(INDEX_BUCKET_SIZE);

    private DecodeCallback mCallback;
    private ByteBuffer byteBuffer;

    private AppearanceImage(byte[] bytes) {
        byteBuffer = ByteBuffer.wrap(bytes);
        // Big-endian order makes getInt and getLong treat the first byte as the most significant
        // one.
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    public static void from(final String url, final DecodeCallback callback) {
        if (StringUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onDecodeFailed();
            }
        } else {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    byte[] bytes = null;
                    if (sCache != null) {
                        BufferedInputStream bis = null;
                        try {
                            // The cache key is the decimal string of url.hashCode(), not the URL
                            // itself.
                            DiskLruCache.Snapshot snapshot = sCache.get(String.valueOf(url.hashCode()));
                            if (snapshot != null) {
                                InputStream in = snapshot.getInputStream(0);
                                bis = new BufferedInputStream(in);
                                bytes = new byte[bis.available()];
                                bis.read(bytes);
                                Logger.d(TAG, "Read from cache");
                            }
                        } catch (IOException e) {
                            Logger.w(TAG, "Read cache failed", e);
                        } finally {
                            IOUtils.close(bis);
                        }
                    }
                    // A cache miss, an empty entry or a read error all lead to a download.
                    if (bytes == null || bytes.length == 0) {
                        DiskLruCache.Editor editor = null;
                        boolean written = false;
                        BufferedOutputStream bos = null;
                        try {
                            bytes = SimpleHttpClient.getDefault().downloadData(url);
                            if (sCache != null) {
                                editor = sCache.edit(String.valueOf(url.hashCode()));
                                if (editor != null) {
                                    OutputStream out = editor.newOutputStream(0);
                                    bos = new BufferedOutputStream(out);
                                    bos.write(bytes);
                                    written = true;
                                }
                            }
                            Logger.d(TAG, "Read from network");
                        } catch (Exception e) {
                            Logger.e(TAG, "Fetch form network failed", e);
                        } finally {
                            // The buffered stream is closed before commit so its pending bytes are
                            // flushed into the editor's stream first.
                            IOUtils.close(bos);
                            if (editor != null) {
                                try {
                                    if (written) {
                                        editor.commit();
                                    } else {
                                        editor.abort();
                                    }
                                } catch (IOException e) {
                                    Logger.e(TAG, "Commit cache failed", e);
                                }
                            }
                        }
                    }
                    // Parsing runs here on the background thread; only the callback is posted.
                    if (bytes != null && bytes.length != 0) {
                        AppearanceImage image = new AppearanceImage(bytes);
                        image.mCallback = callback;
                        image.decodeBaseInfo();
                        if (sCache != null && (image.fileCount <= 0 || image.indexBucketList.size() != image.fileCount)) {
                            try {
                                sCache.remove(String.valueOf(url.hashCode()));
                            } catch (IOException e) {
                                Logger.w(TAG, "Remove cache failed", e);
                            }
                        }
                    } else {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onDecodeFailed();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    private void decodeBaseInfo() {
        // A shorter input fails before anything is read, e.g. a 16-byte download is rejected.
        if (byteBuffer.remaining() < HEADER_SIZE) {
            Logger.e(TAG, "file header error, size=" + byteBuffer.remaining());
            fireFailCallback();
            return;
        }
        // The first header byte is read only to move past it; its value is not checked.
        byteBuffer.get();
        int version = byteBuffer.getInt();
        if (version != AppearanceImage.VERSION) {
            Logger.e(TAG, "file version error, fileVersion=" + version);
            fireFailCallback();
            return;
        }
        factor = byteBuffer.getLong();
        factorBytes = longToBytes(factor);

        fileCount = byteBuffer.getInt();
        // A count of zero or less fails instead of yielding an image with no bodies.
        if (fileCount <= 0) {
            Logger.e(TAG, "empty file");
            fireFailCallback();
            return;
        }
        // Dividing instead of multiplying count by 8 avoids int overflow; e.g. 100 bytes left
        // allow at most 12 entries.
        if (fileCount > byteBuffer.remaining() / INDEX_BUCKET_SIZE) {
            Logger.e(TAG, "file index error, fileCount=" + fileCount);
            fireFailCallback();
            return;
        }
        for (int i = 0; i < fileCount; i++) {
            int offset = byteBuffer.getInt();
            int length = byteBuffer.getInt();
            // Offsets count from the start of the whole buffer. Writing the test as capacity -
            // length avoids overflow of offset + length; with capacity 1000 and length 200,
            // offsets up to 800 pass.
            if (offset < 0 || length < 0 || offset > byteBuffer.capacity() - length) {
                Logger.e(TAG, "file index error, offset=" + offset + ", length=" + length);
                fireFailCallback();
                return;
            }
            IndexBucket bucket = new IndexBucket();
            bucket.setOffset(offset);
            bucket.setLength(length);
            indexBucketList.add(bucket);
        }
        // Success is reported only after every entry passed; one bad entry fails the whole file.
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onDecodeSuccess(AppearanceImage.this);
                }
            }
        });
    }

    public int getFileCount() {
        return fileCount;
    }

    public byte[] getFileBody(int index) {
        // Before a successful decode the list is empty, so every index throws.
        if (index < 0 || index >= indexBucketList.size()) {
            throw new IllegalArgumentException("body index illegal, index=" + index);
        }
        IndexBucket indexBucket = indexBucketList.get(index);
        int offset = indexBucket.getOffset();
        byte[] encryptionBytes = new byte[indexBucket.getLength()];
        ((Buffer) byteBuffer).position(offset);
        byteBuffer.get(encryptionBytes);

        // 按 8 字节分组与 factorBytes 异或解码
        for (int i = 0; i < encryptionBytes.length; i += AppearanceImage.INDEX_BUCKET_SIZE) {
            // Byte j uses factorBytes[j - i], its position within its 8-byte group; e.g. byte 10
            // uses factorBytes[2], and a final short group uses only the first bytes of the
            // factor.
            for (int j = i; j < i + AppearanceImage.INDEX_BUCKET_SIZE && j < encryptionBytes.length; j++) {
                encryptionBytes[j] = (byte) (encryptionBytes[j] ^ factorBytes[j - i]);
            }
        }
        return encryptionBytes;
    }

    /**
     * Failures are posted like success, so callbacks run on the thread ThreadUtils.post targets.
     */
    private void fireFailCallback() {
        ThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null) {
                    mCallback.onDecodeFailed();
                }
            }
        });
    }

    /**
     * Stores the least significant byte in array[7] and the most significant in array[0]; e.g.
     * 0x0102 gives {0,0,0,0,0,0,1,2}.
     */
    private static byte[] longToBytes(long factor) {
        byte[] array = new byte[8];
        for (int i = 0; i < 8; i++) {
            array[8 - i - 1] = (byte) ((factor >> (i * 8)) & 255);
        }
        return array;
    }

    /**
     * One index entry: where a body starts in the buffer and how many bytes it spans.
     */
    private static class IndexBucket {
        private int offset;
        private int length;

        public int getOffset() {
            return offset;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }
    }

    public interface DecodeCallback {
        void onDecodeSuccess(AppearanceImage image);

        void onDecodeFailed();
    }
}
