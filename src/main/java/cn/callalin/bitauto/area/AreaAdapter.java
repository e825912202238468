/*
 * A list adapter that shows each CityEntity's name with an optional arrow marking entries that
 * have nested items. getView reuses rows through a ViewHolder stored in each row's tag, and reads
 * the arrow decision from the entity's child list.
 */
package cn.callalin.bitauto.area;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.data.CityEntity;

public class AreaAdapter extends BaseListAdapter<CityEntity> {

    private ViewHolder mHolder;

    /**
     * Defaults to true; AreaCityFragment turns it off for its list of cities.
     */
    private boolean mShowArrow = true;

    public boolean isShowArrow() {
        return mShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        this.mShowArrow = showArrow;
    }

    public AreaAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__comm_area_list_item, null);
            mHolder = new ViewHolder();
            mHolder.tvArea = (TextView) convertView.findViewById(R.id.tvArea);
            mHolder.ivArrow = (ImageView) convertView.findViewById(R.id.ivArrow);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        CityEntity entity = getItem(position);
        mHolder.tvArea.setText(entity.getName());
        // With arrows enabled, a row shows one only when its entity's child list is non-empty. The
        // GONE branches also reset recycled rows that showed an arrow earlier.
        if (mShowArrow) {
            if (getData().get(position).getList().size() > 0) {
                mHolder.ivArrow.setVisibility(View.VISIBLE);
            } else {
                mHolder.ivArrow.setVisibility(View.GONE);
            }
        }else{
            mHolder.ivArrow.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvArea;
        ImageView ivArrow;
    }


}
