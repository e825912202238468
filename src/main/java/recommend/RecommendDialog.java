package recommend;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import gamecache.GameCacheManager;
import gamedata.GameInfo;

/** Lists other games to play: on quitting a game (type 2) or in place of a reward video (type 1). */
public class RecommendDialog {
    public interface RecommendCallback {
        void onClose();

        void onGameSelected(String gameId);
    }

    private final AlertDialog.Builder builder;

    public RecommendDialog(Activity activity, int type, List<String> gameIds, String gameName, final RecommendCallback callback) {
        final List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : gameIds) {
            GameInfo info = GameCacheManager.instance.findGameInfo(id);
            if (info != null) {
                ids.add(id);
                names.add(info.getName());
            }
        }
        builder = new AlertDialog.Builder(activity).setTitle(gameName)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onGameSelected(ids.get(which));
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onClose();
                    }
                });
        if (type == 2) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
    }

    public void show() {
        builder.show();
    }
}
