/*
 * Turns a list of text-input descriptors into a vertical stack of CarInfoItemHolder rows inside
 * the info layout, and hides the layout when the list is empty. The map of holders is exposed so
 * the caller can read and validate each row's input by its descriptor.
 */
package ticket.order.ui;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.activity.TicketAddInfoFragment;
import cn.callalin.calmetec.ticket.model.InputInfo;

import java.util.HashMap;
import java.util.List;

public class AddCarInfoViewHolder {

    private TicketAddInfoFragment activity;
    private List<InputInfo> infoList;
    private boolean hasNoInfo;
    /**
     * Keyed by the InputInfo object, so lookups depend on InputInfo's equals and hashCode. Equal
     * descriptors collapse into one entry even though both rows are shown.
     */
    private HashMap<InputInfo, CarInfoItemHolder> infoViews;

    private LinearLayout infoLayout;

    public AddCarInfoViewHolder(TicketAddInfoFragment activity, List<InputInfo> infoList) {
        this.activity = activity;
        this.infoList = infoList;
        hasNoInfo = CollectionUtils.isEmpty(this.infoList);
        infoViews = new HashMap<>();
        infoLayout = (LinearLayout) this.activity.getContentView().findViewById(R.id.ticket_add_info_car_info_layout);
        initView();
    }

    public HashMap<InputInfo, CarInfoItemHolder> getInfoViews() {
        return infoViews;
    }

    private void initView() {
        if (hasNoInfo) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < infoList.size(); i++) {
                InputInfo info = infoList.get(i);
                CarInfoItemHolder infoView = new CarInfoItemHolder(activity, info);
                infoViews.put(info, infoView);
                infoLayout.addView(infoView.getRootView());
                // Every row but the last shows its divider. For example, three rows give dividers
                // on rows 0 and 1 only.
                if (i < infoList.size() - 1) {
                    infoView.setDividerVisibility(View.VISIBLE);
                } else {
                    infoView.setDividerVisibility(View.GONE);
                }
            }
        }
    }

}
