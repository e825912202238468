/*
 * Keeps a thread-safe set of items held only through SoftReferences, so the collection itself does
 * not keep them alive. Items are matched by reference identity, not equals, and every method locks
 * on the same list. Entries whose referent the garbage collector has cleared stay in the list, are
 * skipped during visits, and go away only on clear.
 */
package app.util;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 软引用List
 */
public class WeakList<T> {
    /**
     * Also serves as the lock object for every method.
     */
    private final List<SoftReference<T>> items = new ArrayList<SoftReference<T>>();

    /**
     * 向容器添加item，如果item已经存在则不会重复加入
     *
     * @param item item
     * @return 加入成功返回true
     */
    public boolean add(T item) {
        // Returns false for null or for an object already held by the same reference; otherwise
        // appends it and returns true.
        synchronized (items) {
            if (item != null) {
                for (SoftReference<T> current : items) {
                    if (current.get() == item) {
                        return false;
                    }
                }
                items.add(new SoftReference<T>(item));
                return true;
            }
        }
        return false;
    }

    /**
     * 从容器中删除元素
     *
     * @param item item
     * @return 删除成功返回true
     */
    public boolean remove(T item) {
        // Removes the entry holding this exact reference and returns false for null or when it is
        // not found.
        synchronized (items) {
            if (item != null) {
                SoftReference<T> itemToRemove = null;
                for (SoftReference<T> current : items) {
                    if (current.get() == item) {
                        itemToRemove = current;
                        break;
                    }
                }
                if (itemToRemove != null) {
                    items.remove(itemToRemove);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 遍历容器中的item
     *
     * @param visitor visitor
     */
    public void forEachItem(Visitor<T> visitor) {
        // Iterates a copy taken under the lock, so a visitor on the same thread can call add or
        // remove (the lock is reentrant) without disturbing the loop. A visitor returning true
        // stops the loop, and any exception it throws is wrapped in a RuntimeException and ends
        // the loop.
        if (visitor != null) {
            synchronized (items) {
                List<SoftReference<T>> finalItems = new ArrayList<SoftReference<T>>(items);
                for (SoftReference<T> item : finalItems) {
                    T current = item.get();
                    if (current == null) {
                        continue;
                    }
                    boolean quit = false;
                    try {
                        quit = visitor.visit(current);
                    } catch (Exception e) {
                        e.printStackTrace();
                        throw new RuntimeException(e);
                    }
                    if (quit) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * 清空当前容器
     */
    public void clear() {
        synchronized (items) {
            items.clear();
        }
    }

    /**
     * 返回指定类型的所有元素
     *
     * @param type type
     * @param <K>  K
     * @return K的列表
     */
    public <K> List<K> getAllOfType(final Class<K> type) {
        // Matches on each item's runtime class, so subclasses and implementations of type are
        // included; the result is a new list in insertion order.
        final List<K> result = new ArrayList<K>();
        forEachItem(new Visitor<T>() {

            @Override
            public boolean visit(T item) {
                if (type.isAssignableFrom(item.getClass())) {
                    result.add((K) item);
                }
                return false;
            }

        });
        return result;
    }

    /**
     * visit returns true to stop the iteration early.
     */
    public static interface Visitor<T> {
        public boolean visit(T item) throws Exception;
    }
}
