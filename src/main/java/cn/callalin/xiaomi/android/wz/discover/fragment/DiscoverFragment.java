package cn.callalin.xiaomi.android.wz.discover.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.saturn.api.data.list.ClubListJsonData;
import cn.callalin.android.saturn.weizhang.api.WzClubApi;
import cn.callalin.xiaomi.android.wz.club.ClubManager;
import cn.callalin.xiaomi.android.wz.discover.mvp.view.DiscoverTopView;

import java.util.List;

/**
 * Discover screen: a list whose header is DiscoverTopView. The header first shows the clubs that
 * ClubManager holds, then those of a fresh fetch of the community's nav club list.
 */
public class DiscoverFragment extends Fragment {
    private DiscoverTopView topView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        topView = new DiscoverTopView(getContext());
        topView.setDiscoverFragment(this);
        listView.addHeaderView(topView);
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1));
        loadClubs();
        return listView;
    }

    private void loadClubs() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<ClubListJsonData> list = new WzClubApi().getNavClubList();
                    ClubManager.getInstance().setClubList(list);
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                topView.renderClubs(list);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }
}
