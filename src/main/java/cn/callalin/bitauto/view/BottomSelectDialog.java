/*
 * Builds a dealer list dialog that slides in from the bottom of the screen. The Builder collects a
 * title, dealer entries, car and series ids and a selection listener. create() inflates the
 * layout, hands the data and ids to a CutPriceDealersAdapter, wires list taps to the listener and
 * the close view to dismiss, then sizes the window. Builder setters return the builder for
 * chaining and affect only dialogs created after them, except the listener, which is read when an
 * item is tapped.
 */
package cn.callalin.bitauto.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.core.utils.Logger;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.CutPriceDealersAdapter;
import cn.callalin.bitauto.data.CutPriceDealersResultEntity;
import cn.callalin.bitauto.data.CutPriceResultEntity;

import java.util.List;

public class BottomSelectDialog extends Dialog {

    /**
     * Protected, so outside code obtains instances through Builder.create().
     */
    protected BottomSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(int position, CutPriceDealersResultEntity entity);
    }

    public static class Builder {
        private Context context;
        private String title;

        private List<CutPriceDealersResultEntity> data;
        OnItemSelectedListener onItemSelectedListener;
        private int carId;//车型id
        private int csId;//车系id

        public Builder(Context context) {
            this.context = context;
        }

        public BottomSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final BottomSelectDialog dialog = new BottomSelectDialog(context, R.style.bitautoRrightSelectDialog);
            View layout = inflater.inflate(R.layout.bitauto_bottom_select_layout, null);
            TextView tvTitle = (TextView) layout.findViewById(R.id.tvTitle);
            tvTitle.setText(title);
            ListView listView = (ListView)layout.findViewById(R.id.listView);
            final CutPriceDealersAdapter adapter = new CutPriceDealersAdapter(context);
            adapter.setData(data);
            adapter.setCarId(carId);
            adapter.setCsId(csId);
            Logger.d("dev", "1、carId:"+carId+",csId:"+csId);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(onItemSelectedListener != null){
                        // The listener field is read at tap time, so a listener set after create()
                        // is still used by that dialog. The entry passed is the adapter's item at
                        // the tapped position.
                        onItemSelectedListener.onItemSelected(position, adapter.getItem(position));
                    }
                }
            });

            layout.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.bottomDialogWindowAnim);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            lp.width = Constant.WIDTH_PIXELS;
            // Height starts at the screen height minus the status bar, minus the action bar height
            // as well when a Flyme smart bar is present, and is then scaled to 80 percent. For
            // example, 1920 - 60 = 1860, and times 0.8 gives 1488 pixels. Width takes the full
            // screen width.
            lp.height = Constant.HEIGHT_PIXELS - Constant.getInstance().getStatusBarHeight();

            if(Constant.hasFlymeSmartBar){
                lp.height -= Constant.ACTION_BAR_HEIGHT;
            }
            lp.height = (int) (lp.height * 0.8);
            return dialog;
        }

        public Builder setCarId(int carId) {
            this.carId = carId;
            return this;
        }

        public Builder setCsId(int csId) {
            this.csId = csId;
            return this;
        }

        public Builder setData(List<CutPriceDealersResultEntity> data) {
            this.data = data;
            return this;
        }

        /**
         * Copies the series display name and model year from info into every non-null entry of the
         * current list, changing those objects in place. It only has an effect when setData was
         * called first with a non-empty list.
         */
        public Builder setDataInfo(CutPriceResultEntity info) {
            if(data != null && data.size() > 0){
                for(CutPriceDealersResultEntity entity : data){
                    if(entity != null){
                        entity.setCsShowName(info.getCsShowName());
                        entity.setCarYear(info.getCarYear());
                    }
                }
            }
            return this;
        }

        public Builder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
            this.onItemSelectedListener = onItemSelectedListener;
            return this;
        }

        /**
         * Resolves the string resource through the builder's context at the time of this call, so
         * that context must already be usable.
         */
        public Builder setTitle(int titleId) {
            this.title = (String) context.getText(titleId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

    }
}
