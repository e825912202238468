package cn.callalin.android.qichetoutiao.lib.news.subscribe.category_v2;

import android.content.Context;

import cn.callalin.android.qichetoutiao.lib.news.subscribe.category.SubscribeByCategoryActivity;

/**
 * The by-category page as the subscribe channel's "more" entry opens it: the same categories of
 * we-medias.
 */
public class SubscribeByCategoryV2Activity extends SubscribeByCategoryActivity {

    public static void start(Context context) {
        start(context, SubscribeByCategoryV2Activity.class);
    }
}
