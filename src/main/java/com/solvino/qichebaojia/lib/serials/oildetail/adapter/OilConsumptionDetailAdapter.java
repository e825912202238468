/*
 * Shows each fuel or electric consumption result as a list row and lets the user open a grouped
 * car picker from it. getView inflates a row or reuses a recycled one, caching its child views in
 * a ViewHolder, then fillView writes the item's values. The item's isElectric flag chooses the
 * icon, the labels, the units and which two numeric fields make up the bold summary line.
 * formatCars rewrites the item's car groups in place for the picker dialog and returns the car
 * count shown on the row. Picking a car starts the model screen with the serial id given at
 * construction.
 */
package com.solvino.qichebaojia.lib.serials.oildetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.adapter.RightSelectAdapter;
import com.solvino.qichebaojia.lib.api.data.CarSerialFuelResultEntity;
import com.solvino.qichebaojia.lib.api.data.CarSimple2Entity;
import com.solvino.qichebaojia.lib.api.data.CarSimple2GroupEntity;
import com.solvino.qichebaojia.lib.models.ModelMainActivity;
import com.solvino.qichebaojia.lib.serials.SerialOilConsumptionFragment;
import com.solvino.qichebaojia.lib.utils.Utils;
import com.solvino.qichebaojia.lib.widget.RightSelectGroupDialog;

import java.math.BigDecimal;
import java.util.List;

/**
 * 油耗详情adapter
 */
public class OilConsumptionDetailAdapter extends BaseListAdapter<CarSerialFuelResultEntity> {

    /**
     * Serial id sent to the model screen as the "serialId" extra when a car is picked from any
     * row.
     */
    int sId;

    public OilConsumptionDetailAdapter(Context context, int sId) {
        super(context);
        this.sId = sId;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A null view means a fresh row, so its children are looked up once and stored as the tag;
        // recycled rows read them back from the tag.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cx_you_dian_hao_xiang_jie_list_item, null);
            mViewHoder = new ViewHolder();
            mViewHoder.vTop = view.findViewById(R.id.vTop);
            mViewHoder.ivYouDian = (ImageView) view.findViewById(R.id.ivYouDian);
            mViewHoder.tvYouDianHao = (TextView) view.findViewById(R.id.tvYouDianHao);
            mViewHoder.tvYouDianUnit = (TextView) view.findViewById(R.id.tvYouDianUnit);
            mViewHoder.tvWypjYouDianHao = (TextView) view.findViewById(R.id.tvWypjYouDianHao);
            mViewHoder.tvWyCount = (TextView) view.findViewById(R.id.tvWyCount);
            mViewHoder.tvGroupName = (TextView) view.findViewById(R.id.tvGroupName);
            mViewHoder.tvYouDianHuaFei = (TextView) view.findViewById(R.id.tvYouDianHuaFei);
            mViewHoder.tvYouDianDes2 = (TextView) view.findViewById(R.id.tvYouDianDes2);
            mViewHoder.tvGxbRealYouDianHao = (TextView) view.findViewById(R.id.tvGxbRealYouDianHao);
            mViewHoder.llCars = (LinearLayout) view.findViewById(R.id.llCars);
            mViewHoder.tvCars = (TextView) view.findViewById(R.id.tvCars);
            view.setTag(mViewHoder);
        } else {
            mViewHoder = (ViewHolder) view.getTag();
        }

        fillView(mViewHoder, i);

