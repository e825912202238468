/*
 * Compound view for one review category: a label, a RatingBar and a text naming the satisfaction
 * level of the current rating. The category text comes from the XML attribute or from
 * setCategoryText. The child views exist only after onFinishInflate inflates the layout, so
 * setScore needs that to have run first. Each rating change updates the satisfaction text and is
 * then passed on to the registered OnRatingBarChangeListener.
 */
package com.solvino.qichebaojia.lib.chexingku.publishpraise.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class PraiseRating extends FrameLayout {

    /**
     * Kept so that text set before the children exist is applied when onFinishInflate runs.
     */
    private String categoryText;
    private RatingBar praiseRatingBar;
    private TextView praiseCategoryTv;
    TextView praiseSatisfactionTv;
    OnRatingBarChangeListener onRatingBarChangeListener;

    public OnRatingBarChangeListener getOnRatingBarChangeListener() {
        return onRatingBarChangeListener;
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener onRatingBarChangeListener) {
        this.onRatingBarChangeListener = onRatingBarChangeListener;
    }

    public PraiseRating(Context context) {
        super(context);
        init(null);
    }

    public PraiseRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PraiseRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public PraiseRating(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Only the XML constructors pass attributes; with null nothing is read and categoryText stays
     * null. The TypedArray is recycled right after the single attribute is read.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext()
                    .obtainStyledAttributes(attrs,
                            R.styleable.BjPraiseRating);
            if (a != null) {
                categoryText = a.getString(R.styleable.BjPraiseRating_bj__category_text);
                a.recycle();
            }
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // contentView is this view itself.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_widget_publishpraise_rating, this, true);

        praiseCategoryTv = (TextView) contentView.findViewById(R.id.ratingCategory);
        praiseSatisfactionTv = (TextView) contentView.findViewById(R.id.ratingSatistaction);
        praiseRatingBar = (RatingBar) contentView.findViewById(R.id.ratingRating);

        // An empty or missing category text keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(categoryText)) {
            praiseCategoryTv.setText(categoryText);
        }
        praiseRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Buckets include their upper bound: 0 shows the placeholder 满意度, 0.5 or 1 gives
                // 不满意, 2.5 gives 一般, and 5 gives 很满意. A value above 5 leaves the text unchanged.
                if (rating <= 0) {
                    praiseSatisfactionTv.setText("满意度");
                } else if (rating <= 1) {
                    praiseSatisfactionTv.setText("不满意");
                } else if (rating <= 2) {
                    praiseSatisfactionTv.setText("不太满意");
                } else if (rating <= 3) {
                    praiseSatisfactionTv.setText("一般");
                } else if (rating <= 4) {
                    praiseSatisfactionTv.setText("满意");
                } else if (rating <= 5) {
                    praiseSatisfactionTv.setText("很满意");
                }
                // The label is updated before the listener runs, so the listener already sees the
                // new text.
                if (onRatingBarChangeListener != null) {
                    onRatingBarChangeListener.onRatingChanged(PraiseRating.this, ratingBar, rating, fromUser);
                }
            }
        });
    }

    /**
     * The listener receives the PraiseRating as well as the bar, so one listener can tell several
     * rating rows apart.
     */
    public interface OnRatingBarChangeListener {

        /**
         * Notification that the rating has changed.
         *
         * @param parent The PraiseRating that contains the rating bar.
         * @param ratingRating The RatingBar whose rating has changed.
         * @param rating  The current rating.
         * @param fromUser True if the rating change was initiated by the user.
         */
        void onRatingChanged(PraiseRating parent, RatingBar ratingRating, float rating, boolean fromUser);

    }

    public void setScore(float score) {
        // setRating fires the change listener set in onFinishInflate, so a score set in code also
        // updates the text and notifies the listener.
        praiseRatingBar.setRating(score);
    }

    public void setCategoryText(String category) {
        this.categoryText = category;
        // Before inflation only the field is stored and onFinishInflate applies it later; unlike
        // there, an empty value here does replace the label.
        if (praiseCategoryTv != null) {
            praiseCategoryTv.setText(this.categoryText);
        }
    }
}
