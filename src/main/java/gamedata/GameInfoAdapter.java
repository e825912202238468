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
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;

/** A grid of all games, each its icon and name; a tap starts the game. */
public class GameInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GameInfo> games = new ArrayList<>();

    public void setData(List<GameInfo> games) {
        this.games = games;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return games.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        int width = context.getResources().getDimensionPixelSize(R.dimen.cmgame_sdk_gamelist_item_width);
        item.addView(new ImageView(context), new LinearLayout.LayoutParams(width, width));
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        return new RecyclerView.ViewHolder(item) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GameInfo game = games.get(position);
        LinearLayout item = (LinearLayout) holder.itemView;
        ImageLoader.load(item.getContext(), game.getIconUrl(), (ImageView) item.getChildAt(0));
        ((TextView) item.getChildAt(1)).setText(game.getName());
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CmGameSdk.INSTANCE.startGame(game);
            }
        });
    }
}
