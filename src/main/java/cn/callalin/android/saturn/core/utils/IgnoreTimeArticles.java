/*
 * Reads long ids from an assets text file, one per line, and keeps them as a static unmodifiable
 * list, built on the first init or the first get.
 */
package cn.callalin.android.saturn.core.utils;

import android.content.Context;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IgnoreTimeArticles {
    private static List<Long> ignoreTimeIds;

    public static void init() {
        // Loads only while the field is null. A read that yields an empty list is therefore kept,
        // and later calls to getIgnoreTimeIds do not reload it.
        if (ignoreTimeIds == null) {
            ignoreTimeIds = Collections.unmodifiableList(loadIgnoreTimeIds());
        }
    }

    public static List<Long> getIgnoreTimeIds() {
        if (CollectionUtils.isEmpty(ignoreTimeIds)) {
            init();
        }
        return ignoreTimeIds;
    }

    private static List<Long> loadIgnoreTimeIds() {
        List<Long> ids = new ArrayList<Long>();
        try {
            Context context = CallalinConfig.getContext();
            InputStream in = context.getAssets().open("ignoreTimeArticles.txt");
            try {
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String line = null;
                while ((line = br.readLine()) != null) {
                    ids.add(Long.parseLong(line.trim()));
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            ExceptionLogger.e(e);
        }
        return ids;
    }
}
