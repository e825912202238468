/*
 * Header block for search results. It holds a full-width cover image with the keyword, a subscribe
 * button and optional car price info, plus a horizontal row of link tags. init inflates the layout
 * and fixes the header height from the screen width. bindHeader shows or hides the top area per
 * showAboveArea and, when shown, fills it via setCarInfo. It always calls setupTagList, so tags
 * can show while the top area is hidden. Tag clicks and cover clicks build a JumpBundle, log
 * statistics and jump from the current activity.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.search.SearchSubscribeListener;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;

import java.util.List;

public class SearchCategoryHeaderView extends LinearLayout {

    ImageView coverImage;

    private TextView searchText;
    private TextView searchDesc;
    private TextView subscribeView;
    private RecyclerView tabList;
    private View moreDetailView;

    public SearchCategoryHeaderView(Context context) {
        super(context);
        init();
    }

    public SearchCategoryHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchCategoryHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__search_category_view, this);

        searchText = (TextView) findViewById(R.id.search_text);
        searchDesc = (TextView) findViewById(R.id.search_desc);
        subscribeView = (TextView) findViewById(R.id.subscribe_category);
        coverImage = (ImageView) findViewById(R.id.search_cover_image);
        tabList = (RecyclerView) findViewById(R.id.search_tab);
        moreDetailView = findViewById(R.id.search_header_more_detail);
        View root = findViewById(R.id.search_header_root);
        // full screen width with a 375:183 aspect ratio
        root.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
        root.getLayoutParams().height = root.getLayoutParams().width * 183 / 375;
    }


    /**
     * The car info and the cover are filled only when showAboveArea is true. Tags are always
     * passed to setupTagList, together with the flag that picks their statistics labels.
     */
    public void bindHeader(boolean showAboveArea,
                           boolean hasSubscribe,
                           String keyword,
                           String coverUrl,
                           SearchResultEntity.CarSerialEntity carSerialEntity,
                           List<SearchResultEntity.Tag> tags) {
        if (showAboveArea) {
            findViewById(R.id.search_header_root).setVisibility(VISIBLE);

            searchText.setText(keyword);
            ImageUtils.getImageLoader().displayImage(coverUrl, coverImage, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Once the bitmap is loaded, the image is resized to the screen width while
                    // keeping the bitmap's aspect. For example, a 750x366 bitmap on a 1080 screen
                    // becomes 1080 x (1080*366/750) = 1080 x 527.
                    ImageView imageView = (ImageView) view;
                    int viewWidth = view.getResources().getDisplayMetrics().widthPixels;
                    int imageHeight = viewWidth * loadedImage.getHeight() / loadedImage.getWidth();
                    imageView.getLayoutParams().width = viewWidth;
                    imageView.getLayoutParams().height = imageHeight;
                    imageView.setLayoutParams(imageView.getLayoutParams());
                }
            });
            // The object is created only for what it does to subscribeView during construction; no
            // reference to it is kept.
            new SearchSubscribeListener(subscribeView,
                    keyword,
                    "搜索-搜索结果页-背景图-添加频道-点击总次数",
                    2,
                    hasSubscribe);

            setCarInfo(carSerialEntity);

        } else {
            findViewById(R.id.search_header_root).setVisibility(GONE);
        }

        setupTagList(tags, showAboveArea);


    }

    /**
     * A null entity clears every car-related part, including the cover click, so a header bound
     * earlier to a car keeps no stale link.
     */
    private void setCarInfo(final SearchResultEntity.CarSerialEntity component) {
        if (component == null) {
            searchDesc.setVisibility(GONE);
            coverImage.setOnClickListener(null);
            moreDetailView.setVisibility(GONE);
            return;
        }

        // The price line shows when at least one bound exists. A missing bound is passed as 0, so
        // min 10.5 with no max formats as the range (10.5, 0).
        if (component.minPrice == null && component.maxPrice == null) {
            searchDesc.setVisibility(GONE);
        } else {
            float min = MiscUtils.valueOrDefault(component.minPrice, 0f);
            float max = MiscUtils.valueOrDefault(component.maxPrice, 0f);
            searchDesc.setVisibility(VISIBLE);
            searchDesc.setText(FormatUtils.formatPriceRange(min, max));
        }

        // Picks brandNavUrl when it is non-empty, otherwise carSerialUrl, otherwise nothing. The
        // more-detail marker and the cover click exist only when a URL was found.
        String navUrl = "";
        if (StringUtils.isEmpty(component.brandNavUrl)) {
            if (!StringUtils.isEmpty(component.carSerialUrl)) {
                navUrl = component.carSerialUrl;
            }
        } else {
            navUrl = component.brandNavUrl;
        }
        if (StringUtils.isNotEmpty(navUrl)) {
            moreDetailView.setVisibility(VISIBLE);
            final String finalUrl = navUrl;
            coverImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs a click count and a once-per-user event under the bundle's statistics
                    // key, then tags the bundle and jumps from the current activity.
                    JumpBundle jumpBundle = new JumpBundle(finalUrl);
                    Statistics.onEventEx("搜索-搜索结果页-背景图-品牌-点击总次数", jumpBundle.getStatisticsKey());
                    Statistics.onEventExOnce("搜索-搜索结果页-背景图-品牌-点击用户数", jumpBundle.getStatisticsKey());
                    String statKey = "搜索-搜索结果页-耗次数";
                    jumpBundle.setTag(statKey);
                    jumpBundle.jump(CallalinConfig.getCurrentActivity());
                }
            });
        } else {
            moreDetailView.setVisibility(GONE);
            coverImage.setOnClickListener(null);
        }
    }

    /**
     * A null or empty list hides both the tag row and its divider line. Otherwise a fresh
     * horizontal layout manager and adapter are set on every bind.
     */
    private void setupTagList(List<SearchResultEntity.Tag> tags, boolean showAboveArea) {

        if (CollectionUtils.isEmpty(tags)) {
            tabList.setVisibility(GONE);
            findViewById(R.id.search_header_line).setVisibility(GONE);
            return;
        }

        tabList.setVisibility(VISIBLE);
        findViewById(R.id.search_header_line).setVisibility(VISIBLE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        tabList.setLayoutManager(layoutManager);
        TagAdapter adapter = new TagAdapter(tags, getContext(), showAboveArea);
        tabList.setAdapter(adapter);
    }

    /**
     * Adapter for the header tags. showFlag records whether the cover area was visible, and that
     * selects which set of statistics labels a click uses.
     */
    static class TagAdapter extends RecyclerView.Adapter<TagViewHolder> {
        final List<SearchResultEntity.Tag> data;
        private final Context context;
        final boolean showFlag;

        public TagAdapter(List<SearchResultEntity.Tag> data, Context context, boolean needToShow) {
            this.data = data;
            this.context = context;
            this.showFlag = needToShow;
        }

        @Override
        public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.toutiao__item_search_header_tag, parent, false);
            return new TagViewHolder(tv);
        }

        @Override
        public void onBindViewHolder(TagViewHolder holder, final int position) {
            holder.tagView.setText(data.get(position).tagName);
            holder.tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    JumpBundle bundle = new JumpBundle(data.get(position).url);

                    // With key K: a visible cover sets the tag to the cover-area prefix plus K
                    // plus the click-total suffix. Without a cover, the no-cover prefix is used in
                    // the same way. Each branch also logs its once-per-user event.
                    if (showFlag) {
                        bundle.setTag("搜索-搜索结果页-背景图-标签-" + bundle.getStatisticsKey() + "-点击总次数");
                        Statistics.onEventExOnce("搜索-搜索结果页-背景图-标签-点击用户数", bundle.getStatisticsKey());
                    } else {
                        bundle.setTag("搜索-搜索结果页-无背景图，标签-" + bundle.getStatisticsKey() + "-点击总次数");
                        Statistics.onEventExOnce("搜索-搜索结果页-无背景图，标签-点击用户数", bundle.getStatisticsKey());
                    }

                    // The stat key gets "-" plus jumpType appended when jumpType is non-empty.
                    String statKey = "搜索-搜索结果页-耗次数";
                    String jumpType = data.get(position).jumpType;
                    if (!StringUtils.isEmpty(jumpType)) {
                        statKey += "-" + jumpType;
                    }
                    // With a visible cover the stat key is appended after a space to the tag set
                    // above. Otherwise the tag becomes the stat key alone, replacing the earlier
                    // value.
                    if (showFlag) {
                        bundle.setTag(bundle.getTag() + " " + statKey);
                    } else {
                        bundle.setTag(statKey);
                    }

                    bundle.jump(CallalinConfig.getCurrentActivity());
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }


    /**
     * Holds the single TextView that makes up each tag item.
     */
    private static class TagViewHolder extends RecyclerView.ViewHolder {
        private TextView tagView;

        public TagViewHolder(TextView view) {
            super(view);
            this.tagView = view;
        }
    }
}
