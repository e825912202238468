/*
 * Drives the home screen RecyclerView from one flat list of HomeItem entries. Each entry's numeric
 * view type picks the holder and custom view built in onCreateViewHolder, and any type not listed
 * there is built as an article by ArticleItemFactory. onBindViewHolder dispatches on the holder
 * class to push the matching HomeItem field into its view. The public update methods find entries
 * by view type, then change, insert or remove them in the shared dataList and notify the
 * RecyclerView. Most of them act only on the first match and then stop.
 */
package home.views;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.calmetec.entity.LinkConfig;
import cn.callalin.calmetec.tbk.view.FlashSaleGoodsView;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.weizhang.model.WeiZhangStatistics;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.home.model.HomeItem;
import cn.callalin.xiaomi.android.wz.home.view.HomeAboveCarAdView;
import cn.callalin.xiaomi.android.wz.home.view.HomeAddCarView;
import cn.callalin.xiaomi.android.wz.home.view.HomeCarGoodsView;
import cn.callalin.xiaomi.android.wz.home.view.HomeCarLifeView;
import cn.callalin.xiaomi.android.wz.home.view.HomeCarView;
import cn.callalin.xiaomi.android.wz.home.view.HomeSaturnView;

import itemfactory.ArticleItemConfig;
import itemfactory.ArticleItemFactory;
import itemview.ItemView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 首页Feed流的Adapter
 */
