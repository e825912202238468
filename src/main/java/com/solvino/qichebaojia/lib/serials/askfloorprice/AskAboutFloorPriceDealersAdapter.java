/*
 * Backs a dealer list with check marks. It keeps a checked flag on each DealerEntity and a
 * separate set of held selections. Callers toggle choices through addHolderSelect and
 * removeHolderSelect, and the overridden notifyDataSetChanged rewrites every row's flag from that
 * set before redrawing, so the set is the lasting record of what is checked. The checked rows are
 * read back either as a comma-joined id string or as a count.
 */
package com.solvino.qichebaojia.lib.serials.askfloorprice;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;
import com.solvino.qichebaojia.lib.utils.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AskAboutFloorPriceDealersAdapter extends BaseAdapter {

    /**
     * Rows in display order. add, addAll and clear change this list without redrawing, so callers
     * must call notifyDataSetChanged afterwards.
     */
    private List<DealerEntity> data = new ArrayList<>();
    /**
     * Entities that stay checked across refreshes. Lookup depends on DealerEntity's equals and
     * hashCode. clear() on the row list leaves this set untouched, so a reloaded list with equal
     * entities gets its checks back on the next notify.
     */
    private Set<DealerEntity> holdDealers = new HashSet<>();

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DealerEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__ask_about_floor_price_dealer_item, parent, false);
            holder = new ViewHolder();
            holder.checkbox =
                    (ImageView) convertView.findViewById(R.id.ask_about_floor_price_dealer_item_checkhook);
            holder.dealerLabel = (TextView) convertView.findViewById(R.id.ask_about_floor_price_dealer_item_label);
            holder.dealerTitle = (TextView) convertView.findViewById(R.id.ask_about_floor_price_dealer_item_title);
            holder.dealerSubtitle = (TextView) convertView.findViewById(R.id.ask_about_floor_price_dealer_item_subtitle);
            holder.price = (TextView) convertView.findViewById(R.id.ask_about_floor_price_dealer_item_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DealerEntity item = getItem(position);
        String label = item.getType();
        // An empty type or "all" maps to one string resource, "4s" maps to another, and any other
        // type is shown as its raw text.
        if (TextUtils.isEmpty(label) || label.equals("all")) {
            label = context.getResources().getString(R.string.comprehensive_dealer);
        } else if (label.equals("4s")) {
            label = context.getResources().getString(R.string.manufacturers_authorized_store);
        }
        // The hook image follows the entity's flag, which the last notifyDataSetChanged synced
        // from the held set.
        if (item.isChecked())
            holder.checkbox.setImageResource(R.drawable.maiche_check_hook_select);
        else
            holder.checkbox.setImageResource(R.drawable.maiche_check_hook_unselect);

        holder.dealerLabel.setText(label);
        holder.dealerTitle.setText(item.getShortName());
        String desc = item.getAddress();
        if (!TextUtils.isEmpty(desc)) {
            // The address is shown as is.
            holder.dealerSubtitle.setText(desc);
        } else {
            // A placeholder keeps a recycled row from showing the previous dealer's address.
            holder.dealerSubtitle.setText("--");
        }
        // The minimum price is truncated to an int before formatting.
        holder.price.setText(Utils.formatPrice(item.getMinPrice().intValue()));

        return convertView;
    }

    /**
     * Checks and holds the first num rows, or all rows when there are fewer. With 5 rows and num
     * 3, rows 0 to 2 become checked. A zero or negative num checks nothing.
     */
    public void defaultCheck(int num) {
        for (int i = 0; i < data.size() && num > 0; i++, num--) {
            data.get(i).setChecked(true);
            addHolderSelect(data.get(i));
        }
    }

    /**
     * Checks the first three rows by default.
     */
    public void defaultCheck() {
        defaultCheck(3);
    }

    /**
     * Joins the ids of checked rows in list order with commas and no trailing comma, for example
     * "12,34". Returns an empty string when no row is checked.
     */
    public String getCheckDealersIdStr() {
        String idStr = "";
        for (int i = 0; i < data.size(); i++) {
            DealerEntity entity = data.get(i);
            if (entity.isChecked()) {
                if (idStr.length() > 0) {
                    idStr += ",";
                }
                idStr += entity.getDealerId();
            }
        }
        return idStr;
    }

    /**
     * Counts the flags on the current rows only, so held entities that are no longer in the list
     * are not counted.
     */
    public int getCheckDealersCount() {
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            DealerEntity entity = data.get(i);
            if (entity.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public void addAll(List<DealerEntity> dealers) {
        data.addAll(dealers);
    }

    public void add(DealerEntity dealerEntity) {
        data.add(dealerEntity);
    }

    public void clear() {
        data.clear();
    }

    public void addHolderSelect(DealerEntity entity) {
        entity.setChecked(true);
        holdDealers.add(entity);
    }

    public void removeHolderSelect(DealerEntity entity) {
        entity.setChecked(false);
        holdDealers.remove(entity);
    }

    /**
     * Unchecks every held entity before emptying the set, including entities no longer in the row
     * list.
     */
    public void clearHolderSelect() {
        for (DealerEntity entity : holdDealers) {
            entity.setChecked(false);
        }
        holdDealers.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        // Any flag set directly on an entity without going through addHolderSelect is undone here.
        for (DealerEntity entity : data) {
            if (holdDealers.contains(entity)) {
                entity.setChecked(true);
            } else {
                entity.setChecked(false);
            }
        }
        super.notifyDataSetChanged();
    }

    static final class ViewHolder {
        ImageView checkbox;
        TextView dealerLabel;
        TextView dealerTitle;
        TextView dealerSubtitle;
        TextView price;
    }

}
