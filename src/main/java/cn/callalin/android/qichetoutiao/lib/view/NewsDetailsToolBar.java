/*
 * A bottom bar for the article page with back, write comment, comments with a count badge, like,
 * share and more buttons. init inflates the layout and creates the FavorManager that holds the
 * like state, so setArticleId must come before any like check. Until then articleId is 0. A single
 * click listener goes to the child buttons, and setOnToolbarActionListener turns their clicks into
 * back, like and open-comments actions. Day or night icons come from AppConfig.isNightMode in the
 * like methods and from the flag passed to applyTheme.
 */
package cn.callalin.android.qichetoutiao.lib.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.qichetoutiao.lib.R;
import cn.callalin.android.qichetoutiao.lib.api.FavorManager;
import cn.callalin.android.qichetoutiao.lib.util.AppConfig;

public class NewsDetailsToolBar extends LinearLayout {
    private ImageView btnBack;
    private View inputView;
    private ImageView writeCommentButton;
    private View commentButton;
    private ImageView likeButton;
    private ImageView shareButton;
    private ImageView moreButton;
    private TextView commentBadge;
    private ImageView imgCommentButton;
    private FavorManager favorManager;
    long articleId;

    public NewsDetailsToolBar(Context context) {
        super(context);
        init(context);
    }

    public NewsDetailsToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(final Context context) {
        View view = View.inflate(context, R.layout.toutiao__news_details_tool_bar, null);

        btnBack = (ImageView) view.findViewById(R.id.news_tool_bar_back);
        inputView = view.findViewById(R.id.news_details_input_view);

        writeCommentButton = (ImageView) view.findViewById(R.id.news_tool_bar_write_comment);
        commentButton = view.findViewById(R.id.news_tool_bar_comment);
        commentBadge = (TextView) view.findViewById(R.id.news_details_comment_badge);
        likeButton = (ImageView) view.findViewById(R.id.news_tool_bar_like);
        shareButton = (ImageView) view.findViewById(R.id.news_tool_bar_share);
        moreButton = (ImageView) view.findViewById(R.id.news_tool_bar_more);
        imgCommentButton = (ImageView) view.findViewById(R.id.news_tool_bar_img_comment);
        addView(view);

        // The long-press handler on the comment button is added only when the config flag is
        // exactly "7"; with any other value, long presses do nothing here.
        if ("7".equals(AppConfig.getConfigFlag())) {
            commentButton.setOnLongClickListener(new CommentLongClickListener(this));
        }
        // Created last in init; refreshLikeState, toggleLike and applyTheme all read it and would
        // fail if they ran earlier.
        favorManager = new FavorManager();
    }

    public void showBadge() {
        if (commentBadge != null) {
            commentBadge.setVisibility(View.VISIBLE);
        }
    }

    public void setBadgeText(String text) {
        if (commentBadge != null) {
            commentBadge.setText(text);
        }
    }

