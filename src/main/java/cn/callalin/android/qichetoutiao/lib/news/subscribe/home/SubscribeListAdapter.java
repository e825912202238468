/*
 * Renders the subscribe channel as one flat list of SubscribeDataListEntity rows whose itemType
 * picks one of five layouts: we-media rows, two titled header rows, a "more" entry and an ad
 * banner. getView switches on that type, calls the matching bind method to inflate or reuse the
 * row, then attaches click handlers for that row. The expanded flag is shared state read while
 * binding we-media rows, and toggleExpanded redraws the list when it changes. When a follow
 * succeeds, moveToTop reorders the same data list the adapter shows and passes it, with this
 * adapter, to SubscribeListUtil.rebuildList.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.home;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.imageloader.ImageLoader;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.optimus.lib.adapter.BaseListAdapter;
import cn.callalin.android.qichetoutiao.lib.advert.AdView;
import cn.callalin.android.qichetoutiao.lib.bind.TordaRiaSubscriber;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.detail.ThumbnailUtil;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.news.TordaRiaFollowTask;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.category.SubscribeByCategoryActivity;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.category_v2.SubscribeByCategoryV2Activity;
import cn.callalin.android.qichetoutiao.lib.news.subscribe.search.SubscribeMoreListActivity;
import cn.callalin.android.qichetoutiao.lib.util.NumberFormatter;
import cn.callalin.android.qichetoutiao.lib.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class SubscribeListAdapter extends BaseListAdapter<SubscribeDataListEntity> {
    /**
     * The itemType values must stay within 0..4, because getViewTypeCount reports 5 and ListView
     * uses the type as the index of its view recycling pool.
     */
    public static final int TYPE_TORDARIA = 0;               // 自媒体条目
    public static final int TYPE_MY_SUBSCRIBE = 1;         // 我的订阅
    public static final int TYPE_RECOMMEND_SUBSCRIBE = 2;  // 推荐订阅
    public static final int TYPE_SUBSCRIBE_MORE = 3;        // 更多订阅
    public static final int TYPE_AD = 4;                    // 广告Banner

    /**
     * Optional; when it is null, we-media rows get no handlers on their upper and lower halves.
     */
    private OnSubscribeItemClickListener clickListener;
    /**
     * When true, every we-media row hides its lower article area and divider; bindTordaRiaItem
     * reads it on each bind.
     */
    private boolean expanded = false;
    private boolean manageMode = false;

    public SubscribeListAdapter(List<SubscribeDataListEntity> list) {
        super(list);
    }

    public void setManageMode(boolean manageMode) {
        this.manageMode = manageMode;
    }

    public void setClickListener(OnSubscribeItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * notifyDataSetChanged makes every visible row rebind, so the new expanded value shows at once
     * rather than only on rows scrolled into view later.
     */
    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own itemType is returned unchanged, so the data list alone decides which
        // layout each position gets.
        return mList.get(position).itemType;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of TYPE_ constants; a smaller count would let an itemType fall
        // outside the recycler's pools.
        return 5;
    }

    @Override
    public View getView(final SubscribeDataListEntity entity,
                        final int position,
                        View convertView,
                        final ViewGroup parent) {
        // Listeners are attached again on every bind because a recycled row still holds handlers
        // that captured the entity it showed before.
        switch (getItemViewType(position)) {
            case TYPE_TORDARIA:
                convertView = bindTordaRiaItem(entity, convertView, parent);
                // Both halves log the same click event but report different callbacks, so the
                // listener can tell which half was tapped.
                if (clickListener != null) {
                    convertView.findViewById(R.id.layout_item_above)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clickListener.onAboveClicked(entity);
                                    EventUtil.onEvent("头条-订阅频道-列表内容点击总数量");
                                }
                            });
                    convertView.findViewById(R.id.layout_item_bottom)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clickListener.onBottomClicked(entity);
                                    EventUtil.onEvent("头条-订阅频道-列表内容点击总数量");
                                }
                            });
                }
                break;
            case TYPE_MY_SUBSCRIBE:
                convertView = bindMySubscribeItem(entity, convertView, parent);
                convertView.findViewById(R.id.tv_subscribe_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubscribeByCategoryActivity.start(parent.getContext());
                    }
                });
                break;
            case TYPE_RECOMMEND_SUBSCRIBE:
                convertView = bindRecommendItem(entity, convertView, parent);
                convertView.findViewById(R.id.tv_subscribe_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubscribeMoreListActivity.start(parent.getContext(), -1L, true,
                                "推荐订阅", "头条-订阅频道-订阅号列表-搜索列表-申请入驻-点击总次数");
                    }
                });
                break;
            case TYPE_SUBSCRIBE_MORE:
                convertView = bindMoreItem(entity, convertView, parent);
                convertView.findViewById(R.id.layout_subscribe_more_tordaria).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SubscribeByCategoryV2Activity.start(parent.getContext());
                    }
                });
                break;
            case TYPE_AD:
                // ListView hands back a view from this type's own pool, so a recycled view here is
                // normally an AdView; the instanceof check keeps the cast from failing.
                if (convertView == null) {
                    convertView = new AdView(parent.getContext());
                }
                if (convertView instanceof AdView) {
                    ((AdView) convertView).setData(entity.topBannerEntityList);
                    ((AdView) convertView).setClickListenerForEvent(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventUtil.onEvent("头条-订阅频道-banner配置展示-点击总次数");
                        }
                    });
                }
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * 自媒体视图绑定
     */
    private View bindTordaRiaItem(final SubscribeDataListEntity entity, View convertView, ViewGroup parent) {
        // The holder is created once per inflated row and then read back from the view's tag when
        // the row is reused.
        TordaRiaViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.toutiao__channel_subscribe_item_real, parent, false);
            holder = new TordaRiaViewHolder(convertView);
        } else {
            holder = (TordaRiaViewHolder) convertView.getTag();
        }
        // 初始化、校正 订阅信息
        holder.rightLayout.setVisibility(View.INVISIBLE);
        ImageLoader.display(entity.tordaRiaProfile.avatar, holder.avatarView);
        holder.tordariaNameView.setText(entity.tordaRiaProfile.name);
        // A recommended row starts with the subscribe button and the others with the more arrow;
        // the recommend tag and divider set here are hidden again further down in either expanded
        // state.
        if (entity.tordaRiaProfile.recommend > 0) {
            holder.tvRecommend.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.tvMore.setVisibility(View.GONE);
            holder.subscribeButton.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecommend.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.tvMore.setVisibility(View.VISIBLE);
            holder.subscribeButton.setVisibility(View.GONE);
        }
        holder.tvDescription.setText(entity.tordaRiaProfile.summary);
        // Only the first article is shown; with an empty list the title, stats and image are
        // cleared in this bind.
        if (CollectionUtils.isNotEmpty(entity.articleList)) {
            ArticleListEntity article = entity.articleList.get(0);
            holder.newsTitleView.setText(article.getTitle());
            // Shows the formatted hit count and publish time together in one text view.
            holder.commentCountView.setText("浏览量 " + NumberFormatter.format(article.getHitCount()) + "  " + DateUtils.timeDiffToNow(article.getPublishTime()));
            // The parsed thumbnails are cached on the article, so later binds of the same article
            // skip parsing.
            if (article.images == null) {
                article.images = ThumbnailUtil.parseImages(article.getThumbnails());
            }
            // The image request is sized to the view's layout width; when the article has no
            // image, null is passed to the loader.
            int width = holder.newsImageView.getLayoutParams().width;
            ImageLoader.display(article.images != null && article.images.length > 0 ? article.images[0] : null,
                    holder.newsImageView, ImageLoader.optionsWithWidth(width));
        } else {
            holder.newsTitleView.setText("");
            holder.commentCountView.setText("");
            holder.newsImageView.setImageDrawable(null);
        }

        // 是否关注校正
        if (OpenWithToutiaoManager.isNewUi(CallalinConfig.getContext())) {
            // The anonymous callback needs a final reference to the holder.
            final TordaRiaViewHolder finalHolder = holder;
            // The callbacks switch the row between subscribed look (more arrow) and unsubscribed
            // look (red subscribe button), and on success move this entity to the top of the list.
            new TordaRiaFollowTask(holder.subscribeButton, CallalinConfig.getCurrentActivity(), 4,
                    entity.tordaRiaProfile.tordaRiaId,
                    "", "头条-订阅频道-编辑推荐订阅号-订阅总数量", null, new TordaRiaFollowTask.TordaRiaFollowCallback() {
                @Override
                public void showSubscribedState() {
                    finalHolder.subscribeButton.setVisibility(View.GONE);
                    finalHolder.tvMore.setVisibility(View.VISIBLE);
                    finalHolder.rightLayout.setVisibility(View.VISIBLE);
                    finalHolder.tvRecommend.setVisibility(View.GONE);
                    finalHolder.dividerView.setVisibility(View.GONE);
                }

                @Override
                public void showUnsubscribedState() {
                    finalHolder.subscribeButton.setText("订阅");
                    // Colors and drawables come from the current activity's resources, so this
                    // callback relies on an activity being current when it runs.
                    finalHolder.subscribeButton.setTextColor(CallalinConfig.getCurrentActivity().getResources()
                            .getColor(R.color.toutiao__color_main_red_day));
                    Drawable drawable = CallalinConfig.getCurrentActivity().getResources()
                            .getDrawable(R.drawable.toutiao__ic_subscribe_2);
                    finalHolder.subscribeButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    finalHolder.subscribeButton.setBackgroundResource(R.drawable.toutiao__subscribe_btn_selector_2);
                    finalHolder.subscribeButton.setVisibility(View.VISIBLE);
                    finalHolder.tvMore.setVisibility(View.GONE);
                    finalHolder.rightLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSubscribeSuccess() {
                    // Changes the order of the adapter's own data, not only this row.
                    moveToTop(entity);
                }
            });
        } else {
            // Without the new UI there are three cases: old app version shows the more arrow and
            // leaves the right area invisible, as it was set at the start of this bind; a Toutiao
            // we-media shows the arrow with the right area; otherwise the subscribe button is
            // shown.
            if (OpenWithToutiaoManager.isOldToutiaoVersion(CallalinConfig.getContext())) {
                holder.subscribeButton.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.VISIBLE);
            } else if (OpenWithToutiaoManager.isToutiaoTordaRia(CallalinConfig.getContext())) {
                holder.subscribeButton.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.VISIBLE);
                holder.rightLayout.setVisibility(View.VISIBLE);
            } else {
                holder.subscribeButton.setVisibility(View.VISIBLE);
                holder.tvMore.setVisibility(View.GONE);
                holder.rightLayout.setVisibility(View.VISIBLE);
                holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Subscribes in place when allowed, otherwise opens the other app with the
                        // parameters the subscriber builds.
                        TordaRiaSubscriber subscriber = new TordaRiaSubscriber(entity.tordaRiaProfile.tordaRiaId);
                        if (subscriber.canSubscribeDirectly())
                            subscriber.subscribe();
                        else
                            OpenWithToutiaoManager.open(CallalinConfig.getContext(), subscriber.buildOpenParams());
                    }
                });
            }
        }

        // 推荐标记和分隔符始终隐藏，展开状态下还隐藏底部区域
        if (expanded) {
            // Expanded rows collapse to their upper half by hiding the article block and its
            // divider.
            convertView.findViewById(R.id.layout_item_bottom).setVisibility(View.GONE);
            convertView.findViewById(R.id.view_divider).setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.tvRecommend.setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.id.layout_item_bottom).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.view_divider).setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.GONE);
            holder.tvRecommend.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Header row titled "我的订阅"; the link to more is hidden here even though getView still attaches
     * a handler to it.
     */
    private View bindMySubscribeItem(final SubscribeDataListEntity entity, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.toutiao__channel_subscribe_item_my, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_subscribe_title)).setText("我的订阅");
        convertView.findViewById(R.id.tv_subscribe_more).setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Reuses the header layout with the "推荐订阅" title and the link hidden.
     */
    private View bindRecommendItem(final SubscribeDataListEntity entity, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.toutiao__channel_subscribe_item_my, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_subscribe_title)).setText("推荐订阅");
        convertView.findViewById(R.id.tv_subscribe_more).setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Only inflates the layout; getView attaches the click handler afterwards.
     */
    private View bindMoreItem(final SubscribeDataListEntity entity, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.toutiao__channel_subscribe_item_more, parent, false);
        }
        return convertView;
    }

    /**
     * Caches the row's child views so binding skips repeated findViewById calls; the constructor
     * stores itself as the root view's tag.
     */
    private class TordaRiaViewHolder {
        public ImageView avatarView;
        public TextView tordariaNameView;
        public TextView tvRecommend;
        public TextView subscribeButton;
        public RelativeLayout rightLayout;
        public TextView tvMore;
        public TextView tvDescription;
        public TextView newsTitleView;
        public TextView commentCountView;
        public ImageView newsImageView;
        public TextView dividerView;

        public TordaRiaViewHolder(View convertView) {
            avatarView = (ImageView) convertView.findViewById(R.id.tordaria_avatar);
            tordariaNameView = (TextView) convertView.findViewById(R.id.tv_tordaria_name);
            dividerView = (TextView) convertView.findViewById(R.id.tv_divider);
            tvRecommend = (TextView) convertView.findViewById(R.id.tv_recommend);
            rightLayout = (RelativeLayout) convertView.findViewById(R.id.layout_right);
            subscribeButton = (TextView) convertView.findViewById(R.id.tv_subscribe);
            tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            tvDescription = (TextView) convertView.findViewById(R.id.tv_description);
            newsTitleView = (TextView) convertView.findViewById(R.id.tv_tordaria_news_title);
            commentCountView = (TextView) convertView.findViewById(R.id.tv_comment_count);
            newsImageView = (ImageView) convertView.findViewById(R.id.tv_tordaria_news_image);
            convertView.setTag(this);
        }
    }

    /**
     * Example: [MY_SUBSCRIBE, A, RECOMMEND, B, MORE] with B followed becomes [B, MY_SUBSCRIBE, A,
     * RECOMMEND, MORE], then header and extra rows are dropped, leaving [B, A] for rebuildList.
     */
    private void moveToTop(SubscribeDataListEntity entity) {
        // Clearing recommend makes later binds treat the item as a normal row, not a recommended
        // one.
        entity.tordaRiaProfile.recommend = 0;
        getData().remove(entity);
        getData().add(0, entity);

        // Non-we-media rows are collected first and removed afterwards, so the list is not changed
        // while its indices are being walked.
        List<SubscribeDataListEntity> temp = new ArrayList<>();
        int dataSize = getData().size();
        for (int i = 0; i < dataSize; i++) {
            if (getData().get(i).itemType != TYPE_TORDARIA) {
                temp.add(getData().get(i));
            }
        }
        if (CollectionUtils.isNotEmpty(temp)) {
            for (int i = 0; i < temp.size(); i++) {
                getData().remove(temp.get(i));
            }
        }
        // Receives only we-media rows in their new order, together with this adapter.
        SubscribeListUtil.rebuildList(getData(), this);
    }

    /**
     * 订阅点击事件处理接口
     */
    public interface OnSubscribeItemClickListener {
        /**
         * Called for the row's upper area.
         */
        void onAboveClicked(SubscribeDataListEntity entity);

        /**
         * Called for the row's lower article area.
         */
        void onBottomClicked(SubscribeDataListEntity entity);
    }
}
