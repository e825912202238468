/*
 * Binds one list row for each fuel-consumption result group, filling a reused row view with fuel
 * or electric figures according to each item's electric flag. getView inflates row views and
 * caches them through ViewHolder. It gets the consumption value, unit and labels from static
 * helpers on SerialOilConsumptionFragment, builds one styled line with the official and measured
 * figures (or battery capacity and range), and counts on-sale models with formatCars. formatCars
 * rewrites the item's car groups in place. When the cars row is tapped, those same groups become
 * the entries of a grouped selection dialog, and picking an entry launches ModelMainActivity for
 * that car.
 */
package com.solvino.qichebaojia.lib.models.modelsoil.adapter;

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
 * 车系油电耗-详解适配器
 */
public class NoDataOilConsumptionDetailAdapter extends BaseListAdapter<CarSerialFuelResultEntity> {

    /**
     * Holder of the row being bound right now; getView reassigns it on every call, so it points at
     * the current row only for the length of that call.
     */
    private ViewHolder mViewHoder;

    public NoDataOilConsumptionDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated and its child views are looked up once, then stored as the view's
        // tag so recycled rows can skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bj__cxk_cx_you_dian_hao_xiang_jie_list_item , null) ;
            mViewHoder = new ViewHolder() ;
            mViewHoder.vTop = convertView.findViewById(R.id.vTop) ;
            mViewHoder.tvGroupName = convertView.findViewById(R.id.tvGroupName) ;
            mViewHoder.ivYouDian = convertView.findViewById(R.id.ivYouDian) ;
            mViewHoder.tvYouDianHao = convertView.findViewById(R.id.tvYouDianHao) ;
            mViewHoder.tvYouDianUnit = convertView.findViewById(R.id.tvYouDianUnit) ;
            mViewHoder.tvWypjYouDianHao = convertView.findViewById(R.id.tvWypjYouDianHao) ;
            mViewHoder.tvWyCount = convertView.findViewById(R.id.tvWyCount) ;
            mViewHoder.tvYouDianHuaFei = convertView.findViewById(R.id.tvYouDianHuaFei) ;
            mViewHoder.tvYouDianDes2 = convertView.findViewById(R.id.tvYouDianDes2) ;
            mViewHoder.tvGxbRealYouDianHao = convertView.findViewById(R.id.tvGxbRealYouDianHao) ;
            mViewHoder.llCars = convertView.findViewById(R.id.llCars) ;
            mViewHoder.tvCars = convertView.findViewById(R.id.tvCars) ;

