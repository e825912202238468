/*
 * Binds user-submitted consumption reports to rows, showing fuel or electricity use per 100 km,
 * road condition, air conditioning on or off, and nickname. A single isElectric flag, set through
 * setElectric, decides which figure every row reads. It must be set before the list binds, or the
 * rows rebound afterward. Row backgrounds alternate by position.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarFuelUserEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

/**
 * 车系油耗-用户反馈
 */
public class UserOilConsumptionAdapter extends BaseListAdapter<CarFuelUserEntity> {

    private ViewHolder viewHolder;

    /**
     * Shared by all rows and false by default, so without setElectric every row shows the fuel
     * figure.
     */
    private boolean isElectric ;

    public UserOilConsumptionAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cxing_you_dian_hao_user_list_item, null);
            viewHolder.tvYouDianHao = convertView.findViewById(R.id.tvYouDianHao);
            viewHolder.tvLuKuang = convertView.findViewById(R.id.tvLuKuang);
            viewHolder.tvKongTiao = convertView.findViewById(R.id.tvKongTiao);
            viewHolder.tvNiCheng = convertView.findViewById(R.id.tvNiCheng);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CarFuelUserEntity item = getItem(position);
        // Even positions (0, 2, 4…) get a light tint and odd ones white; both branches set a color
        // because a recycled view keeps the background of the row it last showed.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(Color.parseColor("#FAF3F3"));
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(android.R.color.white));
        }
        if (isElectric) {
            // The figure is appended to an empty string and checked with Utils.isNullOrEmpty; when
            // that reports empty, the cell shows "--".
            viewHolder.tvYouDianHao.setText(Utils.isNullOrEmpty(item.getElectricity100km() + "") ? "--" : item.getElectricity100km() + "");
        } else {
            viewHolder.tvYouDianHao.setText(Utils.isNullOrEmpty(item.getFuel100km() + "") ? "--" : item.getFuel100km() + "");
        }
        viewHolder.tvLuKuang.setText(item.getTraffic());
        // Air conditioning is shown as 开 when on and 关 when off.
        viewHolder.tvKongTiao.setText(item.isConditioning() ? "开" : "关");
        viewHolder.tvNiCheng.setText(item.getUserNickName());
        return convertView;
    }

    static class ViewHolder {

        TextView tvYouDianHao; // 油耗/电耗
        TextView tvLuKuang; // 路况
        TextView tvKongTiao; // 空调
        TextView tvNiCheng; // 昵称
    }


    public void setElectric(boolean electric) {
        this.isElectric = electric;
    }
}
