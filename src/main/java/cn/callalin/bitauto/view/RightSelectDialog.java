/*
 * A dialog panel anchored to the right of the screen that shows a title, a close button and a list
 * of choices with a mark on the selected ones. A Builder collects the context, title, item list
 * and selection listener; create inflates the layout, binds the list adapter, sets the window
 * animation and sizes the window. Picking a row reports its position and item to the listener and
 * then dismisses the dialog. The dialog is only created, not shown.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.model.SelectItem;

import java.util.List;

public class RightSelectDialog extends Dialog {
    /**
     * Protected so dialogs are made through the Builder, which supplies the theme.
     */
    protected RightSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private String title;
        OnItemSelectedListener onItemSelectedListener;
        private List<SelectItem> data;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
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

        /**
         * Needs data set before the call, since the adapter reads its size and items from that
         * list.
         */
        public RightSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final RightSelectDialog dialog = new RightSelectDialog(context, R.style.bitauto__RrightSelectDialog);
            View layout = inflater.inflate(R.layout.bitauto__right_select_layout, null);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            tvTitle.setText(title);

            ListView lv = (ListView) layout.findViewById(R.id.listView);
            final RightSelectAdapter adapter = new RightSelectAdapter(context, data);
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog closes on a row click only when a listener is set; without one,
                    // only the close button dismisses it.
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(position, adapter.getItem(position));
                        dialog.dismiss();
                    }

                }
            });
            layout.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window dialogWindow = dialog.getWindow();
            // The window animation and content view are set before the window attributes are
            // adjusted.
            dialogWindow.setWindowAnimations(R.style.bitauto__rightDialogWindowAnim);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Pins the panel to the top-right corner.
            lp.gravity = Gravity.RIGHT | Gravity.TOP;

            // Takes three quarters of the screen width, so a 1080-pixel-wide screen gives 810
            // pixels, and the full screen height minus the status bar height.
            lp.width = (int) (0.75 * DisplayUtils.getDisplayMetrics().widthPixels);
            lp.height = DisplayUtils.getDisplayMetrics().heightPixels - Constant.getInstance().getStatusBarHeight();
            return dialog;
        }
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(final int position, final SelectItem selectItem);
    }

    /**
     * List adapter over the caller's list, showing each item's name and a check mark for selected
     * items.
     */
    static class RightSelectAdapter extends BaseAdapter {

        private Context mContext;
        private List<SelectItem> data;
        /**
         * Holder for the row being bound; it is replaced on every getView call from the new or
         * reused row.
         */
        private ViewHolder mHolder;

        public RightSelectAdapter(Context context, List<SelectItem> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public SelectItem getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as row ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(mContext)
                        .inflate(
                                R.layout.bitauto__right_select_list_item,
                                null);
                mHolder = new ViewHolder();
                mHolder.tvName = (TextView) view.findViewById(R.id.tvName);
                mHolder.ivSelected = (ImageView) view.findViewById(R.id.ivSelected);
                view.setTag(mHolder);
            } else {
                mHolder = (ViewHolder) view.getTag();
            }

            SelectItem selectItem = data.get(position);
            mHolder.tvName.setText(selectItem.getName());
            // Selected rows show the mark and blue text; others hide the mark and use black.
            if (selectItem.isSelected()) {
                mHolder.ivSelected.setVisibility(View.VISIBLE);
                mHolder.tvName.setTextColor(Color.parseColor("#1564D2"));
            } else {
                // INVISIBLE keeps the mark's space, so names line up whether or not a row is
                // selected.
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
}
