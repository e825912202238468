/*
 * Search result card that lists subscription accounts matching the keyword. init inflates the
 * layout and makes a tap anywhere on the card open the account list. bindWeMedias hides the card
 * for a null or empty list. Otherwise it sets a red-keyword title and syncs the container's child
 * rows with the data, reusing rows and removing extras. bindTordaRiaItem fills one row: avatar,
 * subscribe button, name, summary, subscriber count and a tap that opens that account's home page.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.detail.TordaRiaUtils;
import cn.callalin.android.qichetoutiao.lib.entity.SearchResultEntity;
import cn.callalin.android.qichetoutiao.lib.news.SubscribeViewBinder;
import cn.callalin.android.qichetoutiao.lib.util.FormatUtils;

import java.util.List;

public class SearchSubscribesView extends LinearLayout {

    private TextView title;
    private TextView moreView;
    private ViewGroup container;

    public SearchSubscribesView(Context context) {
        super(context);
        init();
    }

    public SearchSubscribesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchSubscribesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__view_search_tordaria, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.toutiao__list_item_selector);
        title = (TextView) findViewById(R.id.news_list_card_title);
        moreView = (TextView) findViewById(R.id.click_2_more);
        container = (ViewGroup) findViewById(R.id.we_medias_container);
        // A tap on the card itself opens the account list, but only when a foreground activity
        // exists.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CallalinConfig.getCurrentActivity();
                if (activity != null) {
                    TordaRiaUtils.openTordaRiaList(activity);
                }
            }
        });
    }

    /**
     * Rows are updated in place, so repeated binds on the same view do not pile up children.
     */
    public void bindWeMedias(String keyword, List<SearchResultEntity.SearchTordaRiaEntity> data) {
        if (CollectionUtils.isEmpty(data)) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            Spanned titleStr = Html.fromHtml("<font color='red'>" + keyword + "</font>_相关订阅号");
            title.setText(titleStr);
            // reuse existing item views, inflating only the missing ones
            for (int i = 0; i < data.size(); i++) {
                View child = container.getChildAt(i);
                boolean needAdd = false;
                if (child == null) {
                    needAdd = true;
                }
                child = bindTordaRiaItem(data.get(i), container, child);
                if (needAdd) {
                    container.addView(child);
                }
            }
            // drop item views left over from a longer list
            for (int i = container.getChildCount() - 1; i >= data.size(); i--) {
                View child = container.getChildAt(i);
                if (child != null) {
                    container.removeView(child);
                }
            }

            // The "more" link opens the same account list as a tap on the card, again only when a
            // foreground activity exists.
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if (activity != null) {
                        TordaRiaUtils.openTordaRiaList(activity);
                    }
                }
            });
        }
    }

    /**
     * When child is null a new row is inflated, without attaching it because of the false
     * argument; the caller adds it to the container. Otherwise the given row is reused and
     * rebound.
     */
    private View bindTordaRiaItem(SearchResultEntity.SearchTordaRiaEntity tordaRia, ViewGroup container, View child) {

        if (child == null) {
            child = LayoutInflater.from(getContext()).inflate(R.layout.toutiao__item_search_subscribe, container, false);
        }
        ImageView iconView = (ImageView) child.findViewById(R.id.we_media_icon);
        TextView subscribeView = (TextView) child.findViewById(R.id.we_media_subscribe);
        TextView titleView = (TextView) child.findViewById(R.id.we_media_title);
        TextView descView = (TextView) child.findViewById(R.id.we_media_desc);
        TextView numberView = (TextView) child.findViewById(R.id.we_media_number);

        ImageUtils.getImageLoader().displayImage(tordaRia.avatar, iconView);
        SubscribeClickListener subscribeClickListener = null;
        // A SubscribeClickListener is attached only while the subscribe tip has not yet been
        // shown; otherwise null is passed.
        if (!TordaRiaUtils.isSubscribeTipShown(CallalinConfig.getContext())) {
            subscribeClickListener = new SubscribeClickListener(this, subscribeView);
        }

        // Fixed position value passed to SubscribeViewBinder together with the account id and the
        // statistics labels.
        final int position = 4;
        new SubscribeViewBinder(subscribeView,
                CallalinConfig.getCurrentActivity(),
                position,
                tordaRia.tordaRiaId,
                "normal_search",
                "搜索结果-全部-订阅号-订阅点击总次数",
                "",
                subscribeClickListener);

        // Name and summary are rendered as HTML, so markup in the server text is interpreted.
        titleView.setText(Html.fromHtml(tordaRia.name));
        descView.setText(Html.fromHtml(tordaRia.summary));

        // A null count hides the subscriber line. Otherwise the formatted count is shown in red
        // before the suffix.
        if (tordaRia.count == null) {
            numberView.setVisibility(GONE);
        } else {
            numberView.setVisibility(VISIBLE);
            numberView.setText(Html.fromHtml("<font color='red'>" + FormatUtils.formatCount(tordaRia.count, "") + "</font>订阅"));
        }
        // Copies the id into a final local so the click listener can capture it.
        final long tordaRiaId = tordaRia.tordaRiaId;
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TordaRiaUtils.toHomePage(CallalinConfig.getCurrentActivity(), tordaRiaId, "全部", SearchActivity.PAGE_NAME);
            }
        });

        return child;
    }
}
