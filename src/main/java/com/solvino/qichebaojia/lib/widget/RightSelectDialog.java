/*
 * Shows a dialog anchored to the right of the screen that holds one flat list of SelectItem
 * choices, built through Builder. Builder stores a title, the item list and a listener. create()
 * inflates a RightSelectView layout and gives it a weak reference to the new dialog, so a
 * rightward swipe can dismiss it. It then fills the list through RightSelectAdapter. Tapping a row
 * reports the row's position and item to the listener and then dismisses the dialog, while the
 * close view only dismisses. create() also sets the window animation, gravity and size, so the
 * caller only needs to show the returned dialog.
 */
package com.solvino.qichebaojia.lib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;
import cn.callalin.bitauto.model.SelectItem;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 右侧选择列表
 */
public class RightSelectDialog extends Dialog {

    protected RightSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * data must be non-null by the time the list is laid out, because getCount() and getView() use
     * it directly with no null check.
     */
    static class RightSelectAdapter extends BaseAdapter {
        private Context mContext;
        private List<SelectItem> data;

        public RightSelectAdapter(Context context, List<SelectItem> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public SelectItem getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * One holder field is shared by all rows, but every getView call reassigns it first,
         * either to a new holder or to the recycled row's tag, so it always refers to the row
         * being bound.
         */
        private ViewHolder mHolder;
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A null view means no row can be reused, so a new row is inflated and its child views
            // are looked up once and cached in the tag. Recycled rows skip findViewById.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.bj__right_select_list_item, null);
                mHolder = new ViewHolder();
                mHolder.tvName = (TextView) view.findViewById(R.id.tvName);
                mHolder.ivSelected = (ImageView) view.findViewById(R.id.ivSelected);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }

            SelectItem item = data.get(i);
            mHolder.tvName.setText(item.getName());
            // Both branches set visibility and colour because a recycled row may still show the
            // previous item's selected state. INVISIBLE rather than GONE keeps the icon's space.
            if (item.isSelected()) {
                mHolder.ivSelected.setVisibility(View.VISIBLE);
                mHolder.tvName.setTextColor(mContext.getResources().getColor(R.color.main_color));
            } else {
                mHolder.ivSelected.setVisibility(View.INVISIBLE);
                mHolder.tvName.setTextColor(mContext.getResources().getColor(android.R.color.black));
            }

            return view;
        }

        class ViewHolder {
            TextView tvName;
            ImageView ivSelected;
        }
    }

    /**
     * Builder that build dialog with many options.
     */
    public static class Builder {
        private Context context;
        private String title;
        private List<SelectItem> data;

        /**
         * The click handler in create() reads this field when a row is tapped, not when create()
         * runs.
         */
        OnItemSelectedListener onItemSelectedListener;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int resTitle) {
            this.title = (String) context.getText(resTitle);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<SelectItem> data) {
            this.data = data;
            return this;
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            this.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        public RightSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final RightSelectDialog dialog = new RightSelectDialog(context, R.style.RrightSelectDialog);

            RightSelectView layout = (RightSelectView) inflater.inflate(R.layout.bj__right_select_layout, null);
            // The weak reference lets RightSelectView dismiss this dialog on a rightward swipe
            // without the view holding a strong reference to it.
            layout.setDialog(new WeakReference<RightSelectDialog>(dialog));

            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            tvTitle.setText(title);

            ListView listView = (ListView) layout.findViewById(R.id.listView);
            final RightSelectAdapter adapter = new RightSelectAdapter(context,data);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // With no listener set, a row tap does nothing at all, not even dismiss. The
                    // dialog then closes only through the close view or a swipe.
                    if (onItemSelectedListener != null) {
                        // The listener runs before dismiss(), while the dialog is still showing.
                        onItemSelectedListener.onItemSelected(i, adapter.getItem(i));
                        dialog.dismiss();
                    }
                }
            });

            layout.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.rightDialogWindowAnim);  // 添加动画
            dialog.setContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            // The width is three quarters of the screen width, truncated: on a display 1080 px
            // wide, 1080 * 0.75 gives 810 px.
            lp.width = (int) (DisplayUtils.getDisplayMetrics().widthPixels * 0.75);
            // The height is the screen height minus the status bar, for example 1920 - 72 = 1848
            // px. When the Flyme SmartBar flag is set, the action bar height is also taken off,
            // for example 1848 - 144 = 1704 px.
            lp.height = DisplayUtils.getDisplayMetrics().heightPixels  - PublicConstant.statusBarHeight;
            if (PublicConstant.hasFlymeSmartBar) {
                lp.height = lp.height - PublicConstant.actionBarHeight;
            }

            return dialog;
        }

    }

    /** 选项监听器 */
    public interface OnItemSelectedListener {
        /**
         * index is the tapped row's ListView position, and selectItem is the adapter's item at
         * that position.
         */
        void onItemSelected(int index, SelectItem selectItem);
    }
}
