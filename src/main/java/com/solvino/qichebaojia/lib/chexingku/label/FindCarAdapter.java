/*
 * Binds a list of FindCarEntity to rows of a new-car list. Each row shows a logo, an upgrade
 * badge, the name, the price range, the launch date, an upcoming marker and a recommended dot. The
 * constructor keeps the given list by reference and loads the two badge backgrounds. getView
 * reuses rows through ViewHolder tags. setRecommendSerial supplies the comma-separated ids that
 * decide which rows show the dot.
 */
package com.solvino.qichebaojia.lib.chexingku.label;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.core.utils.Logger;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.FindCarEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

/**
 * Description: 车系列表
 */

public class FindCarAdapter extends BaseAdapter {

    /**
     * The context must be non-null for getView to inflate new rows. If resources are null, the
     * badge drawables stay null and badges get no background.
     */
    public FindCarAdapter(List<FindCarEntity> list, Context context){
        this.list = list;
        if (context != null) {
            inflater = LayoutInflater.from(context);
            if (context.getResources() != null) {
                updateDrawable = context.getResources().getDrawable(R.drawable.bj__find_upgrade_shape);
                changeDrawable = context.getResources().getDrawable(R.drawable.bj__find_change_shape);
            }
        }
    }

    private LayoutInflater inflater;
    private List<FindCarEntity> list;
    private Drawable changeDrawable, updateDrawable;
    /**
     * This stays null until setRecommendSerial is called; while it is null, no row shows the dot.
     */
    private List<String> recommendSerialList;

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position){
        // The position doubles as the id, so ids follow list order rather than the entity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final FindCarEntity entity = list.get(position);
        final ViewHolder holder;
        // Child views are looked up only for new rows; recycled rows reuse the holder from the
        // tag. Because of this, every view below is set in both branches of each check, so no
        // value is left over from an earlier entity.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.bj__find_new_car_item, parent, false);
            holder = new ViewHolder();
            holder.tvUpdate = (TextView) convertView.findViewById(R.id.tvUpdate);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            holder.tvSaleTime = (TextView) convertView.findViewById(R.id.tvSaleTime);
            holder.tvAboutToSale = (TextView) convertView.findViewById(R.id.tvImmediately);
            holder.ivCar = (ImageView) convertView.findViewById(R.id.ivCar);
            holder.vCircle = convertView.findViewById(R.id.vCircle);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Logger.i("findcarAdapter=>", entity.getLogo() + "<=null?");
        // ivCar
        ImageUtils.getImageLoader().displayImage( entity.getLogo(),
                holder.ivCar, PublicConstant.displayImageOptions);

        //tvUpdate
        if (StringUtils.isEmpty(entity.getUpgradeStatus())) {
            holder.tvUpdate.setVisibility(View.GONE);
        } else {
            holder.tvUpdate.setVisibility(View.VISIBLE);
            holder.tvUpdate.setText(entity.getUpgradeStatus());
            // The status "垂直换代" gets updateDrawable; any other non-empty status gets
            // changeDrawable.
            if (entity.getUpgradeStatus().equals("垂直换代")) {
                holder.tvUpdate.setBackgroundDrawable(updateDrawable);
            } else {
                holder.tvUpdate.setBackgroundDrawable(changeDrawable);
            }
        }
        //tvTitle
        holder.tvTitle.setText(entity.getSerialName());
        //tvPrice
        Logger.i("findcarAdapter=>", entity.getMinPrice() + "<=minprice?");
        Logger.i("findcarAdapter=>", entity.getMaxPrice() + "<=maxprice?");
        holder.tvPrice.setText(Utils.formatPrice(Float.valueOf(entity.getMinPrice()),
                Float.valueOf(entity.getMaxPrice())));

        //tvSaleTime
        Calendar c = Calendar.getInstance();
        // getListedTime is treated as epoch milliseconds. The pattern pads month and day to two
        // digits, for example month 3 day 5 renders as "03月05日", followed by "开售".
        c.setTimeInMillis(entity.getListedTime());
        // A new Formatter is made for each row because a Formatter appends to its output, and a
        // shared one would join dates from earlier rows.
        Formatter fmt = new Formatter(Locale.CHINA);
        String timeStr = fmt.format("%1$tY年%1$tm月%1$td日", c).toString();
        holder.tvSaleTime.setText(timeStr + "开售");

        //tvAbout
        if(entity.isHasUpcoming()){
            holder.tvAboutToSale.setVisibility(View.VISIBLE);
        }else{
            holder.tvAboutToSale.setVisibility(View.GONE);
        }

        // vCircle
        if (recommendSerialList != null
                && recommendSerialList.contains(entity.getSerialId() + "")) {
            holder.vCircle.setVisibility(View.VISIBLE);
        } else {
            holder.vCircle.setVisibility(View.GONE);
        }

        return convertView;

    }

    static class ViewHolder {
        TextView tvUpdate;
        TextView tvTitle;
        TextView tvPrice;
        /** 开售时间*/
        TextView tvSaleTime;
        /** 即将推出*/
        TextView tvAboutToSale;
        ImageView ivCar;
        View vCircle;
    }

    /**
     * @param serialIds 以逗号分隔的推荐车系id
     */
    public void setRecommendSerial(String serialIds) {
        // Null or empty input gives an empty list, which hides every dot. Rows already on screen
        // change only after the adapter redraws them.
        recommendSerialList = !TextUtils.isEmpty(serialIds) ? Arrays.asList(serialIds.split(",")) : Collections.EMPTY_LIST;
    }
}
