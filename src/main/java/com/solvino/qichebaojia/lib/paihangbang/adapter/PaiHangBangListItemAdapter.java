/*
 * Binds the main ranking screen, one row per ranking entity. Each row shows a type logo, the
 * chosen price range, the ranking name and an embedded fixed-length list of its series. The
 * embedded list's adapter is created on the first bind of a row view and refilled on later binds.
 * The price label comes from setPrice or, when that is empty, from the stored price-range
 * preference, with "全部" or "不限" shown as "全部价格".
 */
package com.solvino.qichebaojia.lib.paihangbang.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.PaiHangBangEntity;
import com.solvino.qichebaojia.lib.api.data.SerialSimpleEntity;
import com.solvino.qichebaojia.lib.paihangbang.data.PaiHangType;
import com.solvino.qichebaojia.lib.utils.PreferencePriceUtil;
import com.solvino.qichebaojia.lib.widget.FixedLengthLinearLayoutListView;

import java.util.HashMap;
import java.util.List;

/**
 * 排行榜主界面展示用
 */
public class PaiHangBangListItemAdapter extends BaseListAdapter<PaiHangBangEntity> {

    // 排行榜类型和Logo的Image资源的ID对应表
    private final static HashMap<PaiHangType, Integer> LOGO_MAPPING = new HashMap<PaiHangType, Integer>();

    static {
        // Only three types have a logo; for any other type getView makes no displayImage call.
        LOGO_MAPPING.put(PaiHangType.XLZD, R.drawable.bj__paihangbang_logo_1);
        LOGO_MAPPING.put(PaiHangType.GZZD, R.drawable.bj__paihangbang_logo_2);
        LOGO_MAPPING.put(PaiHangType.JFZD, R.drawable.bj__paihangbang_logo_3);
    }

    /**
     * Reassigned on each getView and valid only within that call.
     */
    private ViewHolder viewHolder;
    /**
     * Shared by all rows. Once getView fills it from preferences or normalizes it, later rows
     * reuse that value until setPrice replaces it.
     */
    private String price;

    public PaiHangBangListItemAdapter(Context context, List<PaiHangBangEntity> datas) {
        super(context);
        setData(datas);
    }

    static class ViewHolder {
        ImageView ivLogo; // 销量/月关注量/降价幅度logo图片
        TextView tvPrice; // 价格区间
        TextView tvName; // 月关注量/降价幅度/销量
        FixedLengthLinearLayoutListView lvContent; // 销量/月关注量/降价幅度榜单内容
    }

    /**
     * @param price 选择的车系价格
     */
    public void setPrice(String price) {
        // The new value shows only when rows are next bound; this method does not notify the list.
        this.price = price;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.bj__paihangbanglist_item__type_main, null);
            viewHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.lvContent = (FixedLengthLinearLayoutListView) convertView
                    .findViewById(R.id.lvContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaiHangBangEntity data = getItem(position);

        // The entity code is reduced by one before the type lookup, while the sub adapter below
        // gets the code unchanged.
        final PaiHangType paiHangType = PaiHangType.valueOf(data.getCode() - 1);
        if (LOGO_MAPPING.get(paiHangType) != null) {
            ImageUtils.getImageLoader().displayImage(
                    "drawable://" + String.valueOf(LOGO_MAPPING.get(paiHangType)), viewHolder.ivLogo,
                    PublicConstant.displayImageOptions);
        }


        // 设置销量/月关注量/降价幅度的内容
        int code = data.getCode();
        List<SerialSimpleEntity> dataList = data.getValue();
        // The first bind of a row view creates the sub adapter. Later binds cast the existing one,
        // set its data and code, and then notify it so the embedded list redraws.
        if (viewHolder.lvContent.getAdapter() == null) {
            PaiHangBangListSubItemAdapter xlzdSubAdapter = new PaiHangBangListSubItemAdapter(
                    getContext(), code, dataList);
            viewHolder.lvContent.setAdapter(xlzdSubAdapter);
        } else {
            PaiHangBangListSubItemAdapter xlzdSubAdapter = (PaiHangBangListSubItemAdapter) viewHolder.lvContent
                    .getAdapter();
            xlzdSubAdapter.setData(data.getValue());
            xlzdSubAdapter.setCode(data.getCode());
            xlzdSubAdapter.notifyDataSetChanged();
        }

        if (TextUtils.isEmpty(price)) {
            price = PreferencePriceUtil.getUserInfoPrefs().bjPriceRangeText().get();
        }
        // The check ignores case and applies to both the preference value and a value given
        // through setPrice. A stored "不限" becomes "全部价格".
        if ("全部".equalsIgnoreCase(price) || "不限".equalsIgnoreCase(price)) {
            price = "全部价格";
        }

        viewHolder.tvPrice.setText(price);
        viewHolder.tvName.setText(data.getName());

        return convertView;
    }
}