public class HomeFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This single list backs getItemViewType, getItemCount and onBindViewHolder. Every update
     * edits it in place and must notify afterwards so that positions stay in step with the
     * RecyclerView.
     */
    private List<HomeItem> dataList = new ArrayList<>();
    private Context context;

    public HomeFeedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen.
     */
    public void setDataList(List<HomeItem> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list. Edits made through it are not followed by any notify call.
     */
    public List<HomeItem> getDataList() {
        return dataList;
    }

    /**
     * Every holder gets full width and wrap-content height. The news title is the exception: its
     * params come from inflating against the parent.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
            case 10002:
                HomeCarView carView = new HomeCarView(context);
                carView.setLayoutParams(layoutParams);
                viewHolder = new CarHolder(carView);
                break;
            case 10003:
                HomeAddCarView addCarView = new HomeAddCarView(context);
                addCarView.setLayoutParams(layoutParams);
                viewHolder = new AddCarHolder(addCarView);
                break;
            case 10004:
                HomeSaturnView saturnView = new HomeSaturnView(context);
                saturnView.setLayoutParams(layoutParams);
                viewHolder = new SaturnHolder(saturnView);
                break;
            case 10005:
                HomeCarLifeView carLifeView = new HomeCarLifeView(context);
                carLifeView.setLayoutParams(layoutParams);
                viewHolder = new CarLifeHolder(carLifeView);
                break;
            case 10007:
                View view = LayoutInflater.from(context).inflate(R.layout.wz__view_home_news_title, parent, false);
                viewHolder = new NewsTitleHolder(view);
                break;
            case 10008:
                HomeAboveCarAdView aboveCarView = new HomeAboveCarAdView(context);
                aboveCarView.setLayoutParams(layoutParams);
                viewHolder = new AboveCarAdHolder(aboveCarView);
                break;
            case 10009:
                HomeCarGoodsView goodsView = new HomeCarGoodsView(context);
                goodsView.setLayoutParams(layoutParams);
                viewHolder = new GoodsHolder(goodsView);
                break;
            case 10010:
                FlashSaleGoodsView flashSaleGoodsView = new FlashSaleGoodsView(context);
                // This view starts with zero height. Its goods are requested once, when the holder
                // is created, not on each bind.
                layoutParams.height = 0;
                flashSaleGoodsView.setLayoutParams(layoutParams);
                flashSaleGoodsView.loadGoods();
                viewHolder = new FlashSaleHolder(flashSaleGoodsView);
                break;
            default:
                // Any other view type goes here, including the 10006 used by addArticles. The
                // factory's own click handling is turned off because ArticleHolder sets the click
                // listener.
                ItemView<ArticleListEntity> articleView = ArticleItemFactory.create(parent,
                        viewType,
                        new ArticleItemConfig.Builder().setHandleClick(false).build());
                articleView.getView().setLayoutParams(layoutParams);
                viewHolder = new ArticleHolder(context, articleView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeItem item = dataList.get(position);
        // FlashSaleHolder and NewsTitleHolder have no branch, so binding leaves their views as
        // created.
        if (holder instanceof SaturnHolder) {
            ((SaturnHolder) holder).bindSaturn(item.getTopicList());
        } else if (holder instanceof CarLifeHolder) {
            ((CarLifeHolder) holder).refreshData();
        } else if (holder instanceof AddCarHolder) {
            ((AddCarHolder) holder).setAddCarVisible(item.isShowAddCar());
        } else if (holder instanceof CarHolder) {
            ((CarHolder) holder).bindCar(item);
        } else if (holder instanceof ArticleHolder) {
            ((ArticleHolder) holder).bindArticle(item.getArticle());
        } else if (holder instanceof AboveCarAdHolder) {
            ((AboveCarAdHolder) holder).bindAd(item.getLinkConfig());
        } else if (holder instanceof GoodsHolder) {
            ((GoodsHolder) holder).updateData(item.getAdItemHandlers());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Removes only the first 10004 entry, and only when its topic list is empty. An entry that has
     * topics is kept.
     */
    public void removeSaturnItem() {
        int index = 0;
        for (HomeItem item : dataList) {
            if (item.getViewType() == 10004 && CollectionUtils.isEmpty(item.getTopicList())) {
                // Removing through the list inside a for-each works only because the loop breaks
                // right away. A further next() call would throw ConcurrentModificationException.
                dataList.remove(index);
                notifyDataSetChanged();
                break;
            }
            index++;
        }
    }

    /**
     * Drops the first 10005 entry whatever it holds, using the same break-after-remove pattern.
     */
    public void removeCarLifeItem() {
        int index = 0;
        for (HomeItem item : dataList) {
            if (item.getViewType() == 10005) {
                dataList.remove(index);
                notifyDataSetChanged();
                break;
            }
            index++;
        }
    }

    /**
     * Matches the first 10002 entry whose car number equals carNo. TextUtils.equals also matches
     * when both numbers are null.
     */
    public void updateCarRecord(int count, int fine, int score, String carNo) {
        for (HomeItem carItem : dataList) {
            if (carItem.getViewType() == 10002 && carItem.getCar() != null
                    && TextUtils.equals(carNo, carItem.getCar().getCarno())) {
                carItem.setUpdated(true);
                carItem.setRecordCount(count);
                WeiZhangStatistics statistics = carItem.getStatistics();
                // Statistics are rebuilt only when all three hold: statistics exist, the new count
                // differs from theirs, and the count is not -1. For example, a stored count of 3
                // and a new count of 5 give a new object that keeps the old records, with count 5
                // and the given fine and score. A count of -1 keeps the old statistics.
                if (statistics != null && carItem.getRecordCount() != statistics.getCount()
                        && carItem.getRecordCount() != -1) {
                    WeiZhangStatistics newStatistics = new WeiZhangStatistics();
                    newStatistics.setRecords(statistics.getRecords());
                    newStatistics.setCount(count);
                    newStatistics.setFine(fine);
                    newStatistics.setScore(score);
                    carItem.setStatistics(newStatistics);
                }
                // Notifies even when the statistics were kept, because the updated flag and the
                // record count still changed.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Returns the index of the first 10010 entry, or -1. Null entries are skipped.
     */
    public int findGoodsPosition() {
        if (!CollectionUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && 10010 == dataList.get(i).getViewType()) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Counts as an article any entry whose view type is below 10000. Returns -1 when there is none
     * or the list is empty.
     */
    public int findFirstArticlePosition() {
        if (!CollectionUtils.isEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i) != null && dataList.get(i).getViewType() < 10000) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Only the first 10004 entry takes the topics. If there is none, the topics are dropped
     * without any notify.
     */
    public void updateSaturnTopics(List<TopicListJsonData> topicList) {
        for (HomeItem item : dataList) {
            if (item.getViewType() == 10004) {
                item.setTopicList(topicList);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Appends each article as a new 10006 entry after everything already present. An empty list
     * causes no notify.
     */
    public void addArticles(List<ArticleListEntity> articleList) {
        if (!CollectionUtils.isEmpty(articleList)) {
            for (ArticleListEntity article : articleList) {
                HomeItem item = new HomeItem(10006);
                item.setArticle(article);
                dataList.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /** The host page is shown again: the car rows rebind, so their query times are current. */
    public void onHostStart() {
        refreshCarViews();
    }

    /**
     * Calls notifyItemChanged for each car position, so only those rows rebind. The other updates
     * redraw the whole list.
     */
    public void refreshCarViews() {
        int index = 0;
        for (HomeItem item : dataList) {
            if (item.getViewType() == 10002) {
                notifyItemChanged(index);
            }
            index++;
        }
    }

    /**
     * A null config removes the first 10008 entry. Otherwise the existing entry is replaced only
     * when its title text, icon or url differs. When no such entry exists, a new one is put at
     * index 0.
     */
    public void updateAboveCarAd(LinkConfig linkConfig) {
        if (linkConfig == null) {
            // 移除广告
            boolean changed = false;
            for (Iterator<HomeItem> iterator = dataList.iterator(); iterator.hasNext(); ) {
                HomeItem item = iterator.next();
                if (item.getViewType() == 10008) {
                    iterator.remove();
                    changed = true;
                    break;
                }
            }
            if (changed) {
                notifyDataSetChanged();
            }
        } else {
            // 替换广告
            boolean found = false;
            for (int i = 0; i < dataList.size(); i++) {
                HomeItem item = dataList.get(i);
                if (item.getViewType() == 10008) {
                    found = true;
                    LinkConfig currConfig = item.getLinkConfig();
                    // isSameText treats null as a difference, so a config with any null among
                    // these fields is always reapplied and notified.
                    if (isSameText(currConfig.getTitle().getText(), linkConfig.getTitle().getText())
                            && isSameText(currConfig.getIcon(), linkConfig.getIcon())
                            && isSameText(currConfig.getUrl(), linkConfig.getUrl())) {
                        // 同一个Config.
                        break;
                    }
                    // 更新内容
                    item.setLinkConfig(linkConfig);
                    notifyDataSetChanged();
                    break;
                }
            }

            // 插入广告
            if (!found) {
                // Inserting at the top of the feed shifts every other position down by one.
                HomeItem item = new HomeItem(10008);
                item.setLinkConfig(linkConfig);
                dataList.add(0, item);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Two nulls compare as different here, unlike the TextUtils.equals used in updateCarRecord.
     */
    private boolean isSameText(String text1, String text2) {
        return text1 != null && text2 != null && text1.equals(text2);
    }

    /**
     * Replaces the ad handlers on the first 10009 entry only. With no such entry, nothing changes.
     */
    public void updateGoodsAds(List<AdItemHandler> adItemHandlers) {
        for (int idx = 0; idx < dataList.size(); idx++) {
            HomeItem item = dataList.get(idx);
            if (item.getViewType() == 10009) {
                item.setAdItemHandlers(adItemHandlers);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Each holder below casts its itemView to the custom view made in onCreateViewHolder and
     * forwards data to it.
     */
    private static final class SaturnHolder extends RecyclerView.ViewHolder {

        SaturnHolder(HomeSaturnView itemView) {
            super(itemView);
        }

        void bindSaturn(List<TopicListJsonData> data) {
            ((HomeSaturnView) itemView).setData(data);
        }
    }

    private static final class CarHolder extends RecyclerView.ViewHolder {
        CarHolder(HomeCarView itemView) {
            super(itemView);
        }

        void bindCar(HomeItem item) {
            ((HomeCarView) itemView).setData(item);
        }
    }

    private static final class CarLifeHolder extends RecyclerView.ViewHolder {

        CarLifeHolder(HomeCarLifeView itemView) {
            super(itemView);
        }

        void refreshData() {
            ((HomeCarLifeView) itemView).updateView();
        }
    }

    private static final class AddCarHolder extends RecyclerView.ViewHolder {

        AddCarHolder(HomeAddCarView itemView) {
            super(itemView);
        }

        void setAddCarVisible(boolean visible) {
            ((HomeAddCarView) itemView).setBigButtonShown(visible);
        }
    }

    /**
     * Keeps the ItemView wrapper so bind can reach it, and the Context for opening an article.
     */
    private static final class ArticleHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ItemView<ArticleListEntity> articleView;

        ArticleHolder(Context context, ItemView<ArticleListEntity> articleView) {
            super(articleView.getView());
            this.context = context;
            this.articleView = articleView;
        }

        /**
         * The listener is replaced on every bind, so a recycled view opens the article it now
         * shows. Navigation runs before the tracking event.
         */
        void bindArticle(final ArticleListEntity article) {
            if (articleView.getView() != null) {
                articleView.bind(article);
                articleView.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArticleOpener.open(context, article);
                        EventTracker.HomePage.clickHeadline();
                    }
                });
            }
        }
    }

    private static final class NewsTitleHolder extends RecyclerView.ViewHolder {

        NewsTitleHolder(View itemView) {
            super(itemView);
        }
    }

    private static final class AboveCarAdHolder extends RecyclerView.ViewHolder {

        private HomeAboveCarAdView adView;

        AboveCarAdHolder(HomeAboveCarAdView itemView) {
            super(itemView);
            this.adView = itemView;
        }

        void bindAd(LinkConfig config) {
            adView.bindLinkConfig(config);
        }
    }

    /**
     * Needs no bind step, because its goods were requested when the view was created.
     */
    private static final class FlashSaleHolder extends RecyclerView.ViewHolder {
        FlashSaleHolder(FlashSaleGoodsView itemView) {
            super(itemView);
        }
    }

    private static final class GoodsHolder extends RecyclerView.ViewHolder {
        private HomeCarGoodsView goodsView;

        GoodsHolder(HomeCarGoodsView itemView) {
            super(itemView);
            this.goodsView = itemView;
        }

        void updateData(List<AdItemHandler> goodsList) {
            goodsView.bindData(goodsList);
        }
    }
}
