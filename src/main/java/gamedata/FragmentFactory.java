package gamedata;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.cmgame.GameInfoClassifyView;
import com.google.gson.Gson;

/** Makes the page of one game tab from the tab and the list settings, both as JSON. */
public class FragmentFactory {
    public static Fragment create(String gameTabJson, String settingsJson) {
        Fragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putString("tab", gameTabJson);
        args.putString("settings", settingsJson);
        fragment.setArguments(args);
        return fragment;
    }

    public static class TabFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Gson gson = new Gson();
            GameInfoClassifyView view = new GameInfoClassifyView(inflater.getContext());
            view.setGameUISettingInfo(gson.fromJson(getArguments().getString("settings"), GameUISettings.class));
            view.setTab(gson.fromJson(getArguments().getString("tab"), GameTab.class));
            return view;
        }
    }
}
