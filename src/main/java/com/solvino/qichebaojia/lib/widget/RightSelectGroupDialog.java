/*
 * Shows the same right-anchored, swipe-dismissable dialog for a grouped list, using a
 * caller-supplied SectionedBaseAdapter in a PinnedHeaderListView. Builder.create() inflates the
 * group variant of the RightSelectView layout and gives it a weak reference to the dialog. A row
 * tap passes the adapter's item for that section and position to the listener, then dismisses the
 * dialog. Taps on section headers are ignored. The window is placed and sized the same way as in
 * RightSelectDialog.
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
import android.widget.TextView;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.android.wuhan.widget.SectionedBaseAdapter;

import com.solvino.qichebaojia.lib.PublicConstant;
import com.solvino.qichebaojia.lib.R;

import java.lang.ref.WeakReference;

/**
 * 右侧分组选择列表
 *
 */
public class RightSelectGroupDialog extends Dialog {

    protected RightSelectGroupDialog(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Builder that build dialog with many options.
     */
    public static class Builder {
        private Context context;
        private String title;
        /**
         * The adapter is used in create() and read again on each tap. It should therefore be set
         * before create() and not replaced afterwards, or the list and getItem would use different
         * adapters.
         */
        SectionedBaseAdapter adapter;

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

        public Builder setAdapter(SectionedBaseAdapter adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            this.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        public RightSelectGroupDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final RightSelectGroupDialog dialog = new RightSelectGroupDialog(context, R.style.RrightSelectDialog);

            RightSelectView layout = (RightSelectView) inflater.inflate(R.layout.bj__right_select_layout_group, null);
            layout.setDialog(new WeakReference<RightSelectGroupDialog>(dialog));

            // The title id here is tvRightDrawerTitle, not the tvTitle used by the flat-list
            // layout.
            TextView tvTitle = (TextView) layout.findViewById(R.id.tvRightDrawerTitle);
            tvTitle.setText(title);

            PinnedHeaderListView listView = (PinnedHeaderListView) layout.findViewById(R.id.listView);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int section, int i, long l) {
                    if (onItemSelectedListener != null) {
                        // index is the position within the tapped section. The section number is
                        // used only to look up the item and is not passed on, so rows in different
                        // sections can report the same index.
                        onItemSelectedListener.onItemSelected(i, adapter.getItem(section, i));
                        dialog.dismiss();
                    }
                }

                @Override
                public void onSectionClick(AdapterView<?> adapterView, View view, int section, long l) {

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
            // The sizing matches the flat dialog: top-right corner, 75% of the screen width, and a
            // height reduced by the status bar and, with a Flyme SmartBar, by the action bar
            // height.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.RIGHT | Gravity.TOP;
            lp.width = (int) (DisplayUtils.getDisplayMetrics().widthPixels * 0.75);
            lp.height = DisplayUtils.getDisplayMetrics().heightPixels - PublicConstant.statusBarHeight;
            if (PublicConstant.hasFlymeSmartBar) {
                lp.height = lp.height - PublicConstant.actionBarHeight;
            }

            return dialog;
        }

    }

    /** 选项监听器 */
    public interface OnItemSelectedListener {
        /**
         * The item is typed Object because it comes from the adapter's getItem(section, position),
         * so the receiver must cast it.
         */
        void onItemSelected(int index, Object selectItem);
    }
}
