/*
 * Lists road-camera tickets in three row kinds, chosen from each ticket. A ticket without an
 * address is shown as a plain note row. Orderable and non-orderable tickets use different layouts
 * but the same RoadCameraTicketViewHolder. The selection set passed into the constructor is handed
 * to every ticket holder, so the adapter and those holders all work on the caller's set.
 */
package app.ticket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.Logger;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.ticket.model.RoadCameraTicket;
import ticket.order.ui.RoadCameraTicketViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RoadCameraTicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final static String TAG = "RoadCameraTicketAdapter";
    private List<RoadCameraTicket> tickets = new ArrayList<>();
    private Context context;
    /**
     * Held by reference and given to each ticket holder; the adapter itself never changes it.
     */
    private Set<RoadCameraTicket> selectedTickets;

    public RoadCameraTicketAdapter(Context context, Set<RoadCameraTicket> selectedTickets) {
        this.context = context;
        this.selectedTickets = selectedTickets;
    }

    public void setData(List<RoadCameraTicket> data) {
        // A null or empty list is ignored and the current tickets stay. Otherwise the given list
        // is kept as is, without copying.
        if (!CollectionUtils.isEmpty(data)) {
            this.tickets = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        RoadCameraTicket ticket = tickets.get(position);
        return StringUtils.isEmpty(ticket.getAddress()) ? 0 : ticket.isCanOrder() ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(context).inflate(R.layout.calmetec__layout_road_camera_ticket_list_item_note,
                        parent, false);
                viewHolder = new NoteViewHolder(view);
            }
            break;

            case 1: {
                View view = LayoutInflater.from(context).inflate(R.layout.calmetec__layout_road_camera_ticket_list_item,
                        parent, false);
                viewHolder = new RoadCameraTicketViewHolder(view, selectedTickets);
                break;
            }

            case 2: {
                View view = LayoutInflater.from(context).inflate(R.layout.calmetec__layout_road_camera_ticket_list_item_not,
                        parent, false);
                viewHolder = new RoadCameraTicketViewHolder(view, selectedTickets);
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a position beyond the current list; such a bind is only logged and
        // skipped.
        if (tickets.size() <= position) {
            Logger.w(TAG, "onBindViewHolder error");
            return;
        }
        // Note rows are NoteViewHolder and are not given any ticket data.
        if (holder instanceof RoadCameraTicketViewHolder) {
            ((RoadCameraTicketViewHolder) holder).setData(tickets.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return tickets.size();
    }

    /**
     * A holder with no fields of its own; its layout shows fixed content.
     */
    public static final class NoteViewHolder extends RecyclerView.ViewHolder {

        NoteViewHolder(View itemView) {
            super(itemView);
        }
    }
}
