/*
 * Callbacks of the subscribe channel: one reports loaded pages or errors, the other reports follow
 * changes for a we-media id.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.home;

import cn.callalin.android.qichetoutiao.lib.advert.AdEntity;

import java.util.List;

/**
 * 订阅频道模块的回调接口
 */
public interface SubscribeCallbacks {
    /**
     * 列表加载的回调
     */
    interface SubscribeLoadCallback {
        void onLoaded(List<SubscribeDataListEntity> data, List<AdEntity> topBannerList, int nextPage);

        void onError(Exception exception, int pageToLoad);
    }

    /**
     * 订阅变更回调
     */
    interface OnSubscribeChangedListener {
        /**
         * subscribe tells whether the change was a follow or an unfollow.
         */
        boolean onChanged(boolean subscribe, long tordaRiaId, int type);
    }
}
