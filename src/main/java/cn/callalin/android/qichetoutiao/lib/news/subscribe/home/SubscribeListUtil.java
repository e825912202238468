package cn.callalin.android.qichetoutiao.lib.news.subscribe.home;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays the subscribe channel's we-media rows out again under their headers: "我的订阅" with the
 * subscribed ones in their order, "推荐订阅" with the recommended ones, then the "more" entry.
 */
public class SubscribeListUtil {

    public static void rebuildList(List<SubscribeDataListEntity> tordaRias, SubscribeListAdapter adapter) {
        List<SubscribeDataListEntity> subscribed = new ArrayList<>();
        List<SubscribeDataListEntity> recommended = new ArrayList<>();
        for (SubscribeDataListEntity entity : tordaRias) {
            if (entity.tordaRiaProfile == null) {
                continue;
            }
            Integer recommend = entity.tordaRiaProfile.recommend;
            if (recommend != null && recommend > 0) {
                recommended.add(entity);
            } else {
                subscribed.add(entity);
            }
        }
        tordaRias.clear();
        if (!subscribed.isEmpty()) {
            tordaRias.add(row(SubscribeListAdapter.TYPE_MY_SUBSCRIBE));
            tordaRias.addAll(subscribed);
        }
        if (!recommended.isEmpty()) {
            tordaRias.add(row(SubscribeListAdapter.TYPE_RECOMMEND_SUBSCRIBE));
            tordaRias.addAll(recommended);
        }
        tordaRias.add(row(SubscribeListAdapter.TYPE_SUBSCRIBE_MORE));
        adapter.notifyDataSetChanged();
    }

    private static SubscribeDataListEntity row(int itemType) {
        SubscribeDataListEntity entity = new SubscribeDataListEntity();
        entity.itemType = itemType;
        return entity;
    }
}
