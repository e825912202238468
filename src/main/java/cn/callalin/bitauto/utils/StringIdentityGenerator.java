/*
 * Passes each item through unchanged, so a join that uses it only drops empty strings.
 */
package cn.callalin.bitauto.utils;

import java.util.List;

final class StringIdentityGenerator implements StringUtil.StringGenerator<String> {

    @Override
    public String getString(List<String> currentList, String original) {
        return original;
    }
}
