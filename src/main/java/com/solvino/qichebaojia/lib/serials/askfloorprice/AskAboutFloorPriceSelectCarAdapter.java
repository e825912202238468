/*
 * Turns groups of car types into the sections of a pinned-header list: each group's name is a
 * header row, and its car types are the rows below it. The adapter also holds the selected car
 * type id and draws a check mark on the row that matches it. setCarTypeId redraws the list
 * straight away, but add, addAll and clear only change the backing list, so callers must call
 * notifyDataSetChanged themselves.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.CarEntity;
import com.solvino.qichebaojia.lib.api.data.CarGroupEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AskAboutFloorPriceSelectCarAdapter extends SectionedBaseAdapter {

    /**
     * Groups are kept in section order: the section index is the index in this list, and the
     * position is the index in that group's car types.
     */
    private List<CarGroupEntity> dataList = new ArrayList<>();

    /**
     * The activity seeds this with its default id and reads it back as the result; -1 means
     * nothing is selected.
     */
    private int carTypeId = -1;

    @Override
    public Object getItem(int section, int position) {
        return dataList.get(section).getCartypes().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return section * position;
    }

    @Override
    public int getSectionCount() {
        return dataList.size();
    }

    @Override
    public int getCountForSection(int section) {
        return dataList.get(section).getCartypes().size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemHold hold;
        // Recycled rows reuse the holder stored in their tag, so the view lookups run only when a
        // row is first inflated.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mcbd__ask_about_floor_price_select_car_list_item, parent, false);
            hold = new ItemHold();
            hold.title = (TextView) convertView.findViewById(R.id.ask_about_floor_price_select_car_item_title);
            hold.label = (TextView) convertView.findViewById(R.id.ask_about_floor_price_select_car_item_label);
            hold.price = (TextView) convertView.findViewById(R.id.ask_about_floor_price_select_car_item_price);
            hold.hook = (ImageView) convertView.findViewById(R.id.ask_about_floor_price_select_car_item_hook);
            convertView.setTag(hold);
        }else{
            hold = (ItemHold)convertView.getTag();
        }

        CarEntity car = (CarEntity) getItem(section, position);

        // The title joins the model year, the suffix "款 " and the name, so year 2016 and name A
        // give "2016款 A".
        hold.title.setText(car.getYear()+"款 " + car.getName());
        // A missing or zero minimum price shows the no-price label and hides the price view.
        if(car.getMinPrice() != null
                && car.getMinPrice() != 0){
            hold.label.setText("指导价 :");
            hold.price.setVisibility(View.VISIBLE);
            hold.price.setText(Utils.formatPrice(car.getMinPrice()));
        }else{
            hold.label.setText("暂无报价");
            hold.price.setVisibility(View.GONE);
        }
        // The check mark is reset first because a recycled row may still show it from another car.
        // INVISIBLE keeps its space, so the rows keep the same layout.
        hold.hook.setVisibility(View.INVISIBLE);
        if(carTypeId == car.getCartypeId()){
            hold.hook.setVisibility(View.VISIBLE);
            carTypeId = car.getCartypeId();
        }

        return convertView;
    }

    public int getCarTypeId() {
        return carTypeId;
    }

    /**
     * It notifies the list so that the check mark moves to the new row at once.
     */
    public void setCarTypeId(int carTypeId) {
        this.carTypeId = carTypeId;
        this.notifyDataSetChanged();
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHold hold;
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.mcbd__ask_about_floor_price_select_car_list_group_item, parent, false);
            hold = new SectionHold();
            hold.label = (TextView) convertView.findViewById(R.id.ask_about_floor_price_select_car_item_label);
            convertView.setTag(hold);
        }else{
            hold = (SectionHold)convertView.getTag();
        }

        hold.label.setText(dataList.get(section).getName());

        return convertView;
    }

    /**
     * 装载车型条目视图
     */
    private class ItemHold{
        private TextView title;
        private TextView price;
        private TextView label;
        private ImageView hook;
    }

    private class SectionHold{
        private TextView label;
    }

    /**
     * It appends without notifying the list; the activity clears first and calls
     * notifyDataSetChanged afterwards.
     */
    public void addAll(List<CarGroupEntity> list) {
        dataList.addAll(list);
    }

    public void add(CarGroupEntity group){
        dataList.add(group);
    }

    public void clear() {
        dataList.clear();
    }
}
