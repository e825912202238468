package gamedata;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cmcm.cmgame.CmGameSdk;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;

/** The list of one game tab: a title row (type 1) over a grid of games (type 2); a tap starts the game. */
public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private TabFilter filter;
    private List<GameInfo> games = new ArrayList<>();
    private float itemRatio = 1f;
    private int focusIndex = -1;

    public void setItemRatio(float ratio) {
        itemRatio = ratio;
    }

    public void setFocusIndex(int index) {
        focusIndex = index;
    }

    public void setFilter(TabFilter filter) {
        this.filter = filter;
        refresh();
    }

    public void refresh() {
        games = filter == null ? new ArrayList<GameInfo>() : filter.getGames();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return games.isEmpty() ? 0 : games.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == 1) {
            TextView title = new TextView(context);
            title.setPadding(24, 24, 24, 12);
            return new RecyclerView.ViewHolder(title) { };
        }
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(12, 12, 12, 12);
        item.addView(new ImageView(context));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new RecyclerView.ViewHolder(item) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((TextView) holder.itemView).setText(filter.getTitle());
            return;
        }
        final GameInfo game = games.get(position - 1);
        LinearLayout item = (LinearLayout) holder.itemView;
        ImageView icon = (ImageView) item.getChildAt(0);
        int width = item.getResources().getDisplayMetrics().widthPixels / 4;
        icon.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * itemRatio)));
        ImageLoader.load(item.getContext(), game.getIconUrl(), icon);
        ((TextView) item.getChildAt(1)).setText(game.getName());
        item.setSelected(position - 1 == focusIndex);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmGameSdk.INSTANCE.startGame(game);
            }
        });
    }
}
