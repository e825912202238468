package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.parallelvehicle.lib.R;
import cn.callalin.android.parallelvehicle.model.entity.BrandEntity;
import cn.callalin.android.parallelvehicle.utils.ImageUtils;
import cn.callalin.android.ui.adapter.BaseListAdapter;

import java.util.List;

/** Cells of the brand grid: logo and name. */
public class BrandGridAdapter extends BaseListAdapter<BrandEntity> {
    private final Context context;

    public BrandGridAdapter(Context context, List<BrandEntity> list) {
        super(list);
        this.context = context;
    }

    public void setData(List<BrandEntity> list) {
        setDataList(list);
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(BrandEntity item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.piv__brand_grid_item, parent, false);
        }
        ImageUtils.loadImage((ImageView) convertView.findViewById(R.id.iv_logo), item.getLogoUrl());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getName());
        return convertView;
    }
}
