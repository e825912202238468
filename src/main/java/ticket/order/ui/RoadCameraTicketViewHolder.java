/*
 * Binds one road-camera ticket to a list row and keeps the row's checkbox in step with a selection
 * set that the caller owns. The constructor looks up the row's views once, and setData fills them
 * on each bind. setData sets the checked state from membership in the shared set, and for
 * orderable tickets it attaches a listener that adds or removes the ticket as the box is toggled.
 * A tap anywhere on the row flips the checkbox, so every selection change goes through that same
 * listener.
 */
package ticket.order.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import cn.callalin.calmetec.utils.EventTracker;
import cn.callalin.calmetec.utils.PlateUtils;

import java.util.Set;

public class RoadCameraTicketViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "RoadCameraTicketViewHolder";
    /**
     * This is the caller's set itself, held by reference, so ticks made here are seen by its
     * owner. It may be null: then no row shows as checked and ticking adds nothing.
     */
    private Set<RoadCameraTicket> selectedTickets = null;
    private TextView addressText;
    private TextView descText;
    private TextView fineText;
    private TextView scoreText;
    private TextView timeText;
    private TextView costText;
    private CheckBox checkBox;

    public RoadCameraTicketViewHolder(View itemView, Set<RoadCameraTicket> selectedTickets) {
        super(itemView);
        this.selectedTickets = selectedTickets;
        initView();
    }

    private void initView() {
        checkBox = (CheckBox) itemView.findViewById(R.id.road_camera_ticket_list_item_check_box);
        addressText = (TextView) itemView.findViewById(R.id.road_camera_ticket_list_item_address);
        timeText = (TextView) itemView.findViewById(R.id.road_camera_ticket_list_item_time);
        descText = (TextView) itemView.findViewById(R.id.road_camera_ticket_list_item_desc);
        fineText = (TextView) itemView.findViewById(R.id.road_camera_ticket_list_item_fine);
        scoreText = (TextView) itemView.findViewById(R.id.road_camera_ticket_list_item_score);
        costText = (TextView) itemView.findViewById(R.id.road_camera_ticket_list_item_cost);
    }

    public void setData(final RoadCameraTicket roadCameraTicket) {
        if (roadCameraTicket == null) {
            Logger.d(TAG, "setData: roadCameraTicket is null");
            return;
        }

        addressText.setText(roadCameraTicket.getAddress());
        descText.setText(roadCameraTicket.getRuleText());
        fineText.setText(String.format("¥ %s", PlateUtils.trimZeroSuffix(roadCameraTicket.getFine())));
        scoreText.setText(String.valueOf(roadCameraTicket.getScore()));
        costText.setText(String.format("代办费 ¥ %s", PlateUtils.trimZeroSuffix(roadCameraTicket.getServiceFee())));

        // The time line is collapsed when there is no time string, so an empty line doesn't take
        // up space in the row.
        if (StringUtils.isNotEmpty(roadCameraTicket.getWzTime())) {
            timeText.setText(roadCameraTicket.getWzTime());
            timeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setVisibility(View.GONE);
        }

        // The checked state is worked out again on every bind, because a recycled holder may still
        // show the previous ticket's state. Membership follows the set's own equality rules for
        // RoadCameraTicket.
        boolean isContained = !CollectionUtils.isEmpty(selectedTickets) && selectedTickets.contains(roadCameraTicket);
        if (checkBox == null) {
            return;
        }
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isContained);

        // Only orderable tickets get a listener that writes to the set. Ticking adds the ticket
        // and fires the tracking event; unticking removes it, but only while the set is non-empty.
        if (roadCameraTicket.isCanOrder()) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (selectedTickets != null) {
                            selectedTickets.add(roadCameraTicket);
                            EventTracker.OrderSubmitPage.checkPenaltyOrder();
                        }
                    } else if (!CollectionUtils.isEmpty(selectedTickets)) {
                        selectedTickets.remove(roadCameraTicket);
                    }
                }
            });
        } else {
            checkBox.setOnClickListener(null);
        }

        // Tapping the row only inverts the checkbox, so the row tap reaches the set through the
        // checked-change listener, not by changing the set directly.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });
    }
}
