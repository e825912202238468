/*
 * Search result card for an encyclopedia-style article. The card inflates its layout once in init,
 * whichever constructor is used. bind then fills it per result: it hides the card for a null
 * article. Otherwise it shows the keyword in red, an optional thumbnail sized to a third of the
 * row, and the article title. It also wires a tap on the card to open the article.
 */
package cn.callalin.android.qichetoutiao.lib.search.views;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.ToutiaoImageOptions;
import cn.callalin.android.qichetoutiao.lib.detail.ThumbnailUtil;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.util.ArticleOpener;

public class SearchBaikeView extends LinearLayout {

    private TextView title;
    private TextView content;
    private ImageView image;

    public SearchBaikeView(Context context) {
        super(context);
        init();
    }

    public SearchBaikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBaikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates into this view itself, then caches child views so bind does not look them up again.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.toutiao__view_search_baike, this);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.toutiao__list_item_selector);
        title = (TextView) findViewById(R.id.news_list_card_title);
        content = (TextView) findViewById(R.id.item_list_news_title);
        image = (ImageView) findViewById(R.id.item_list_news_right_image);
    }

    /**
     * Can be called again on the same view: visibility, image size and click target are all reset
     * on each call.
     */
    public void bind(String keyword, final ArticleListEntity article) {
        if (article == null) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            // The keyword is concatenated into HTML as is, so any markup it contains is
            // interpreted by Html.fromHtml.
            Spanned titleStr = Html.fromHtml("<font color='red'>" + keyword + "</font>_百科");
            title.setText(titleStr);
            // Only the first parsed thumbnail is shown. A null or empty array hides the image
            // view.
            String[] thumbnails = ThumbnailUtil.parseImages(article.getThumbnails());
            if (thumbnails != null && thumbnails.length > 0) {
                image.setVisibility(VISIBLE);
                // a third of the row width left after side padding and image gaps
                int realWidth = (CallalinConfig.getContext().getResources().getDisplayMetrics().widthPixels -
                        CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__list_left_right_padding) * 2 -
                        CallalinConfig.getContext().getResources().getDimensionPixelSize(R.dimen.toutiao__image_between) * 2
                ) / 3;
                // Integer math with a 3:2 aspect. For example, width 1080, side padding 30 and gap
                // 10 give (1080-60-20)/3 = 333 wide and 2*333/3 = 222 high.
                int realHeight = 2 * realWidth / 3;
                image.getLayoutParams().width = realWidth;
                image.getLayoutParams().height = realHeight;
                // Reassigning the same params object makes the view request a new layout with the
                // changed size.
                image.setLayoutParams(image.getLayoutParams());
                ImageUtils.getImageLoader().displayImage(thumbnails[0], image, ToutiaoImageOptions.options);
            } else {
                image.setVisibility(GONE);
            }
            content.setText(article.getTitle() + "");
            // The listener captures this article, so rebinding replaces it with one for the new
            // article.
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleOpener.open(CallalinConfig.getCurrentActivity(), article);
                }
            });
        }
    }
}
