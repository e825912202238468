/*
 * Feeds a ViewPager with question topics. Each page is a newly inflated view that AskItemHolder
 * fills from one TopicListJsonData: a title, a best-answer excerpt read from the topic's extra
 * JSON, the author's avatar and name, and an answer count. setData swaps the list and triggers a
 * refresh. Because getItemPosition always reports POSITION_NONE, every existing page is destroyed
 * and rebuilt on that refresh. A click on a page records a tracking event and then opens the topic
 * through OpenTopicTask.
 */
package home.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.saturn.core.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.calmetec.utils.ContextUtils;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.xiaomi.android.wz.R;

import com.alibaba.fastjson.JSON;

import imageloader.ImageLoader;
import task.OpenTopicTask;

import java.util.ArrayList;
import java.util.List;

public class AskContentAdapter extends PagerAdapter {
    private static final String TAG = "AskContentAdapter";
    /**
     * Starts empty, so getCount is 0 before setData. setData stores the caller's list reference
     * rather than copying it.
     */
    private List<TopicListJsonData> dataList = new ArrayList<>();
    private Context context;

    public AskContentAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored and the previous pages stay on screen, so this method cannot
     * clear the pager.
     */
    public void setData(List<TopicListJsonData> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(final ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Views are never recycled: each call inflates a new layout and returns the view itself as the
     * page key. That lets isViewFromObject compare by identity and lets destroyItem cast the key
     * back to a View.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View contentView = View.inflate(context, R.layout.wz__view_home_saturn_ask_item, null);
        AskItemHolder holder = new AskItemHolder(contentView);
        holder.bind(dataList.get(position));
        container.addView(contentView);
        return contentView;
    }

    @Override
    public int getItemPosition(final Object object) {
        // 返回 POSITION_NONE 来保证每次数据不一样时都刷新
        return POSITION_NONE;
    }

    public static class AskItemHolder {
        private View rootView;

        private TextView titleTextView;
        private TextView answerTextView;
        private ImageView avatarImageView;
        private TextView nameTextView;
        private TextView countTextView;

        public AskItemHolder(View rootView) {
            this.rootView = rootView;
            titleTextView = (TextView) rootView.findViewById(R.id.wz__view_ask_title);
            answerTextView = (TextView) rootView.findViewById(R.id.wz__view_ask_answer);
            avatarImageView = (ImageView) rootView.findViewById(R.id.wz__view_ask_user_logo);
            nameTextView = (TextView) rootView.findViewById(R.id.wz__view_ask_user_name);
            countTextView = (TextView) rootView.findViewById(R.id.wz__view_ask_count);
        }


        /**
         * A null entry leaves the inflated view unfilled and without a click listener.
         */
        public void bind(TopicListJsonData data) {
            if (data != null) {
                fillContent(data);
                bindClick(data);
            }
        }

        private void fillContent(TopicListJsonData data) {
            // Falls back to the summary when the title is null or empty.
            String title = TextUtils.isEmpty(data.getTitle()) ? data.getSummary() : data.getTitle();
            titleTextView.setText(title);
            // A parse failure is caught and logged and leaves the answer text untouched. The
            // author and count fields below are still filled.
            if (!TextUtils.isEmpty(data.getExtraData())) {
                try {
                    TopicAskExtraJsonData extraJsonData = JSON.parseObject(data.getExtraData(), TopicAskExtraJsonData.class);
                    if (extraJsonData != null && extraJsonData.getBestAnswer() != null) {
                        answerTextView.setText(buildAnswerText(extraJsonData.getBestAnswer().getContent()));
                    }
                } catch (Exception e) {
                    Logger.d(TAG, "refreshData exception=" + e);
                }
            }
            if (data.getAuthor() != null) {
                ImageLoader.displayImage(avatarImageView, data.getAuthor().getAvatar(), R.drawable.wz__ic_home_user_logo, R.drawable.wz__ic_home_user_logo, null);
                nameTextView.setText(data.getAuthor().getName());
            }
            // Shows the comment count followed by a label; a count of 12 gives "12  回答".
            countTextView.setText(data.getCommentCount() + "  回答");
        }

        /**
         * The listener captures this holder's data, so each page opens the topic it was bound
         * with. The tracking call runs before the task starts.
         */
        private void bindClick(final TopicListJsonData data) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.CarQaPage.clickQuestionList();
                    new OpenTopicTask(data.getTopicType(), data.getTopicId(), 0L, 0L).execute();
                }
            });
        }

        /**
         * Returns an empty string for a null or empty answer, so the view shows no lone icon.
         */
        private CharSequence buildAnswerText(String answerString) {
            if (TextUtils.isEmpty(answerString)) {
                return "";
            }
            SpannableStringBuilder builder = new SpannableStringBuilder();
            // Two leading spaces: the first is covered by the icon span below and the second
            // separates the icon from the answer. For "abc" the text is "  abc" and only index 0
            // becomes the icon.
            builder.append("  ").append(answerString);
            Drawable drawable = ContextUtils.getDrawable(R.drawable.wz__ic_ask_answer);
            // ImageSpan draws within the drawable's bounds, so without setting them to the
            // intrinsic size the icon would have no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return builder;
        }
    }
}
