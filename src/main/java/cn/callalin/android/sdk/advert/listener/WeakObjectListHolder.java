/*
 * Keeps a list of weak references guarded by a lock on the list. add and remove compare by
 * identity, and iterator walks a snapshot copy. References whose targets were collected stay in
 * the list and are only skipped.
 */
package cn.callalin.android.sdk.advert.listener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装弱引用列表
 */
public class WeakObjectListHolder<T> {
    private final List<WeakReference<T>> referenceList = new ArrayList<WeakReference<T>>();

    /**
     * 增加数据
     *
     * @return false:不会增加相同的对象到列表中
     */
    public boolean add(T item) {
        synchronized (referenceList) {
            if (item != null) {
                // Duplicates are decided by == rather than equals. A collected entry never
                // matches, because its get() is null and item is not.
                for (WeakReference<T> one : referenceList) {
                    T value = one.get();
                    if (value == item) {
                        return false;
                    }
                }
                referenceList.add(new WeakReference<T>(item));
                return true;
            }
            return false;
        }
    }

    /**
     * 移除数据
     *
     * @return 是否移除
     */
    public boolean remove(T item) {
        synchronized (referenceList) {
            if (item != null) {
                for (WeakReference<T> one : referenceList) {
                    T value = one.get();
                    if (value == item) {
                        // Removing inside the for-each works only because the method returns at
                        // once, before the iterator advances again.
                        referenceList.remove(one);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * 遍历执行
     *
     * @param listener 返回true时停止遍历
     */
    public void iterator(IteratorListener<T> listener) {
        if (listener != null) {
            synchronized (referenceList) {
                // The lock is held during callbacks, so another thread's add or remove waits. A
                // callback on the same thread may call add or remove, which changes the real list
                // but not this snapshot.
                for (WeakReference<T> one : new ArrayList<WeakReference<T>>(referenceList)) {
                    T value = one.get();
                    if (value == null) {
                        continue;
                    }
                    try {
                        if (listener.onIterator(value)) {
                            break;
                        }
                    } catch (Exception e) {
                        // Only the message is kept, and the first failing callback ends the walk.
                        throw new RuntimeException(e.getMessage());
                    }
                }
            }
        }
    }

    public void clear() {
        synchronized (referenceList) {
            referenceList.clear();
        }
    }

    public static interface IteratorListener<T> {
        boolean onIterator(T item) throws Exception;
    }
}
