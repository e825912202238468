/*
 * Two static lookup tables, filled once at class loading and keyed by the same eight values, 10 to
 * 80 in steps of ten. For each key, one table maps to a large rank logo drawable and the other to
 * the small variant with the same number.
 */
package com.solvino.qichebaojia.lib.onlinetime;

import com.solvino.qichebaojia.lib.R;

import java.util.HashMap;
import java.util.Map;

public class OnlineTimeMapping {

    public static final Map<Integer, Integer> ImageResourceMapping;

    public static final Map<Integer, Integer> IconResourceMapping;

    static {
        ImageResourceMapping = new HashMap<>();
        // Keys are boxed Integers, so get with any value outside these eight, such as 15, returns
        // null, and callers must handle that.
        ImageResourceMapping.put(10, R.drawable.bj__onlinetime_rank_logo_1);
        ImageResourceMapping.put(20, R.drawable.bj__onlinetime_rank_logo_2);
        ImageResourceMapping.put(30, R.drawable.bj__onlinetime_rank_logo_3);
        ImageResourceMapping.put(40, R.drawable.bj__onlinetime_rank_logo_4);
        ImageResourceMapping.put(50, R.drawable.bj__onlinetime_rank_logo_5);
        ImageResourceMapping.put(60, R.drawable.bj__onlinetime_rank_logo_6);
        ImageResourceMapping.put(70, R.drawable.bj__onlinetime_rank_logo_7);
        ImageResourceMapping.put(80, R.drawable.bj__onlinetime_rank_logo_8);

        IconResourceMapping = new HashMap<>();
        IconResourceMapping.put(10, R.drawable.bj__onlinetime_rank_logo_small_1);
        IconResourceMapping.put(20, R.drawable.bj__onlinetime_rank_logo_small_2);
        IconResourceMapping.put(30, R.drawable.bj__onlinetime_rank_logo_small_3);
        IconResourceMapping.put(40, R.drawable.bj__onlinetime_rank_logo_small_4);
        IconResourceMapping.put(50, R.drawable.bj__onlinetime_rank_logo_small_5);
        IconResourceMapping.put(60, R.drawable.bj__onlinetime_rank_logo_small_6);
        IconResourceMapping.put(70, R.drawable.bj__onlinetime_rank_logo_small_7);
        IconResourceMapping.put(80, R.drawable.bj__onlinetime_rank_logo_small_8);
    }

}
