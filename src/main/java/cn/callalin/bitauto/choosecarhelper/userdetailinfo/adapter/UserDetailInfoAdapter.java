package cn.callalin.bitauto.choosecarhelper.userdetailinfo.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.bitauto.choosecarhelper.userdetailinfo.bean.UserDetailInfoItem;
import cn.callalin.bitauto.model.SelectItem;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The detailed profile form: section titles, fields chosen from a list (tap to choose) and free
 * text fields.
 */
public class UserDetailInfoAdapter extends RecyclerView.Adapter<UserDetailInfoAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(UserDetailInfoItem item);
    }

    private List<UserDetailInfoItem> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setData(List<UserDetailInfoItem> data) {
        this.data = data == null ? new ArrayList<UserDetailInfoItem>() : data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /** The filled fields: key to value, and for a range field keyMin and keyMax. */
    public JSONObject getUserDetailInfo() {
        JSONObject info = new JSONObject();
        for (UserDetailInfoItem item : data) {
            if (item.getInputType() == UserDetailInfoItem.InputType.EDIT && StringUtils.isNotEmpty(item.getEditValue())) {
                info.put(item.getKey(), item.getEditValue());
            } else if (item.getInputType() == UserDetailInfoItem.InputType.SELECT && item.getSelectedItem() != null) {
                SelectItem selected = item.getSelectedItem();
                if (item.isRange()) {
                    info.put(item.getKey() + "Min", selected.getMinValue());
                    info.put(item.getKey() + "Max", selected.getMaxValue());
                } else {
                    info.put(item.getKey(), selected.getValue());
                }
            }
        }
        return info;
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).getInputType().ordinal();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, parent.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(parent.getContext());
        row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView value = null;
        if (viewType == UserDetailInfoItem.InputType.EDIT.ordinal()) {
            value = new EditText(parent.getContext());
        } else if (viewType == UserDetailInfoItem.InputType.SELECT.ordinal()) {
            value = new TextView(parent.getContext());
            value.setHint("请选择");
        } else {
            row.setBackgroundColor(Color.parseColor("#F2F2F2"));
        }
        if (value != null) {
            value.setGravity(Gravity.RIGHT);
            row.addView(value, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return new ViewHolder(row, title, value);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserDetailInfoItem item = data.get(position);
        holder.item = item;
        holder.title.setText(item.getTitle());
        if (item.getInputType() == UserDetailInfoItem.InputType.SELECT) {
            holder.value.setText(item.getSelectedItem() == null ? "" : item.getSelectedItem().getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
        } else if (item.getInputType() == UserDetailInfoItem.InputType.EDIT) {
            holder.value.setText(item.getEditValue());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        UserDetailInfoItem item;

        ViewHolder(View itemView, TextView title, TextView value) {
            super(itemView);
            this.title = title;
            this.value = value;
            if (value instanceof EditText) {
                value.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (item != null) {
                            item.setEditValue(s.toString());
                        }
                    }
                });
            }
        }
    }
}
