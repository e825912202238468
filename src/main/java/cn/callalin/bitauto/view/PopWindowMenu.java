/*
 * Builds a small dropdown PopupWindow that lists menu items, each with an optional icon, a text
 * and an optional red dot. The caller fills a Builder with a context, the item list and optional
 * listeners, then calls create, which inflates the layout, sizes the window from the item count
 * and wires the list clicks. Picking an item reports its position and item to the click listener,
 * if set, and always dismisses the window. The returned window is not shown; the caller positions
 * and shows it.
 */
package cn.callalin.bitauto.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.adapter.BaseListAdapter;
import cn.callalin.bitauto.R;

import java.util.List;

public class PopWindowMenu {

    public static class Builder {
        private Context context;
        private List<PopWindowMenuItem> data;
        OnMenuItemClickListener onMenuItemClickListener;
        private PopupWindow.OnDismissListener onDismissListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setData(List<PopWindowMenuItem> data) {
            this.data = data;
            return this;
        }

        public Builder setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
            this.onMenuItemClickListener = onMenuItemClickListener;
            return this;
        }

        public Builder setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /**
         * Needs context and data set beforehand, since the inflater comes from context and the
         * height from data.size().
         */
        public PopupWindow create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.bitauto__pop_menu, null);

            ListView listView = (ListView) view.findViewById(R.id.lv_menu);
            final PopWindowMenuItemListAdapter adapter = new PopWindowMenuItemListAdapter(context);
            adapter.setData(data);
            listView.setAdapter(adapter);

            // Width is fixed at 150 dp; height is 13 dp plus 45 dp per item, so three items give
            // 13 + 135 = 148 dp, each part converted to pixels on its own.
            final PopupWindow window = new PopupWindow(view, DisplayUtils.dip2px(150), DisplayUtils.dip2px(13) + DisplayUtils.dip2px(45) * data.size());
            // A background drawable is set together with focusable and outside-touchable so
            // touches outside the window and the back key dismiss it.
            window.setBackgroundDrawable(new BitmapDrawable());
            window.setFocusable(true);
            window.setOutsideTouchable(true);
            window.setOnDismissListener(onDismissListener);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The listener is optional, but the window is dismissed after any item click
                    // either way.
                    if (onMenuItemClickListener != null) {
                        PopWindowMenuItem item = adapter.getItem(position);
                        onMenuItemClickListener.onMenuItemClick(position, item);
                    }
                    window.dismiss();

                }
            });

            return window;
        }
    }

    /**
     * Row adapter that reuses rows through a ViewHolder stored in each row's tag, so the three
     * child views are looked up once per inflated row.
     */
    static class PopWindowMenuItemListAdapter extends BaseListAdapter<PopWindowMenuItem> {
        public PopWindowMenuItemListAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.bitauto__pop_menu_list_item, parent, false);
                holder.tvMenu = (TextView) convertView.findViewById(R.id.tv_menu);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.ivRedDot = (ImageView) convertView.findViewById(R.id.iv_red_dot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            PopWindowMenuItem item = getItem(position);
            // The icon is set for a positive resource id and cleared otherwise, so a recycled row
            // does not keep the icon from its earlier item.
            if (item.getDrawableResId() > 0)
                holder.ivIcon.setImageResource(item.getDrawableResId());
            else
                holder.ivIcon.setImageDrawable(null);
            holder.tvMenu.setText(item.getText());
            // GONE removes the dot's space when hidden, so rows without a dot lay out as if it
            // were absent.
            if (item.isShowRedDot())
                holder.ivRedDot.setVisibility(View.VISIBLE);
            else
                holder.ivRedDot.setVisibility(View.GONE);
            return convertView;
        }

        private static class ViewHolder {
            TextView tvMenu;
            ImageView ivIcon;
            ImageView ivRedDot;
        }
    }

    /**
     * Receives the clicked row's position together with its item.
     */
    public interface OnMenuItemClickListener {
        public void onMenuItemClick(final int position, PopWindowMenuItem item);
    }
}
