/*
 * Fills each row of a list of competing car series with the series logo, name, min–max price and
 * factory name, plus a rank marker based on the row's position. SimpleBaseAdapter supplies the row
 * layout through getItemResource and a holder whose getView finds child views. getItemView sets
 * those views and returns convertView. Because the rank comes only from the position, it reflects
 * the order of dataList as given.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;

import java.util.List;

public class CompeteSerialAdapter extends SimpleBaseAdapter<SerialEntity> {
    
    /**
     * Zero-based positions of the first three rows, which show a badge drawable instead of a
     * number.
     */
    private static final int RANKING_1 = 0;
    private static final int RANKING_2 = 1;
    private static final int RANKING_3 = 2;
    
    public CompeteSerialAdapter(Context context, List<SerialEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__comptete_serial_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
    
        ImageView imgIcon = (ImageView) holder.getView(R.id.iv_compete_serial_item_image);
        TextView tvTitle = (TextView) holder.getView(R.id.tv_compete_serial_item_title);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_compete_serial_item_price);
        TextView tvYear = (TextView) holder.getView(R.id.tv_compete_serial_item_description);
        TextView tvRanking = (TextView) holder.getView(R.id.tv_compete_serial_item_ranking);
        View vDivider = holder.getView(R.id.v_compete_serial_divider);
        
        // A null entry in dataList throws on the first getter below.
        SerialEntity serialEntity = getItem(position);
        
        ImageUtils.displayImage(imgIcon, serialEntity.getLogoUrl());
        tvTitle.setText(serialEntity.getName());
        // The min and max prices are merged into one display string by McbdUtils.formatPriceWithW.
        tvPrice.setText(McbdUtils.formatPriceWithW(serialEntity.getMinPrice(), serialEntity.getMaxPrice()));
        tvYear.setText(serialEntity.getFactoryName());
        
        switch (position) {
            case RANKING_1:
                // The text is cleared because rows are recycled. A convertView that last showed a
                // numbered rank would otherwise keep its number over the badge.
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_compete_ranking_top_1);
                break;
            case RANKING_2:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_compete_ranking_top_2);
                break;
            case RANKING_3:
                tvRanking.setText("");
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_compete_ranking_top_3);
                break;
            default:
                // Example: position 3 is the fourth row, so it shows "4" on the plain ranking
                // background.
                tvRanking.setText(String.valueOf(position + 1));
                tvRanking.setBackgroundResource(R.drawable.mcbd__bg_sales_ranking_icon);
                break;
        }

        // 最后一个不显示Divider
        vDivider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

}
