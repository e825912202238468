/*
 * Renders each series in one ranking as a single HTML text line: the 1-based rank, the series
 * name, then a grey suffix chosen by the ranking code. The code is set at construction. It can be
 * replaced with setCode, which the parent list adapter calls before notifyDataSetChanged when it
 * reuses this adapter.
 */
package com.solvino.qichebaojia.lib.paihangbang.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.List;

/**
 * 排行榜主界面中的子列展示用
 */
public class PaiHangBangListSubItemAdapter extends BaseListAdapter<SerialSimpleEntity> {

    /**
     * Reassigned on each getView, either from a new inflate or from the recycled view's tag.
     */
    private ViewHolder viewHolder;
    private int code;

    public PaiHangBangListSubItemAdapter(Context context, int code, List<SerialSimpleEntity> datas) {
        super(context);
        this.code = code;
        setData(datas);
    }

    public void setCode(int code) {
        this.code = code;
    }

    static class ViewHolder {
        TextView tvContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bj__paihangbanglist_sub_item_1, null);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SerialSimpleEntity desc2settings = getItem(position);

        // For position 0, name X and code 3, the markup is "1 X<font
        // color=\"#999999\">-降…</font>". Html.fromHtml turns the font tag into a colour span.
        StringBuilder s = new StringBuilder();
        s.append(position + 1);
        s.append(" ");
        s.append(desc2settings.getSerialName());

        // 根据榜单code决定显示 厂商指导价中的最小价格 or 降价金额
        s.append("<font color=\"#999999\">");
        s.append("-");
        // Codes 1 and 2 append the formatted minimum price with "起", and code 3 appends "降" plus
        // the decline. Any other code leaves only "-" inside the grey span.
        switch (code) {
            case 1:
            case 2:
                s.append(Utils.formatPrice(desc2settings.getMinPrice()) + "起");
                break;
            case 3:
                s.append("降" + Utils.formatPrice(desc2settings.getDecline()));
                break;
            default:
                break;
        }
        s.append("</font>");

        viewHolder.tvContent.setText(Html.fromHtml(s.toString()));

        return convertView;
    }
}