    public void hideBadge() {
        if (commentBadge != null) {
            commentBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the liked state in the button tag; toggleLike reads that tag, and a heart with no tag
     * yet counts as not liked, as its default icon shows.
     */
    public void refreshLikeState() {
        boolean isLiked = favorManager.isFavored(articleId);
        likeButton.setTag(isLiked);
        if (isLiked) {
            likeButton.setImageResource(AppConfig.isNightMode() ? R.drawable.toutiao__news_heart_checked_night : R.drawable.toutiao__news_heart_checked);
        } else if (AppConfig.isNightMode()) {
            likeButton.setImageResource(R.drawable.toutiao__news_heart_default_night);
        } else {
            likeButton.setImageResource(R.drawable.toutiao__news_heart_default);
        }
    }

    public void toggleLike() {
        boolean isNightMode = AppConfig.isNightMode();
        // Boolean.TRUE.equals treats a null tag, left before refreshLikeState ever ran, as not
        // liked.
        boolean isLiked = Boolean.TRUE.equals(likeButton.getTag());
        if (isLiked) {
            // The tag changes together with the icon, so the next toggle reverses this one without
            // asking FavorManager again.
            likeButton.setTag(false);

            if (isNightMode) {
                likeButton.setImageResource(R.drawable.toutiao__news_heart_default_night);
            } else {
                likeButton.setImageResource(R.drawable.toutiao__news_heart_default);
            }

            favorManager.removeFavor(articleId);
        } else {
            likeButton.setTag(true);
            if (isNightMode) {
                likeButton.setImageResource(R.drawable.toutiao__news_heart_checked_night);
            } else {
                likeButton.setImageResource(R.drawable.toutiao__news_heart_checked);
            }
            // Only the like path sends the broadcast and shows a short toast; unliking just
            // removes the favor quietly.
            favorManager.addFavor(articleId, 2);

            Intent intent = new Intent("cn.callalin.android.qichetoutiao.DO_ZAN");
            getContext().sendBroadcast(intent);

            Toast.makeText(getContext(), "收藏成功！将为您推荐更多类似内容", Toast.LENGTH_SHORT).show();
        }
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    /** type and extra name the kind of article (6: audio); the like state follows the id. */
    public void setArticleId(long articleId, int type, String extra) {
        // The id is stored first because refreshLikeState looks up the favor by it; type and extra
        // are not used here.
        setArticleId(articleId);
        refreshLikeState();
    }

    /** The badge shows the count, hidden at 0. */
    public void setCommentCount(int count) {
        // The text is set even when the badge ends up hidden, and a negative count also hides it:
        // 0 gives text "0" and GONE, 5 gives "5" and VISIBLE.
        setBadgeText(String.valueOf(count));
        if (count > 0) {
            showBadge();
        } else {
            hideBadge();
        }
    }

    /** Told of the bar's comment, login and share actions by the page that holds it. */
    public interface OnToolbarActionListener {
        void onCommentSuccess(Intent intent);

        void onLoginSuccess(Intent intent);

        boolean commentInCurrentPage();

        String getShareTitle();

        boolean doInterception();

        String getShareImageUrl();
    }

    /**
     * Back closes the page, the heart likes the article, the comment buttons open its comments;
     * nothing happens while the listener intercepts.
     */
    public void setOnToolbarActionListener(final OnToolbarActionListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before every button, so while doInterception returns true not
                // even back closes the page.
                if (listener.doInterception()) {
                    return;
                }
                // Back finishes the page only when the context is an Activity; in any other
                // context the click does nothing.
                if (v == btnBack && getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                } else if (v == likeButton) {
                    toggleLike();
                } else if (v == commentButton || v == writeCommentButton) {
                    Intent intent = new Intent(getContext(), cn.callalin.android.qichetoutiao.lib.activity.CommentActivity.class);
                    intent.putExtra("qc_extra_article_id", articleId);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * The listener goes to the six child buttons instead of the bar itself, so onClick always gets
     * the tapped child as v, and the share and more taps reach it as well, though this handler has
     * no branch for them.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        btnBack.setOnClickListener(onClickListener);
        writeCommentButton.setOnClickListener(onClickListener);
        commentButton.setOnClickListener(onClickListener);
        likeButton.setOnClickListener(onClickListener);
        shareButton.setOnClickListener(onClickListener);
        moreButton.setOnClickListener(onClickListener);
    }

    public void applyTheme(boolean isNightMode) {
        // The like state comes from FavorManager, not from the button tag: a liked heart keeps its
        // current icon and only the unliked heart is switched to the themed default.
        boolean isLiked = favorManager.isFavored(articleId);
        if (isNightMode) {
            setBackgroundResource(R.color.toutiao__background_main_night);
            inputView.setBackgroundResource(R.color.toutiao__background_main_night);
            btnBack.setImageResource(R.drawable.toutiao__news_back_night);
            writeCommentButton.setImageResource(R.drawable.toutiao__write_comment_night);
            imgCommentButton.setImageResource(R.drawable.toutiao__news_comment_night);
            if (!isLiked) {
                likeButton.setImageResource(R.drawable.toutiao__news_heart_default_night);
            }
            shareButton.setImageResource(R.drawable.toutiao__news_share_night);
            moreButton.setImageResource(R.drawable.toutiao__news_more_night);
            commentBadge.setBackgroundResource(R.drawable.toutiao__badge_night);
        } else {
            setBackgroundResource(R.color.toutiao__background_main_day);
            inputView.setBackgroundResource(R.color.toutiao__background_main_day);
            btnBack.setImageResource(R.drawable.toutiao__news_back);
            writeCommentButton.setImageResource(R.drawable.toutiao__write_comment);
            imgCommentButton.setImageResource(R.drawable.toutiao__news_comment);
            if (!isLiked) {
                likeButton.setImageResource(R.drawable.toutiao__news_heart_default);
            }
            shareButton.setImageResource(R.drawable.toutiao__news_share);
            moreButton.setImageResource(R.drawable.toutiao__news_more);
            commentBadge.setBackgroundResource(R.drawable.toutiao__badge_day);
        }
    }
}
