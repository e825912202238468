/*
 * Binds contacted-seller records to list rows, each holding a car view and a contact-seller view
 * that share one click handler. getView reuses or inflates a row, then tags both clickable views
 * with the row position so the handler can tell which record was clicked or long-pressed. The
 * nested entity adds last SMS and last call times to the base history record.
 */
package cn.callalin.rendavik.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.optimus.lib.R;
import cn.callalin.android.optimus.lib.adapter.BaseListAdapter;
import cn.callalin.rendavik.android.model.CarContactHistoryEntity;
import cn.callalin.rendavik.android.ui.widgets.CarView;
import cn.callalin.rendavik.android.utils.CarClickHandler;

import java.util.List;

/**
 * 联系过卖家的数据适配器
 *
 */
public class CarContactRecordAdapter extends BaseListAdapter<CarContactRecordAdapter.CarContactHistoryEntityStatistic> {
    /**
     * 事件处理器
     */
    private CarClickHandler clickListener;

    public CarContactRecordAdapter(Context ctx, List<CarContactHistoryEntityStatistic> data, CarClickHandler clickLinstener) {
        super(ctx, data);
        this.clickListener = clickLinstener;
    }

    @Override
    public View getView(CarContactHistoryEntityStatistic item, int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.optimus__my_car_list_item, parent, false);
        }

        // 车源
        CarView vCarDetails = (CarView) convertView.findViewById(R.id.car_details);
        vCarDetails.bindData(item, true);
        vCarDetails.setOnClickListener(clickListener);
        // The tag key is the view's own id, so the handler reads the position with
        // getTag(R.id.car_details), not with getTag().
        vCarDetails.setTag(R.id.car_details, position);
        vCarDetails.setOnLongClickListener(clickListener);

        View vContactVendor = convertView.findViewById(R.id.contact_vendor);
        // Visibility is set on every bind, so a recycled row always shows the contact view.
        vContactVendor.setVisibility(View.VISIBLE);
        vContactVendor.setOnClickListener(clickListener);
        vContactVendor.setTag(R.id.contact_vendor, position);
        vContactVendor.setOnLongClickListener(clickListener);

        return convertView;
    }

    public static class CarContactHistoryEntityStatistic extends CarContactHistoryEntity{
        public long lastSmsTime;  // 最后一条短信时间
        public long lastPhoneTime;// 最后一次打电话的时间

        /**
         * Built from an existing history record through the parent constructor; both time fields
         * start at 0 until set.
         */
        public CarContactHistoryEntityStatistic(CarContactHistoryEntity entity){
            super(entity);
        }
    }
}
