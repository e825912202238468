/*
 * Lists search-result serials, each row with a logo, a name and a price, plus a middle line and a
 * coloured count of matching models. The middle line shows fuel or electric consumption when order
 * is 1 and maker plus level otherwise. Tapping the model count opens a RightSelectGroupDialog
 * whose list is built by SearchDataResultRightAdapter. Picking a model there launches
 * ModelMainActivity with the model id, the model name and the serial id. Callers set total and
 * order through setTotal and setOrder; both start at 0, which gives every row a bottom divider and
 * the maker/level line.
 */
package com.solvino.qichebaojia.lib.xuanche.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultCarInfoEntity;
import com.solvino.qichebaojia.lib.api.data.SearchDataResultEntity;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.SerialOilConsumptionFragment;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.RightSelectGroupDialog;

public class SearchDataResultAdapter extends BaseListAdapter<SearchDataResultEntity> {
    /**
     * Row count used to find the last row; with the default 0 no position matches, so no row hides
     * its divider.
     */
    private int total;
    /**
     * Display mode: only the value 1 switches the middle line to consumption, and every other
     * value shows maker and level.
     */
    private int order;

    public SearchDataResultAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__xunche_search_result_data_list_item, null);
            mHolder.ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);
            mHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            mHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
            mHolder.tvSerialInfo = (TextView) convertView.findViewById(R.id.tvSerialInfo);
            mHolder.llCars = (LinearLayout) convertView.findViewById(R.id.llCars);
            mHolder.tvCars = (TextView) convertView.findViewById(R.id.tvCars);
            mHolder.vTop = convertView.findViewById(R.id.vTop);
            mHolder.vBottom = convertView.findViewById(R.id.vBottom);
            mHolder.tvYouDianHao = (TextView) convertView.findViewById(R.id.tvYouDianHao);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // With total 5, position 4 hides vBottom and positions 0 to 3 show it. The else branch
        // resets views recycled from a former last row, which would otherwise keep GONE.
        if (position == total - 1) {
            mHolder.vBottom.setVisibility(View.GONE);
        } else {
            mHolder.vBottom.setVisibility(View.VISIBLE);
        }
        mHolder.vTop.setVisibility(View.GONE);
        final SearchDataResultEntity entity = getItem(position);
        ImageUtils.getImageLoader().displayImage(entity.getLogo(), mHolder.ivLogo, PublicConstant.displayImageOptions);
        mHolder.tvTitle.setText(entity.getSerialName());
        mHolder.tvPrice.setText(Utils.formatPrice(entity.getMinPrice(), entity.getMaxPrice()));
        if (order == 1) {
            mHolder.tvYouDianHao.setVisibility(View.VISIBLE);
            mHolder.tvSerialInfo.setVisibility(View.GONE);
            // Electric serials read getElectricity and all others read getFuel; a value of 0 or
            // below shows "暂无数据" instead of a number.
            if (entity.isElectric()) {
                if (entity.getElectricity() > 0f) {
                    // Float concatenation with the unit from getYouDianHaoUnit2 and a label. For
                    // example, an electricity value of 15.2 gives "15.2" followed by the unit and
                    // " 电耗".
                    mHolder.tvYouDianHao.setText(entity.getElectricity() + SerialOilConsumptionFragment.getYouDianHaoUnit2(entity.isElectric()) + " 电耗");
                } else {
                    mHolder.tvYouDianHao.setText("暂无数据");
                }
            } else {
                if (entity.getFuel() > 0f) {
                    mHolder.tvYouDianHao.setText(entity.getFuel() + SerialOilConsumptionFragment.getYouDianHaoUnit2(entity.isElectric()) + " 油耗");
                } else {
                    mHolder.tvYouDianHao.setText("暂无数据");
                }
            }
            // The colour is set on every bind in this mode, so recycled views always get it.
            mHolder.tvYouDianHao.setTextColor(Color.parseColor("#5794E7"));
        } else {
            mHolder.tvSerialInfo.setVisibility(View.VISIBLE);
            mHolder.tvYouDianHao.setVisibility(View.GONE);
            // The Java literal "\\" is a single backslash, so the text reads as the factory name,
            // a backslash, then the level name.
            mHolder.tvSerialInfo.setText(entity.getFactoryName() + "\\" + entity.getLevelName());
        }
        // The count is shown in red and the words around it in grey. For 3 models the text reads
        // "有3款车型符合要求", meaning that 3 models meet the requirements.
        mHolder.tvCars.setText(Html.fromHtml("<font color=\"#797F83\">有</font>" + "<font color=\"#FF4649\">" + entity.getCarCount() + "</font>" + "<font color=\"#797F83\">款车型符合要求</font>"));

        // The listener is replaced on each bind and captures this row's final entity, so the
        // dialog always lists the tapped row's cars.
        mHolder.llCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's adapter is built only when tapped, from this serial's getCars list
                // grouped into sections.
                SearchDataResultRightAdapter adapter = new SearchDataResultRightAdapter(getContext(), entity.getCars());
                RightSelectGroupDialog.Builder builder = new RightSelectGroupDialog.Builder(getContext());
                builder.setAdapter(adapter).setTitle("选择车型").setOnItemSelectedListener(new RightSelectGroupDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int sectionIndex, Object itemData) {
                        // itemData is cast to SearchDataResultCarInfoEntity, the type that
                        // SearchDataResultRightAdapter.getItem returns.
                        SearchDataResultCarInfoEntity carInfoEntity = (SearchDataResultCarInfoEntity) itemData;
                        // The intent carries the extras "cartypeId", "title" and "serialId" and is
                        // handed to ModelMainActivity.launch, not started directly.
                        Intent intent = new Intent(getContext(), ModelMainActivity.class);
                        intent.putExtra("cartypeId", carInfoEntity.getCarId());
                        intent.putExtra("title", carInfoEntity.getCarName());
                        intent.putExtra("serialId", entity.getSerialId());

                        ModelMainActivity.launch(getContext(), intent);
                    }
                });
                builder.create().show();
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvTitle;
        TextView tvPrice;
        TextView tvSerialInfo;
        LinearLayout llCars;
        TextView tvCars;
        View vTop;
        View vBottom;
        TextView tvYouDianHao;
    }

    /**
     * Should equal the number of rows shown so that only the real last row loses its bottom
     * divider.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
