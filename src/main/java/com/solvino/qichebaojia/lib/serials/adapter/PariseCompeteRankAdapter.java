/*
 * Fills a ranking list in which each row shows a car series' rank, name, price range, score, logo
 * and factory. Rows are recycled through a ViewHolder stored in the row's tag. Rows 0 to 2 get
 * badge backgrounds instead of a number. The series id given to the constructor marks its own row
 * with the ivSelf image.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.PariseCompeteRankEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

public class PariseCompeteRankAdapter extends BaseListAdapter<PariseCompeteRankEntity> {

    /**
     * One holder shared across getView calls, reassigned on each call either to a new holder or to
     * the tag of the recycled view.
     */
    private ViewHolder mViewHolder;
    /**
     * Compared with each entity's getSerialId() to decide which row shows ivSelf.
     */
    private int serialId;

    static class ViewHolder {
        TextView tvRanking;
        TextView tvSerialName;
        TextView tvPrice;
        TextView tvScore;
        TextView tvFactoryName;
        ImageView ivCar;
        ImageView ivSelf;
    }

    public PariseCompeteRankAdapter(Context context, int serialId){
        super(context);
        this.serialId=serialId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no row to reuse, so the layout is inflated and its views are
        // looked up once and cached in the tag; later calls only read the tag back.
        if (null == convertView) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__parise_compete_list_item, null);

            mViewHolder.tvRanking = (TextView) convertView.findViewById(R.id.tvRanking);
            mViewHolder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            mViewHolder.tvSerialName = (TextView) convertView.findViewById(R.id.tvSerialName);
            mViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mViewHolder.tvFactoryName = (TextView) convertView.findViewById(R.id.tvFactoryName);
            mViewHolder.tvScore = (TextView) convertView.findViewById(R.id.tvScore);
            mViewHolder.ivSelf = (ImageView) convertView.findViewById(R.id.ivSelf);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        PariseCompeteRankEntity entity = getItem(position);

        // The top three ranks show a badge image instead of the number
        if(position==0){
            mViewHolder.tvRanking.setText("");
            mViewHolder.tvRanking.setBackgroundResource(R.drawable.bj__paihang_01);
            mViewHolder.tvRanking.setPadding(0,3,0,0);
            mViewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_white));
        }else if(position==1){
            mViewHolder.tvRanking.setText("");
            mViewHolder.tvRanking.setBackgroundResource(R.drawable.bj__paihang_02);
            mViewHolder.tvRanking.setPadding(0,3,0,0);
            mViewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_white));
        }else if(position==2){
            mViewHolder.tvRanking.setText("");
            mViewHolder.tvRanking.setBackgroundResource(R.drawable.bj__paihang_03);
            mViewHolder.tvRanking.setPadding(0,3,0,0);
            mViewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_white));
        } else{
            // Ranks are 1-based, so position 3 shows "4". Every branch sets the text, background,
            // padding and colour, because a recycled view keeps what an earlier row set; a badge
            // row reused at position 5 would otherwise keep its badge.
            mViewHolder.tvRanking.setText(String.valueOf(position+1));
            mViewHolder.tvRanking.setBackgroundColor(getContext().getResources()
                    .getColor(android.R.color.transparent));
            mViewHolder.tvRanking.setPadding(0,0,0,0);
            mViewHolder.tvRanking.setTextColor(getContext().getResources().getColor(R.color.bj_gray));
        }


        String serialName = entity.getSerialName();
        // A null or empty name is shown as empty text rather than being passed to setText.
        if (Utils.isNullOrEmpty(serialName)) {
            mViewHolder.tvSerialName.setText("");
        } else {
            mViewHolder.tvSerialName.setText(serialName);
        }
        mViewHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(),entity.getMaxPrice()));
        // Concatenating with an empty string turns the score into text, so setText receives a
        // CharSequence.
        mViewHolder.tvScore.setText(""+entity.getScore());
        ImageUtils.getImageLoader().displayImage(entity.getLogoUrl(),mViewHolder.ivCar,PublicConstant.displayImageOptions);
        mViewHolder.tvFactoryName.setText(entity.getFactoryName());

        // Both branches set visibility, so that a recycled view that showed the marker hides it
        // again for other series.
        if(entity.getSerialId()==serialId){
            mViewHolder.ivSelf.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.ivSelf.setVisibility(View.GONE);
        }
        return convertView;
    }
}
