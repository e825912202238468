/*
 * Hands out one counted lock object per id so callers with the same id can synchronize on it. lock
 * increments the count and unlock decrements it, removing the entry at zero; both run under the
 * map's monitor.
 */
package cn.callalin.android.sdk.advert.ad;

import android.util.SparseArray;

/**
 * 封装一个广告位请求的锁，避免重复请求某广告位
 */
public class AdLock {
    public static class Lock {
        private int count;

        private Lock() {
        }

        private int increaseAndGet() {
            return ++count;
        }

        private int decreaseAndGet() {
            return --count;
        }

    }

    private final SparseArray<Lock> requestLock = new SparseArray<>();

    // 需要在synchronized (requestLock)放入的上下文使用，代替requestLock.get方法
    private Lock getLock(int id) {
        return requestLock.get(id);
    }

    public void unlock(int id) {
        synchronized (requestLock) {
            // Each lock call must be matched by one unlock. At zero the entry is removed, and the
            // next lock for that id creates a new object.
            if (getLock(id).decreaseAndGet() <= 0) {
                requestLock.remove(id);
            }
        }
    }

    public Lock lock(int id) {
        synchronized (requestLock) {
            if (getLock(id) == null) {
                requestLock.put(id, new Lock());
            }
            getLock(id).increaseAndGet();
            return getLock(id);
        }

    }
}
