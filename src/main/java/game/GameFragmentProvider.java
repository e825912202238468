package game;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cmcm.cmgame.CmGameSdk;
import com.cmcm.cmgame.GameView;

import java.util.List;

import gamedata.GameTab;

/** Gives the game centre screen (RubikMainActivity) its content: the CM game list, once CmGameSdk has categories to show. */
public class GameFragmentProvider {
    private static final GameFragmentProvider INSTANCE = new GameFragmentProvider();

    public static GameFragmentProvider getInstance() {
        return INSTANCE;
    }

    public Fragment createFragment() {
        return new GameListFragment();
    }

    public static class GameListFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            root.addView(new GameView(inflater.getContext()), new FrameLayout.LayoutParams(-1, -1));
            return root;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            List<GameTab> categories = CmGameSdk.INSTANCE.getCategories();
            if (categories != null && !categories.isEmpty()) {
                ((GameView) ((ViewGroup) view).getChildAt(0)).showGameList(getActivity());
            }
        }
    }
}