        return view;
    }

    /**
     * Every child is set again on each bind, because recycled rows would otherwise still show
     * values from the previous item.
     */
    private void fillView(ViewHolder mViewHoder, int i) {
        // 隐藏顶部视图
        mViewHoder.vTop.setVisibility(View.GONE);

        CarSerialFuelResultEntity data = getItem(i);

        final boolean isElectric = data.getIsElectric();

        if (isElectric) {
            mViewHoder.ivYouDian.setImageResource(R.drawable.bj__ic_dian);
        } else {
            mViewHoder.ivYouDian.setImageResource(R.drawable.bj__ic_you);
        }
        // The entity is turned into a fastjson JSONObject so the fragment's helper can read the
        // value from it, with "--" shown when none is found.
        mViewHoder.tvYouDianHao.setText(SerialOilConsumptionFragment.getYouDianHaoValue(isElectric, (JSONObject) JSON.toJSON(data), "--"));
        mViewHoder.tvYouDianUnit.setText(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));

        mViewHoder.tvWypjYouDianHao.setText("网友平均" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric));
        mViewHoder.tvWyCount.setText("已统计" + data.getUserFuelCount() + "人");

        mViewHoder.tvGroupName.setText(data.getGroupName());
        // When the price text is not empty it is parsed as a BigDecimal and truncated toward zero,
        // so a price of 12.8 displays as "12".
        if (Utils.isNullOrEmpty(data.getPrice() + "")) {
            mViewHoder.tvYouDianHuaFei.setText("--");
        } else {
            mViewHoder.tvYouDianHuaFei.setText(new BigDecimal(data.getPrice() + "").intValue() + "");
        }
        mViewHoder.tvYouDianDes2.setText(SerialOilConsumptionFragment.getYouDianHaoDesc2(isElectric));

        // start2 and end2 mark the numeric part that gets bold and 18dp text. They are only
        // reassigned when a value is present; at 0..0 the zero-length EXCLUSIVE_EXCLUSIVE span is
        // not applied by SpannableStringBuilder.
        int start2 = 0;
        int end2 = 0;

        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        // Separate span objects are used for the two numbers, because setting the same span object
        // again on a Spannable moves it instead of adding a second range.
        StyleSpan boldSpan2 = new StyleSpan(Typeface.BOLD);
        StyleSpan boldSpan3 = new StyleSpan(Typeface.BOLD);
        // AbsoluteSizeSpan takes pixels here, so 18dp is converted to pixels for the current
        // display.
        AbsoluteSizeSpan fontSizeSpan2 = new AbsoluteSizeSpan(DisplayUtils.dip2px(18));
        AbsoluteSizeSpan fontSizeSpan3 = new AbsoluteSizeSpan(DisplayUtils.dip2px(18));

        if (isElectric) {
            builder2.append("电池容量 ");
        } else {
            builder2.append("工信部" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric) + " ");
        }

        // For electric items this holds the battery capacity; otherwise it holds the ministry
        // consumption. A capacity of 52.5 appends "52.5" in bold followed by "kWh", while 0 or a
        // negative value appends "--".
        float batteryCapacity = isElectric ? data.getBatteryCapacity() : data.getMinistryFuel();
        if (batteryCapacity > 0) {
            start2 = builder2.length();
            builder2.append(batteryCapacity + "");
            end2 = builder2.length();
            if (isElectric) {
                builder2.append("kWh");
            } else {
                builder2.append(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));
            }
        } else {
            builder2.append("--");
        }

        // The spans cover only the digits, leaving the label and the unit in normal style.
        builder2.setSpan(boldSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(fontSizeSpan2, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.append("，");

        if (isElectric) {
            builder2.append("续航里程 ");
        } else {
            builder2.append("实测" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric) + " ");
        }

        // Second segment: for electric items it is the driving range in km; otherwise it is the
        // measured consumption with the fuel unit.
        float batteryRange = isElectric ? data.getBatteryRange() : data.getWithFuel();
        if (batteryRange > 0) {
            start2 = builder2.length();
            builder2.append(batteryRange + "");
            end2 = builder2.length();
            if (isElectric) {
                builder2.append("km");
            } else {
                builder2.append(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));
            }
        } else {
            builder2.append("--");
        }
        builder2.setSpan(boldSpan3, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder2.setSpan(fontSizeSpan3, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mViewHoder.tvGxbRealYouDianHao.setText(builder2);

        // This list is kept for the click listener. formatCars edits it in place on every bind and
        // returns the total number of cars across its groups.
        final List<CarSimple2GroupEntity> cars = data.getCars();
        int carCount = formatCars(cars);
        // The HTML colours only the count red, between two grey text runs.
        mViewHoder.tvCars.setText(Html.fromHtml("<font color=\"#797F83\">共有</font><font color=\"#FF4649\">" + carCount + "</font><font color=\"#797F83\">款在售车型</font>"));
        mViewHoder.llCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The groups are converted to a JSONArray for the picker, so a selected item
                // arrives as a JSONObject with carId, carName and isElectric keys.
                RightSelectAdapter adapter = new RightSelectAdapter(getContext(), (JSONArray) JSON.toJSON(cars));
                RightSelectGroupDialog.Builder builder = new RightSelectGroupDialog.Builder(getContext());
                builder.setAdapter(adapter)
                        .setTitle("选择车型")
                        .setOnItemSelectedListener(new RightSelectGroupDialog.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(int position, Object item) {
                                JSONObject obj = (JSONObject) item;
                                Intent intent = new Intent(getContext(), ModelMainActivity.class);
                                intent.putExtra("cartypeId", obj.getIntValue("carId"));
                                intent.putExtra("title", obj.getString("carName"));
                                intent.putExtra("isElectric", obj.getBooleanValue("isElectric"));
                                intent.putExtra("actionToTab", 5);
                                intent.putExtra("serialId", sId);
                                ModelMainActivity.launch(getContext(), intent);
                            }
                        });
                builder.create().show();
            }
        });
    }

    /**
     * Walks each group, sets its name from its year, and fills each car's left text with its name
     * and its right text with its formatted price range. It then sets the car list as the group's
     * children and adds up the sizes. Groups holding 3 and 2 cars give 5. Running it again gives
     * the same values.
     */
    private int formatCars(List<CarSimple2GroupEntity> groups) {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            CarSimple2GroupEntity group = groups.get(i);
            group.setGroupName(group.getYear());

            List<CarSimple2Entity> cars = group.getCarInfos();
            count += cars.size();
            for (int j = 0; j < cars.size(); j++) {
                CarSimple2Entity car = cars.get(j);
                car.setLeftText(car.getCarName());
                car.setRightText(Utils.formatPrice(car.getMinPrice(), car.getMaxPrice(), true, null, ""));
            }

            group.setChildren(cars);
        }
        return count;
    }

    /**
     * Holder for the row currently being bound. getView sets it and passes it to fillView, whose
     * parameter of the same name hides it.
     */
    private ViewHolder mViewHoder;

    /**
     * Caches a row's child views so recycled rows skip the findViewById calls.
     */
    static class ViewHolder {
        View vTop;
        ImageView ivYouDian;
        TextView tvYouDianHao;
        TextView tvYouDianUnit;
        TextView tvWypjYouDianHao;
        TextView tvWyCount;
        TextView tvGroupName;
        TextView tvYouDianHuaFei;
        TextView tvYouDianDes2;
        TextView tvGxbRealYouDianHao;
        LinearLayout llCars;
        TextView tvCars;
    }
}
