package rank;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.utils.FragmentWeakTask;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;

/**
 * A ranking page of RanksActivity: flipper child 0 while loading, 1 the list, 2 no data.
 * It loads like KillerRankFragment: again for the same city only when asked to refresh loaded
 * data, otherwise when the city changed. A load asked for before the view exists runs once it does.
 */
abstract class RankPageFragment<T> extends CallalinFragment implements AdapterView.OnItemClickListener {

    private ViewFlipper flipper;
    private ListView listView;
    private View headerView;
    private String cityCode = "";
    private boolean loaded;
    private Boolean pendingLoad;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flipper = (ViewFlipper) inflater.inflate(R.layout.wz__fragmen_hero_killer_rank, container, false);
        flipper.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                load(false);
            }
        });
        listView = (ListView) flipper.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        return flipper;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (pendingLoad != null) {
            boolean fromCache = pendingLoad;
            pendingLoad = null;
            load(fromCache);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        flipper = null;
        headerView = null;
    }

    void load(boolean fromCache) {
        if (flipper == null) {
            pendingLoad = fromCache;
            return;
        }
        if (fromCache && isLoaded() || !fromCache && !CityConfig.getCityCode().equals(getCityCode())) {
            flipper.setDisplayedChild(0);
            CallalinConfig.execute(new LoadTask<>(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (id != -1 && getActivity() != null) {
            @SuppressWarnings("unchecked")
            T item = (T) parent.getItemAtPosition(position);
            onRankClick(getActivity(), item);
        }
    }

    /** Reads the page's ranking in the background. */
    abstract List<T> fetch(String cityCode, boolean refresh);

    /** Builds the view shown above the list in the background, or null for none. */
    View buildHeader(Activity activity, String cityCode, boolean refresh) {
        return null;
    }

    abstract int getRankType();

    abstract void bindRow(T item, TextView index, TextView name, TextView number, TextView unit);

    void onRankClick(Activity activity, T item) {
    }

    View createRow(Activity activity, ViewGroup root, T item, View row) {
        if (row == null) {
            row = LayoutInflater.from(activity).inflate(R.layout.wz__item_kill_top_3, root, false);
        }
        bindRow(item, (TextView) row.findViewById(R.id.tv_index), (TextView) row.findViewById(R.id.tv_car_no),
                (TextView) row.findViewById(R.id.tv_number), (TextView) row.findViewById(R.id.tv_danwei));
        return row;
    }

    synchronized String getCityCode() {
        return cityCode;
    }

    synchronized boolean isLoaded() {
        return loaded;
    }

    synchronized void setLoaded(String cityCode) {
        this.cityCode = cityCode;
        this.loaded = true;
    }

    private static class LoadTask<T> extends FragmentWeakTask {

        LoadTask(RankPageFragment<T> fragment) {
            super(fragment);
        }

        @Override
        public void run() {
            Fragment fragment = fragmentRef.get();
            if (fragment == null || fragment.getActivity() == null) {
                return;
            }
            @SuppressWarnings("unchecked")
            final RankPageFragment<T> page = (RankPageFragment<T>) fragment;
            final Activity activity = fragment.getActivity();
            String cityCode = CityConfig.getCityCode();
            boolean refresh = WzHelper.shouldRefresh(page.getRankType());
            final List<T> items = page.fetch(cityCode, refresh);
            if (!CollectionUtils.isEmpty(items)) {
                final View header = page.buildHeader(activity, cityCode, refresh);
                page.setLoaded(cityCode);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page.flipper == null) {
                            return;
                        }
                        if (page.headerView != null) {
                            page.listView.removeHeaderView(page.headerView);
                        }
                        page.headerView = header;
                        if (header != null) {
                            page.listView.addHeaderView(header);
                        }
                        page.listView.setAdapter(new RowAdapter<>(page, activity, items));
                        page.flipper.setDisplayedChild(1);
                    }
                });
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (page.flipper != null) {
                            page.flipper.setDisplayedChild(2);
                        }
                    }
                });
            }
        }
    }

    private static class RowAdapter<T> extends BaseAdapter {
        private final RankPageFragment<T> page;
        private final Activity activity;
        private final List<T> items;

        RowAdapter(RankPageFragment<T> page, Activity activity, List<T> items) {
            this.page = page;
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return page.createRow(activity, parent, getItem(position), convertView);
        }
    }
}
