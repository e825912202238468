/*
 * Lists DealerEntity rows, some of which are dividers, each non-divider row with a checkbox, type,
 * name, price and address, and keeps a title view in step with how many rows are checked. The
 * constructor checks the first three non-divider entries and sets the default title. Each checkbox
 * change writes the state into its entity, recounts every checked entry and rewrites the title,
 * highlighting the count. appendData, getData and isAllUnChecked let callers grow the list and
 * read the selection.
 */
package com.solvino.qichebaojia.lib.serials.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.api.data.DealerEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class DealersAdapter extends BaseAdapter {
    Context context;
    /**
     * Count of checked dealers, recomputed only by checkbox callbacks and shown in
     * multipleTitle.
     */
    int number = 0;
    private List<DealerEntity> data;
    /**
     * Holder of the row bound last, overwritten by every getView call.
     */
    private ViewHolder holder;

    /**
     * Title view owned by the caller; the constructor and every checkbox change write to it.
     */
    TextView multipleTitle;

    public DealersAdapter(Context context, List<DealerEntity> data, TextView multipleTitle) {
        this.context = context;
        this.data = data;
        this.multipleTitle = multipleTitle;

        // The default title is set before any entry is counted, even though three entries are
        // checked just below.
        multipleTitle.setText(context.getResources().getString(R.string.xuan_ze_xun_wen_jing_xiao_shang_ke_duo_xuan));
        // Marks the first three non-divider entries in the caller's list as checked, skipping
        // dividers; e.g. [divider, A, B, divider, C, D] checks A, B and C.
        int selectedNum = 3;
        for (int i = 0; i < data.size(); i++) {
            if (selectedNum <= 0) {
                break;
            }
            if (!data.get(i).isDivider()) {
                data.get(i).setChecked(true);
                selectedNum--;
            }
        }
    }

    @Override
    public int getCount() {
        // The list must be non-null, as its size is read directly.
        return data.size();
    }

    @Override
    public DealerEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bj__cxk_cxing_xundijia_dealer_bussiness_list_item, null);
            holder = new ViewHolder();
            holder.rlHasData = (RelativeLayout) convertView.findViewById(R.id.rlHasData);
            holder.llNoData = (LinearLayout) convertView.findViewById(R.id.llNoData);
            holder.checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
            holder.dealerTypeTv = (TextView) convertView.findViewById(R.id.dealerTypeTv);
            holder.dealerNameTv = (TextView) convertView.findViewById(R.id.dealerNameTv);
            holder.newCarPriceTv = (TextView) convertView.findViewById(R.id.newCarPriceTv);
            holder.newCarPriceTv2 = (TextView) convertView.findViewById(R.id.newCarPriceTv2);
            holder.dealerAddressTv = (TextView) convertView.findViewById(R.id.dealerAddressTv);
            // One listener is attached per inflated checkbox; it reads the row from the checkbox
            // tag, so it follows whatever entry the recycled view is bound to.
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int position = (Integer) compoundButton.getTag();
                    getItem(position).setChecked(b);
                    // Recounts the checked dealers; the title resets to the default text once
                    // the count drops to zero or below.
                    number = 0;
                    for (DealerEntity entity : data) {
                        if (entity.isChecked()) {
                            number++;
                        }
                    }
                    // The count as text is needed both to find it in the title and to size the
                    // highlight.
                    String num = String.valueOf(number);
                    if (number <= 0) {
                        multipleTitle.setText(context.getResources().getString(R.string.xuan_ze_xun_wen_jing_xiao_shang_ke_duo_xuan));
                    } else {
                        String title = String.format(context.getResources().getString(R.string.xuan_ze_xun_wen_jing_xiao_shang_number), number);
                        multipleTitle.setText(title);

                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_color));
                        SpannableStringBuilder spanText = new SpannableStringBuilder(title);
                        // The highlight starts where the count stands in the formatted title and
                        // covers as many characters as the count has digits, e.g. two for "10".
                        int start = title.indexOf(num);

                        spanText.setSpan(foregroundColorSpan, start, start + num.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        multipleTitle.setText(spanText);
                    }
                }
            });
            convertView.setTag(holder);
            holder.checkbox.setTag(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DealerEntity item = getItem(position);

        // Divider rows show only the no-data layout and leave the checkbox untouched.
        if (item.isDivider()) {
            holder.rlHasData.setVisibility(View.GONE);
            holder.llNoData.setVisibility(View.VISIBLE);
        } else {
            holder.rlHasData.setVisibility(View.VISIBLE);
            holder.llNoData.setVisibility(View.GONE);

            String type = item.getType();
            // An empty type or "all" and "4s" map to string resources; any other type is shown as
            // it is inside the brackets.
            if (TextUtils.isEmpty(type) || type.equals("all")) {
                type = context.getResources().getString(R.string.comprehensive_dealer);
            } else if (type.equals("4s")) {
                type = context.getResources().getString(R.string.manufacturers_authorized_store);
            }
            // The tag must be set before setChecked, since setChecked fires the listener when the
            // state changes and the listener looks up the entry by this tag.
            holder.checkbox.setTag(position);
            holder.checkbox.setChecked(item.isChecked());
            holder.dealerTypeTv.setText("[" + type + "]");
            holder.dealerNameTv.setText(item.getShortName());

            // The min price is truncated to an int and divided by 10000 with two decimals rounded
            // half up, e.g. 123456 becomes 12.35.
            BigDecimal price = new BigDecimal(item.getMinPrice().intValue());
            BigDecimal lowPrice = price.divide(new BigDecimal(10000), 2, RoundingMode.HALF_UP);
            holder.newCarPriceTv.setText(lowPrice + "");

            // An empty address is set to "" so a recycled row does not keep the address of its
            // previous entry.
            String address = item.getAddress();
            if (!TextUtils.isEmpty(address)) {
                holder.dealerAddressTv.setText(address);
            } else {
                holder.dealerAddressTv.setText("");
            }
        }

        return convertView;
    }

    /**
     * Appended entries are not pre-checked, and the list shows them only after the caller notifies
     * the adapter.
     */
    public void appendData(List<DealerEntity> moreData) {
        data.addAll(moreData);
    }

    /**
     * Returns the adapter's own list, so changes by the caller reach the adapter.
     */
    public List<DealerEntity> getData() {
        return data;
    }

    /**
     * True for an empty list; a checked divider would count as checked too.
     */
    public boolean isAllUnChecked() {
        for (DealerEntity entity : data) {
            if (entity.isChecked()) {
                return false;
            }
        }
        return true;
    }

    static final class ViewHolder {
        RelativeLayout rlHasData;
        LinearLayout llNoData;
        CheckBox checkbox;
        TextView dealerTypeTv;
        TextView dealerNameTv;
        TextView dealerAddressTv;
        TextView newCarPriceTv;
        TextView newCarPriceTv2;
    }

}
