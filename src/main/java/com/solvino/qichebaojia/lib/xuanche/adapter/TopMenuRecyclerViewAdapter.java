/*
 * Fills RecyclerView cells from MenuItemData entries, each holding an icon resource id, a name and
 * an optional activity class. Each cell's width is set to a fraction of the screen width when it
 * is created. A click reads the cell's position from its view tag and calls the registered
 * OnItemClickListener. After that it starts the item's target activity if one is set. Without a
 * registered listener a click does nothing, even when the item has a target activity.
 */
package com.solvino.qichebaojia.lib.xuanche.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class TopMenuRecyclerViewAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    List<MenuItemData> menuList;
    /**
     * Also reachable through the getter and setter; it must be non-null for a click to have any
     * effect.
     */
    public TopMenuRecyclerViewAdapter.OnItemClickListener onItemClickListener;
    /**
     * Fraction of the screen width given to each cell; with the default 0.225 a 1080-pixel-wide
     * screen gives 243-pixel cells.
     */
    private float widthFactor = 0.225f;

    public TopMenuRecyclerViewAdapter(Context context, List<MenuItemData> menuList) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.menuList = menuList;

    }

    public TopMenuRecyclerViewAdapter(Context context, List<MenuItemData> menuList, float widthFactor) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.menuList = menuList;
        this.widthFactor = widthFactor;

    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(TopMenuRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.bj__cxk_mine_menu_item, parent, false);
        ViewGroup.LayoutParams layoutParams;
        // Falls back to MATCH_PARENT params when the inflated view has none, so that a width can
        // be written; only the width is changed after that.
        if (view.getLayoutParams() == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            layoutParams = view.getLayoutParams();
        }
        // Based on the display width, not the parent's width; the int cast truncates, so 0.225 of
        // 720 pixels gives 162.
        layoutParams.width = (int) (DisplayUtils.getDisplayMetrics().widthPixels * widthFactor);
        view.setLayoutParams(layoutParams);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used; child views
        // are found by id on every bind instead.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView menuIc = (ImageView) view.findViewById(R.id.menuIc);
        TextView menuNameTv = (TextView) view.findViewById(R.id.menuName);
        MenuItemData itemData = menuList.get(position);
        // A null entry leaves the icon and name as they were, which on a recycled cell means its
        // former content, but the cell still gets its tag and click handler.
        if (itemData != null) {
            ImageLoader.getInstance().displayImage("drawable://" + itemData.getIcId(), menuIc, PublicConstant.displayImageOptions);
            menuNameTv.setText(itemData.getMenuName());
        }
        // The tag holds the position at bind time; the shared click handler reads it to find the
        // item.
        view.setTag(position);
        view.setOnClickListener(onClickListener);
    }

    /**
     * A single listener serves every cell and tells them apart only by their tags.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // -1 stands for a view with no tag and is rejected by the pos >= 0 check below.
            int pos = -1;
            if (v.getTag() != null) {
                // The cast unboxes the Integer that onBindViewHolder stored.
                pos = (int) v.getTag();
            }
            if (onItemClickListener != null && pos >= 0) {
                MenuItemData itemData = menuList.get(pos);
                // The listener is told first; the activity launch happens only afterwards, and
                // only inside this branch.
                onItemClickListener.onItemClick(pos, itemData);
                if (itemData.getTargetActivityClass() != null) {
                    Intent intent = new Intent(context, itemData.getTargetActivityClass());
                    context.startActivity(intent);
                }
            }
        }
    };

    public int getItemCount() {
        return this.menuList.size();
    }

    public static class MenuItemData {
        private int icId;
        private String menuName;
        private Class<?> targetActivityClass;

        public MenuItemData(int icId, String menuName, Class<?> targetActivityClass) {
            this.icId = icId;
            this.menuName = menuName;
            this.targetActivityClass = targetActivityClass;
        }

        public int getIcId() {
            return icId;
        }

        public void setIcId(int icId) {
            this.icId = icId;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public Class<?> getTargetActivityClass() {
            return targetActivityClass;
        }

        public void setTargetActivityClass(Class<Activity> targetActivityClass) {
            this.targetActivityClass = targetActivityClass;
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int position, TopMenuRecyclerViewAdapter.MenuItemData MenuItemData);

    }
}
