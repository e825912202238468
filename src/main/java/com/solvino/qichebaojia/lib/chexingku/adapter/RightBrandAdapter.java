/*
 * Builds a sectioned list of car series, with one section per FactoryEntity, a header showing the
 * factory name, and one row per SerialEntity from its getLists(). Each row shows status,
 * parallel-import and new-energy tags, and a price whose color and text depend on the current
 * SerialListTabType. It also shows a circle marker when the series id is in the recommended list.
 * getItemView reads recommendSerialList, so setRecommendSerials must be called before any row is
 * bound.
 */
package com.solvino.qichebaojia.lib.chexingku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.FactoryEntity;
import com.solvino.qichebaojia.lib.api.data.SerialEntity;
import com.solvino.qichebaojia.lib.chexingku.data.SerialListTabType;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RightBrandAdapter extends SectionedBaseAdapter {

    private ViewHolder mViewHolder;

    private Context mContext;
    private List<FactoryEntity> data = null;
    private SerialListTabType serialListTabType = SerialListTabType.ZS;

    /**
     * Filled only by setRecommendSerials, as either the split ids or an empty list.
     */
    private List<String> recommendSerialList;

    static class ViewHolder{
        ImageView ivCar;
        TextView tvCarSignStatus; // 标签：新车待上市
        TextView tvCarSignParallelImport; // 标签：平行进口
        TextView tvCarSignNewEnergy; // 标签：新能源
        TextView tvTitle;
        TextView tvPrice;
        TextView tvLevel; // 级别
        View  vCircle;
    }

    public RightBrandAdapter(Context mContext, List<FactoryEntity> data, SerialListTabType serialListTabType) {

        this.mContext = mContext;
        this.data = data;
        this.serialListTabType=serialListTabType;

    }

    //得到品牌词组首字母位置
    public int getPositionForSection(int section) {
        for (int i = 0; i < data.size(); i++) {
            String sortStr = data.get(i).getFactoryName();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public SerialEntity getItem(int section, int position) {
        // section indexes data, and position indexes that factory's series list.
        return data.get(section).getLists().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row returns the same id, 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data.size();
    }

    @Override
    public int getCountForSection(int section) {
        return data.get(section).getLists().size();
    }

    @Override
    public View getItemView(int section, final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bj__cxk_right_brand_list_item, null);

            mViewHolder.ivCar = ((ImageView) convertView.findViewById(R.id.ivCar));
            mViewHolder.tvCarSignStatus = (TextView) convertView.findViewById(R.id.tv_car_sign_status);
            mViewHolder.tvCarSignParallelImport = (TextView) convertView.findViewById(R.id.tv_car_sign_parallel_import);
            mViewHolder.tvCarSignNewEnergy = (TextView) convertView.findViewById(R.id.tv_car_sign_new_energy);
            mViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvLevel = ((TextView) convertView.findViewById(R.id.tvLevel));
            mViewHolder.vCircle = convertView.findViewById(R.id.vCircle);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        SerialEntity entity = getItem(section,position);

        ImageUtils.getImageLoader().displayImage(entity.getImgUrl(), mViewHolder.ivCar, PublicConstant.displayImageOptions);

        if(TextUtils.isEmpty(entity.getName())){
            mViewHolder.tvTitle.setVisibility(View.GONE);
        } else {
            mViewHolder.tvTitle.setVisibility(View.VISIBLE);
            mViewHolder.tvTitle.setText(entity.getName());
        }

        // When a series is both upcoming and new, only the upcoming text is shown, because that
        // branch is checked first.
        if(entity.isHasUpcoming()){
            mViewHolder.tvCarSignStatus.setVisibility(View.VISIBLE);
            mViewHolder.tvCarSignStatus.setText("即将上市");
        } else if(entity.isHasNewCar()) {
            mViewHolder.tvCarSignStatus.setVisibility(View.VISIBLE);
            mViewHolder.tvCarSignStatus.setText("新上市");
        } else {
            mViewHolder.tvCarSignStatus.setVisibility(View.GONE);
        }

        if(entity.isHasParallelImport()){
            mViewHolder.tvCarSignParallelImport.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.tvCarSignParallelImport.setVisibility(View.GONE);
        }

        if(entity.isHasNewEnergy()){
            mViewHolder.tvCarSignNewEnergy.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.tvCarSignNewEnergy.setVisibility(View.GONE);
        }

        mViewHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));
        // The first SerialListTabType constant gets the main color and every other constant gets
        // gray.
        if(serialListTabType.ordinal() == 0){
            mViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }else{
            mViewHolder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.bj_gray));
        }


        //还未发售的车，价格显示“暂未发售”
        if(serialListTabType.ordinal() == 2){
            // For the third constant this replaces the formatted price text, while keeping the
            // gray color chosen above.
            mViewHolder.tvPrice.setText("暂未发售");
        }

        if(TextUtils.isEmpty(entity.getLevel())){
            mViewHolder.tvLevel.setVisibility(View.GONE);
        } else {
            mViewHolder.tvLevel.setVisibility(View.VISIBLE);
            mViewHolder.tvLevel.setText(entity.getLevel());
        }


        // The id is turned into a string to match the split tokens exactly. Tokens are not
        // trimmed, so for "12, 34" the id 34 does not match " 34".
        if (recommendSerialList.contains(entity.getId() + "")) {
            mViewHolder.vCircle.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.vCircle.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        FactoryEntity entity = data.get(section);
        LinearLayout mLayout;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with the parent but without attaching keeps the header's layout
            // parameters.
            mLayout = (LinearLayout) inflater.inflate(R.layout.bj__cxk_right_brand_list_header, parent, false);
        } else {
            // A recycled header is assumed to be the LinearLayout inflated above.
            mLayout = (LinearLayout) convertView;
        }
        TextView tvFactory = (TextView) mLayout.findViewById(R.id.tvFactory);
        tvFactory.setText(entity.getFactoryName());

        return mLayout;
    }

    public void setSerialListTabType(SerialListTabType serialListTabType){
        this.serialListTabType=serialListTabType;
    }

    /**
     * Example: "12,34" gives ["12", "34"]. Null or empty gives an empty list, so no row shows the
     * circle. Arrays.asList returns a fixed-size list backed by the split array.
     */
    public void setRecommendSerials(String recommendSerialWords) {
        if (!TextUtils.isEmpty(recommendSerialWords)) {
            String[] recommendSerials = recommendSerialWords.split(",");
            recommendSerialList = Arrays.asList(recommendSerials);
        } else {
            recommendSerialList = Collections.emptyList();
        }
    }
}
