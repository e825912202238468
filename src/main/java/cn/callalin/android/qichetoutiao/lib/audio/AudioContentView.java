/*
 * Shows a card with a titled list of audio articles taken from a HomeHeaderEntity, plus a "more"
 * button. init inflates the layout once and keeps references to the title, the more button and the
 * item container. setData fills the container by passing each article through an
 * ArticleListAdapter, reusing child views from earlier calls and hiding any surplus. The header is
 * stored as this view's tag, and each item view carries its article under an item tag key. onClick
 * reads these tags to open either the full list or a single article.
 */
package cn.callalin.android.qichetoutiao.lib.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.adapter.ArticleListAdapter;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.HomeHeaderEntity;
import cn.callalin.android.qichetoutiao.lib.mvp.ListConfigHolder;
import cn.callalin.android.qichetoutiao.lib.news.SubVideoOrAudioListActivity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

public class AudioContentView extends FrameLayout implements View.OnClickListener {

    private TextView title;
    private TextView moreButton;
    private ViewGroup container;
    private SparseArray<View> itemViews;

    public AudioContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attach set to false so the spacing line can be adjusted before addView
        // makes the row this frame's only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.toutiao__audio_content_view, this, false);
        title = (TextView) view.findViewById(R.id.news_list_card_title);
        moreButton = (TextView) view.findViewById(R.id.toutiao__item_more);
        moreButton.setOnClickListener(this);
        container = (ViewGroup) view.findViewById(R.id.toutiao__audio_container);

        View spacingLine = view.findViewById(R.id.toutiao__spacing_line);
        // The cast requires the spacing line's parent in the inflated layout to be a LinearLayout;
        // any other parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) spacingLine.getLayoutParams();
        if (layoutParams != null) {
            // Makes the spacing line a 1-pixel divider, inset on both sides by the list's side
            // padding.
            layoutParams.height = 1;
            layoutParams.leftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding);
            layoutParams.rightMargin = layoutParams.leftMargin;
            spacingLine.setLayoutParams(layoutParams);
        }

        addView(view);
        itemViews = new SparseArray<>();
    }

    public void setTopSpacingVisible(boolean visible) {
        // Looked up on every call rather than cached. If the layout has no such view, the call
        // does nothing.
        View topLine = findViewById(R.id.toutiao__top_spacing_line);
        if (topLine != null) {
            topLine.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setData(HomeHeaderEntity header) {
        // A null header or an empty list hides the card. The tag is still set below, so a later
        // click always sees the current header.
        if (header == null || CollectionUtils.isEmpty(header.articleList)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        setTag(header);
        // A non-null but empty list still runs the loops below. The second loop then hides every
        // existing child.
        if (header == null || header.articleList == null) {
            return;
        }

        ArticleListAdapter adapter = new ArticleListAdapter(header.articleList, new ListConfigHolder.Builder().build());
        // Reuse existing child views and append the ones still missing
        for (int i = 0; i < header.articleList.size(); i++) {
            // getChildAt returns null past the last child, which marks the view as new. The
            // adapter then inflates a view and it is inserted at position i. Example: with 2
            // children and 4 articles, positions 0 and 1 are reused and views are added at 2 and
            // 3.
            View view = container.getChildAt(i);
            boolean add = false;
            if (view == null) {
                add = true;
            }
            view = adapter.getView(i, view, container);
            view.setVisibility(VISIBLE);
            if (add) {
                container.addView(view, i);
            }
            view.setTag(R.id.toutiao__tag_item, header.articleList.get(i));
            view.setOnClickListener(this);
        }
        // Children left over from a longer earlier list stay in the container but are hidden.
        // Example: with 5 children and 3 articles, positions 3 and 4 are set to GONE.
        for (int i = header.articleList.size(); i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }

        // The more button is shown only when there are three or more articles.
        if (header.articleList.size() < 3) {
            moreButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // There is no id check for items. Any click that does not come from the more button is
        // treated as an item click and reads its article from the item tag.
        if (v.getId() == R.id.toutiao__item_more) {
            HomeHeaderEntity header = (HomeHeaderEntity) getTag();
            if (header != null) {
                SubVideoOrAudioListActivity.start(header.title, header.ownerId);
            }
        } else {
            final ArticleListEntity articleListEntity = (ArticleListEntity) v.getTag(R.id.toutiao__tag_item);
            if (articleListEntity != null) {
                // The category id is passed as a string; the remaining arguments are fixed values.
                ArticleOpener.open(getContext(), articleListEntity, "" + articleListEntity.getCategoryId(), null, -1L, -1);
            }
        }
    }

}
