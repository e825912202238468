/*
 * Fills a pinned-header list of car models: each CarGroupEntity is a section and each CarEntity
 * from its getCartypes() is a row. Rows show the name, the average comment score with a rating
 * bar, the comment count and the minimum guide price. Headers show the group name, or the group's
 * year marked as stopped when the name is empty. setYear changes how row names are built, and
 * setData swaps the list reference without notifying the list, so both take effect on the next
 * redraw.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.utils.Utils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import java.util.List;

/**
 * 口碑 车款列表
 */
public class KouBeiCarAdapter extends SectionedBaseAdapter {

    private Context mContext;
    private List<CarGroupEntity> data;
    /**
     * Shared across getItemView calls and reassigned on each one, holding the holder of the row
     * being bound.
     */
    private ViewHolder mHolder;
    /**
     * Null until setYear is called, and while null, row names carry the year prefix.
     */
    private String mYear;

    public KouBeiCarAdapter(Context context, List<CarGroupEntity> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public CarEntity getItem(int category, int position) {
        return data.get(category).getCartypes().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getCartypes().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView,
                            ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_cx_kou_bei_car_list_item, null);

            mHolder = new ViewHolder();
            mHolder.tvCarName = (TextView) convertView.findViewById(R.id.tvCarName);
            mHolder.rbScore = (RatingBar) convertView.findViewById(R.id.rbScore);
            mHolder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            mHolder.tvFen = (TextView) convertView.findViewById(R.id.tvFen);
            mHolder.tvCommentCount = (TextView) convertView.findViewById(R.id.tvCommentCount);
            mHolder.tvGuidePrice = (TextView) convertView.findViewById(R.id.tvGuidePrice);
            mHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);

            convertView.setTag(mHolder);
        } else
            mHolder = (ViewHolder) convertView.getTag();

        CarEntity carEntity = getItem(section, position);
        // With mYear "2016" and a car year present, only the name is shown. With mYear "0", empty
        // or null, or with an empty car year, the car year and "款 " are put in front of the name.
        if (!"0".equals(mYear) && !TextUtils.isEmpty(mYear) && !TextUtils.isEmpty(carEntity.getYear())) {
            mHolder.tvCarName.setText(carEntity.getName());
        } else {
            mHolder.tvCarName.setText(carEntity.getYear() + "款 " + carEntity.getName());
        }
        // Concatenation turns the score into text, and Float.parseFloat below needs that text to
        // be a number whenever Utils.isNullOrEmpty lets it through.
        String scoreStr = "" + carEntity.getCommentScoreAvg();
        if (Utils.isNullOrEmpty(scoreStr)) {
            // Each branch sets the text, color and visibility of every score view, because a
            // recycled row keeps the state of the row it last showed.
            mHolder.tvScore.setText("暂无分数");
            mHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
            mHolder.tvFen.setVisibility(View.GONE);
            mHolder.tvFen.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
            mHolder.rbScore.setVisibility(View.GONE);
        } else {
            mHolder.tvScore.setText(Utils.formateScore(scoreStr));
            mHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.main_color));
            mHolder.tvFen.setVisibility(View.VISIBLE);
            mHolder.tvFen.setTextColor(mContext.getResources().getColor(R.color.main_color));
            mHolder.rbScore.setVisibility(View.VISIBLE);
            mHolder.rbScore.setRating(Float.parseFloat(scoreStr));
        }
        int commentCount = carEntity.getCommentCount();
        // Example: 12 comments give "(12人)" with the arrow shown; 0 or fewer give the no-comment
        // text and hide the arrow.
        if (commentCount > 0) {
            mHolder.tvCommentCount.setText("(" + commentCount + "人)");
            mHolder.ivArrow.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvCommentCount.setText("(暂无人评论)");
            mHolder.ivArrow.setVisibility(View.GONE);
        }
        // The price comes from the minimum guide price alone, with 0f passed as the second value.
        mHolder.tvGuidePrice.setText(Utils.formatPrice(carEntity.getMinGuidePrice(), 0f));

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView,
                                     ViewGroup parent) {
        CarGroupEntity category = data.get(section);
        String carGroupName = category.getName();

        LinearLayout layout;
        if (convertView == null) {
            // The inflater is taken from the parent's context rather than mContext. The pinned
            // layout's root must be a LinearLayout for the casts here and below.
            LayoutInflater inflator = (LayoutInflater) parent
                    .getContext().getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE);
            layout = (LinearLayout) inflator.inflate(R.layout.bj__cxk_cx_zongshu_yearcar_list_pinned, null);
        } else {
            layout = (LinearLayout) convertView;
        }

        String showName;
        if (Utils.isNullOrEmpty(carGroupName)) {
            // An empty group name falls back to the year plus a 停售 mark.
            showName = category.getYear() + "（停售）";
        } else {
            showName = carGroupName;
        }

        ((TextView) layout.findViewById(R.id.tvCategoryName)).setText(showName);
        return layout;
    }

    public void setYear(String year) {
        this.mYear = year;
    }

    public void setData(List<CarGroupEntity> carGroups) {
        // Replaces the reference only; counts and rows read the new list on the next redraw, which
        // this method does not trigger.
        data = carGroups;
    }

    public List<CarGroupEntity> getData() {
        return data;
    }

    static final class ViewHolder {
        TextView tvCarName;
        RatingBar rbScore;
        TextView tvScore;
        TextView tvFen;
        TextView tvCommentCount;
        TextView tvGuidePrice;
        ImageView ivArrow;
    }

}
