/*
 * Holds one group of choices, made of a title, a key, a list of SelectItem options and the index
 * of the chosen one, and can be sent through an Android Parcel. setItems builds a lookup from each
 * option's value to its position, so getItem and getIndexOfValue can find an option by value
 * instead of by index. getDesc turns the selected index into that option's label. writeToParcel
 * and the private Parcel constructor must keep the same field order: selectedIndex, title, key,
 * item count, then the item array. The constructor rebuilds the lookup by calling setItems,
 * because the map itself is never written.
 */
package cn.callalin.android.saturn.api.data.topic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ComposeItem implements Parcelable{
    public final static String KEY_CAREER = "career";
    public final static String KEY_BUY_TIME = "buyTime";
    public final static String KEY_BORN_DECADE = "bornDecade";
    public final static String KEY_BUDGET = "budget";
    private int selectedIndex;
    private String title;
    private ArrayList<SelectItem> items;
    private String key;
    /**
     * Maps each option's value to its index in items; if two options share a value, the later
     * index wins because put overwrites. Only setItems rebuilds it, so editing the list returned
     * by getItems leaves it stale.
     */
    private Map<String, Integer> keyIndexMap = new HashMap<String, Integer>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public ArrayList<SelectItem> getItems() {
        return items;
    }

    /**
     * 设置数据，同时记录每项value所在的索引，便于用value直接查找
     */
    public void setItems(ArrayList<SelectItem> items) {
        // The list is stored and the map cleared before the loop, so passing null leaves items
        // null and an empty map, then throws NullPointerException from the for-each.
        this.items = items;
        keyIndexMap.clear();
        int index = 0;
        for (SelectItem item : items) {
            keyIndexMap.put(item.getValue(), index);
            index++;
        }
    }

    /**
     * An unknown value falls back to index 0: with values a→0 and b→1, getItem("c") returns the
     * first option. An empty or null items list makes this throw.
     */
    public SelectItem getItem(String key) {
        Integer index = keyIndexMap.get(key);
        if (index == null) {
            index = 0;
        }
        return items.get(index);
    }

    /**
     * Unlike getItem, this returns null for an unknown value rather than falling back to 0.
     */
    public Integer getIndexOfValue(String key) {
        return keyIndexMap.get(key);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * With 3 options, selectedIndex 2 gives the third label, while 3 or -1 fails the range check
     * and gives null.
     */
    public String getDesc() {
        if (items != null && selectedIndex >= 0 && selectedIndex <= items.size() - 1) {
            return items.get(selectedIndex).getLabel();
        }
        return null;
    }


    public ComposeItem() {
    }

    /**
     * The reads must mirror writeToParcel exactly; reading in a different order would put the
     * wrong data into each field.
     */
    private ComposeItem(Parcel source) {
        this.selectedIndex = source.readInt();
        this.title = source.readString();
        this.key = source.readString();
        int count = source.readInt();
        // A zero count leaves items null and keyIndexMap empty, so getItem and
        // getIndexOfValue find nothing after unparcelling.
        if (count > 0) {
            // The elements are cast to SelectItem below, so the array must contain only SelectItem
            // instances.
            Parcelable[] parcelables = source.readParcelableArray(ComposeItem.class.getClassLoader());
            items = new ArrayList<SelectItem>();
            for (Parcelable parcelable : parcelables) {
                items.add((SelectItem) parcelable);
            }
            // This rebuilds keyIndexMap, which is not itself written to the Parcel.
            setItems(items);
        }
    }

    public static final Parcelable.Creator<ComposeItem> CREATOR = new Parcelable.Creator<ComposeItem>() {
        @Override
        public ComposeItem createFromParcel(Parcel source) {
            return new ComposeItem(source);
        }

        @Override
        public ComposeItem[] newArray(int size) {
            // A negative size is clamped to 0 instead of making array creation throw.
            return new ComposeItem[Math.max(size, 0)];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(selectedIndex);
        dest.writeString(title);
        dest.writeString(key);
        // A null list and an empty list are both written as count 0, so both read back as null
        // items.
        int count = items == null ? 0 : items.size();
        dest.writeInt(count);
        if (count > 0) {
            Parcelable[] parcelables = new Parcelable[items.size()];
            items.toArray(parcelables);
            dest.writeParcelableArray(parcelables, 0);
        }
    }
}
