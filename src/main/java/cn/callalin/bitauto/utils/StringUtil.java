/*
 * Joins strings with a separator. The list forms first turn each item into text through a
 * StringGenerator, keep only non-empty results, and then reuse the array join.
 */
package cn.callalin.bitauto.utils;

import cn.callalin.android.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class StringUtil {


    private StringUtil() {

    }

    public interface StringGenerator<T> {

        /**
         * currentList holds the strings already accepted, so an implementation can, for example,
         * return an empty string to skip a duplicate.
         */
        String getString(List<String> currentList, T original);
    }

    public static String arrayListJoin(String[] strs, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String str : strs) {
            // The separator is added only once output exists, so ["", "a"] gives "a" but ["a", ""]
            // gives "a," with a trailing comma.
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static String arrayListJoin(List<String> list) {
        return arrayListJoin(list, new StringIdentityGenerator(), ",");
    }

    public static <T> String arrayListJoin(List<T> list, StringGenerator<T> generator) {
        return arrayListJoin(list, generator, ",");
    }

    public static <T> String arrayListJoin(List<T> list, StringGenerator<T> generator, String separator) {
        List<String> list_ = new ArrayList<String>();
        for (T item : list) {
            String str = generator.getString(list_, item);
            // Empty results are left out, so in the list forms no separator is ever written next
            // to an empty entry.
            if (!StringUtils.isEmpty(str)) {
                list_.add(str);
            }
        }
        return arrayListJoin(list_.toArray(new String[0]), separator);
    }

}