            convertView.setTag(mViewHoder);

        } else {
            mViewHoder = (ViewHolder) convertView.getTag();
        }

        // The top row view is hidden for every item of this list.
        mViewHoder.vTop.setVisibility(View.GONE);


        final CarSerialFuelResultEntity item = getItem(position);

        boolean isElectric = item.getIsElectric() ;
        if (isElectric) {
            // 电车
            mViewHoder.ivYouDian.setImageResource(R.drawable.bj__ic_dian);
        } else {
            // 油车
            mViewHoder.ivYouDian.setImageResource(R.drawable.bj__ic_you);
        }

        // The entity is converted to a fastjson JSONObject because the shared helper reads the
        // value by key; "--" is passed as its fallback text.
        mViewHoder.tvYouDianHao.setText(SerialOilConsumptionFragment.getYouDianHaoValue(isElectric,(JSONObject) JSONObject.toJSON(item), "--"));
        mViewHoder.tvYouDianUnit.setText(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));

        mViewHoder.tvWypjYouDianHao.setText("网友平均" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric));
        mViewHoder.tvWyCount.setText("已统计" + item.getUserFuelCount() + "人");

        mViewHoder.tvGroupName.setText(item.getGroupName());

        String priceStr = item.getPrice() + "";
        if (Utils.isNullOrEmpty(priceStr)) {
            mViewHoder.tvYouDianHuaFei.setText("--");
        } else {
            // Round-tripping through BigDecimal lets intValue drop the fraction toward zero, so a
            // price whose text is "12.8" shows as 12.
            priceStr = "" + new BigDecimal(priceStr).intValue();
            mViewHoder.tvYouDianHuaFei.setText(priceStr);
        }
        mViewHoder.tvYouDianDes2.setText(SerialOilConsumptionFragment.getYouDianHaoDesc2(isElectric));

        // Builds one styled sentence with two figures, where the bold and 18dp spans cover only
        // each number and not its label or unit; for a fuel car with an official value of 6.5, the
        // text is the official label, a space, a bold "6.5", then the unit.
        SpannableStringBuilder _builder = new SpannableStringBuilder();
        StyleSpan _builderSpan1 = new StyleSpan(Typeface.BOLD);
        StyleSpan _builderSpan2 = new StyleSpan(Typeface.BOLD);
        AbsoluteSizeSpan _builderSpan3 = new AbsoluteSizeSpan(DisplayUtils.dip2px(18));
        AbsoluteSizeSpan _builderSpan4 = new AbsoluteSizeSpan(DisplayUtils.dip2px(18));

        int _builderPosStart;
        int _builderPosEnd;
        if (isElectric) {
            _builder.append("电池容量 ");
        } else {
            _builder.append("工信部" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric) + " ");
        }
        // First figure: battery capacity for electric items and the official consumption for fuel
        // items; a value of zero or below prints "--" in place of a number.
        float youDianHao;
        if (isElectric) {
            youDianHao = item.getBatteryCapacity();
        } else {
            youDianHao = item.getMinistryFuel();
        }
        if (youDianHao > 0) {
            _builderPosStart = _builder.length();
            _builder.append(youDianHao + "");
            _builderPosEnd = _builder.length();

            if (isElectric) {
                _builder.append("kWh");
            } else {
                _builder.append(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));
            }
        } else {
            // With no number to style, start and end are both zero, so the span range is empty at
            // the front of the text.
            _builderPosStart = 0;
            _builderPosEnd = 0;

            _builder.append("--");
        }
        _builder.setSpan(_builderSpan1, _builderPosStart, _builderPosEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        _builder.setSpan(_builderSpan3, _builderPosStart, _builderPosEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // A full-width comma separates the first figure from the second.
        _builder.append("，");
        if (isElectric) {
            _builder.append("续航里程 ");
        } else {
            _builder.append("实测" + SerialOilConsumptionFragment.getYouDianHaoDesc(isElectric) + " ");
        }
        // Second figure: battery range in km for electric items and measured consumption for fuel
        // items, again shown only when above zero.
        float realYiDianHao;
        if (isElectric) {
            realYiDianHao = item.getBatteryRange();
        } else {
            realYiDianHao = item.getWithFuel();
        }
        if (realYiDianHao > 0) {
            _builderPosStart = _builder.length();
            _builder.append(realYiDianHao + "");
            _builderPosEnd = _builder.length();
            if (isElectric) {
                _builder.append("km");
            } else {
                _builder.append(SerialOilConsumptionFragment.getYouDianHaoUnit(isElectric));
            }
        } else {
            _builder.append("--");
        }
        _builder.setSpan(_builderSpan2, _builderPosStart, _builderPosEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        _builder.setSpan(_builderSpan4, _builderPosStart, _builderPosEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        mViewHoder.tvGxbRealYouDianHao.setText(_builder);

        // formatCars runs here, before any tap, because it sets the group names and the left and
        // right texts that the dialog later shows for each car.
        final List<CarSimple2GroupEntity> cars = item.getCars() ;
        int carCount = formatCars(cars) ;
        // The Html markup reads "共有 N 款在售车型", with the count N in red between two grey text parts.
        mViewHoder.tvCars.setText(Html.fromHtml("<font color=\"#797F83\">共有</font>"
                + "<font color=\"#FF4649\">" + carCount + "</font>" + "<font color=\"#797F83\">款在售车型</font>"));

        mViewHoder.llCars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cars are converted to JSON only at tap time, so the dialog gets the groups
                // as formatCars left them.
                RightSelectAdapter adapter = new RightSelectAdapter(getContext(), (JSONArray) JSON.toJSON(cars));
                RightSelectGroupDialog.Builder builder = new RightSelectGroupDialog.Builder(getContext());
                builder.setAdapter(adapter).setTitle("选择车型").setOnItemSelectedListener(new RightSelectGroupDialog.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int pos, Object data) {
                        // The chosen entry arrives as a JSONObject; its carId, carName and
                        // isElectric keys become extras for ModelMainActivity, together with
                        // actionToTab set to 5.
                        JSONObject json = (JSONObject) data;
                        Intent intent = new Intent(getContext(), ModelMainActivity.class);
                        intent.putExtra("cartypeId", json.getIntValue("carId"));
                        intent.putExtra("title", json.getString("carName"));
                        intent.putExtra("isElectric", json.getBooleanValue("isElectric"));
                        intent.putExtra("actionToTab", 5);

                        ModelMainActivity.launch(getContext(), intent);
                    }
                });
                builder.create().show();
            }
        });

        return convertView ;
    }


    static class ViewHolder {
        TextView tvCars ; // 在售车型
        LinearLayout llCars ;
        View vTop; // 顶行
        TextView tvGroupName; // 组名称
        ImageView ivYouDian; // 油电logo
        TextView tvYouDianHao; // 油电耗值
        TextView tvYouDianUnit; // 油电耗单位
        TextView tvWypjYouDianHao; // 网友平均油电耗描述
        TextView tvWyCount; // 网友统计数量
        TextView tvYouDianHuaFei; // 价格
        TextView tvYouDianDes2; // 油电描述2
        TextView tvGxbRealYouDianHao; // 油：工信部+实测 电：电池容量+续航里程
    }

    /**
     * 格式化在售车型
     *
     * @param list 在售车型
     * @return 在售车型总数
     */
    private int formatCars(List<CarSimple2GroupEntity> list) {
        // Labels each group with its year and sets its car list as its children. Each car gets its
        // name as left text and a formatted min–max price as right text. The result is the total
        // car count over all groups, so groups of 3 and 4 cars give 7, and an empty list gives 0.
        int carCount = 0;

        for (int i = 0; i < list.size(); i++) {
            CarSimple2GroupEntity car = list.get(i);
            car.setGroupName(car.getYear());

            List<CarSimple2Entity> carInfos = car.getCarInfos();
            carCount += carInfos.size();
            for (int j = 0; j < carInfos.size(); j++) {
                CarSimple2Entity carInfo = carInfos.get(j);
                carInfo.setLeftText(carInfo.getCarName());
                carInfo.setRightText(Utils.formatPrice(carInfo.getMinPrice(), carInfo.getMaxPrice(), true, null, ""));
            }

            car.setChildren(carInfos);
        }
        return carCount;
    }
}
