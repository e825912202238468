/*
 * Shows a city-wide ranking of vehicles in a ViewFlipper, with a background task that builds a
 * header (top three entries and the user's own vehicles) and a list adapter for the rest. load()
 * shows the first flipper child and starts RankLoadTask, which reads the rank data and the user's
 * vehicles, then posts the header and adapter to the UI thread and switches the flipper to child
 * 1. The task records the city code and the loaded flag through synchronized accessors, and load()
 * reads them to decide whether to start another task. If no data comes back, the flipper shows
 * child 2 instead.
 */
package app.wz.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import adapter.KillerRankAdapter;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.CallalinFragment;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.calmetec.entity.KillerRankEntity;
import cn.callalin.calmetec.entity.MyKillerRankEntity;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.VehicleEntity;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.RankInfoActivity;
import cn.callalin.xiaomi.android.wz.config.CityConfig;
import cn.callalin.xiaomi.android.wz.config.RankType;
import cn.callalin.xiaomi.android.wz.provider.RankProvider;
import cn.callalin.xiaomi.android.wz.utils.FragmentWeakTask;
import cn.callalin.xiaomi.android.wz.utils.WzHelper;
import vehicle.VehicleManager;

import java.util.ArrayList;
import java.util.List;

public class KillerRankFragment extends CallalinFragment implements AdapterView.OnItemClickListener {

    /**
     * Root view returned by onCreateView; by usage, child 0 is shown while loading, child 1 holds
     * the list and child 2 is shown when no data arrives.
     */
    private ViewFlipper flipper;
    private ListView listView;
    /**
     * City code of the last successful load; it starts empty, so the first load(false) sees a
     * difference from CityConfig and starts a task.
     */
    private String cityCode = "";
    /**
     * Set to true only after a task has built a non-empty result; load(true) starts a task only
     * when this is true.
     */
    private boolean loaded = false;
    /**
     * Header currently attached to listView, kept so the next load can remove it before adding a
     * new one.
     */
    private View headerView;

    /**
     * Inflates the flipper, wires the refresh button and the list click listener; it starts no
     * loading itself, so a caller must call load() after views exist because load() uses flipper.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        flipper = (ViewFlipper) inflater.inflate(R.layout.wz__fragmen_hero_killer_rank, container, false);
        Button refresh = (Button) flipper.findViewById(R.id.btn_refresh);
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes false, so the tap starts a task only when CityConfig's city code differs
                // from the one stored by the last load.
                load(false);
            }
        });

        listView = (ListView) flipper.findViewById(R.id.list_view);
        listView.setOnItemClickListener(this);
        return flipper;
    }

    /**
     * Opens RankInfoActivity with type 1 for a tapped list row; header rows report an id of -1
     * through ListView, so taps on the header are ignored here and handled by its own view
     * listeners.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (id != -1) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent intent = new Intent(activity, RankInfoActivity.class);
                intent.putExtra("type_rank", 1);
                // The cast assumes every non-header row of the adapter is a KillerRankEntity.
                intent.putExtra("rank_entity", (KillerRankEntity) adapterView.getItemAtPosition(position));
                activity.startActivity(intent);
            }
        }
    }

    /**
     * With fromCache true, a task starts only when a load has already succeeded; with false, only
     * when the city code has changed since the last successful load. Example: stored code equals
     * CityConfig's code, load(false) does nothing; a new city code makes it show child 0 and start
     * a task.
     */
    public void load(boolean fromCache) {
        // Reloads data that is already loaded when the flag is set, otherwise only when the city changed
        if (fromCache && isLoaded() || !fromCache && !CityConfig.getCityCode().equals(getCityCode())) {
            flipper.setDisplayedChild(0);
            CallalinConfig.execute(new RankLoadTask(this));
        }
    }

    /**
     * Holds the fragment only through the FragmentWeakTask reference and checks it and its
     * activity after the data call, so a fragment that went away gets no views built.
     */
    private static class RankLoadTask extends FragmentWeakTask {

        public RankLoadTask(KillerRankFragment fragment) {
            super(fragment);
        }

        /**
         * Builds all header views inside run() and hands only the attach steps to runOnUiThread,
         * with the header, adapter and fragment captured as finals.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // The same refresh flag is passed to both the list query and each per-vehicle rank
            // query, so both come from the same source choice.
            boolean refresh = WzHelper.shouldRefresh(RankType.RANK_TYPE_KILLER.ordinal());
            List<KillerRankEntity> rankEntities = RankProvider.getKillerRank(CityConfig.getCityCode(), 0, refresh);
            final Fragment fragment = fragmentRef.get();
            if (fragment != null) {
                final KillerRankFragment killerRankFragment = (KillerRankFragment) fragment;
                final Activity activity = fragment.getActivity();
                if (activity != null) {
                    // An empty or null result shows child 2.
                    if (!CollectionUtils.isEmpty(rankEntities)) {
                        final View header = LayoutInflater.from(fragment.getActivity())
                                .inflate(R.layout.wz__item_hero_killer_header, null);
                        FrameLayout layout_row_title = (FrameLayout) header.findViewById(R.id.layout_row_title);
                        layout_row_title.addView(LayoutInflater.from(activity)
                                .inflate(R.layout.wz__item_kill_rank_row_title, null));

                        ImageView title_image = (ImageView) header.findViewById(R.id.iv_kill_hero_title_image);
                        title_image.setImageResource(R.drawable.wz__ic_kill_title_image);
                        ImageView bottom_image = (ImageView) header.findViewById(R.id.iv_kill_hero_bottom_image);
                        bottom_image.setImageResource(R.drawable.wz__ic_kill_hero_this_fuck);

                        // Receives one view per entry taken from the front of rankEntities,
                        // numbered from 1.
                        LinearLayout layout_top_3 = (LinearLayout) header.findViewById(R.id.layout_top_3);
                        FrameLayout layout_row_title1 = (FrameLayout) header.findViewById(R.id.layout_row_title);
                        layout_row_title1.addView(LayoutInflater.from(activity)
                                .inflate(R.layout.wz__item_kill_rank_row_title, layout_row_title1, false));

                        // The first (up to three) entries move from the list into the header
                        int iter = 1;
                        // loop is one past the last index, so the header takes min(size, 3)
                        // entries. Example: size 10 gives loop 4, iterations 1..3, leaving 7 for
                        // the adapter; size 2 gives loop 3, iterations 1..2, leaving an empty
                        // adapter list.
                        int loop = 4;
                        if (rankEntities.size() < loop) {
                            loop = rankEntities.size() + 1;
                        }
                        while (iter < loop) {
                            // Removing from index 0 each time shifts the list, so the header gets
                            // the first three in order and the adapter never repeats them.
                            final KillerRankEntity remove = rankEntities.remove(0);
                            View rankView = killerRankFragment.createTopRankView(layout_top_3, iter, remove);
                            // Each top view captures its own removed entity and opens
                            // RankInfoActivity with type 1, the same as a list row.
                            rankView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(activity, RankInfoActivity.class);
                                    intent.putExtra("type_rank", 1);
                                    intent.putExtra("rank_entity", remove);
                                    activity.startActivity(intent);
                                }
                            });
                            layout_top_3.addView(rankView);
                            iter++;
                        }

                        List<VehicleEntity> vehicleEntities = VehicleManager.getInstance().getVehicles();
                        LinearLayout layout_my_rank = (LinearLayout) header.findViewById(R.id.layout_my_rank);
                        View fin;
                        // With no vehicles, the section holds one view whose tap starts the
                        // add-car flow for this fragment.
                        if (CollectionUtils.isEmpty(vehicleEntities)) {
                            fin = LayoutInflater.from(activity).inflate(
                                    R.layout.wz__view_kill_hero_not_car, layout_my_rank, false);
                            layout_my_rank.addView(fin);
                            fin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WzHelper.startAddCar(killerRankFragment);
                                }
                            });
                        } else {
                            // Views for each vehicle, collected first and added to layout_my_rank
                            // in one pass after the loop.
                            List<View> list = new ArrayList<>();
                            for (VehicleEntity vehicle : vehicleEntities) {
                                boolean isInCity = false;
                                List<VehicleCityEntity> vehicles = VehicleManager
                                        .getInstance().getVehicleCities(vehicle.getCarno(), vehicle.getCarType());
                                MyKillerRankEntity rankEntity = null;

                                // Asks for a personal rank only when one of the vehicle's cities
                                // matches the current city code; otherwise rankEntity stays null
                                // and isInCity stays false.
                                for (VehicleCityEntity cityEntity : vehicles) {
                                    if (CityConfig.getCityCode().equals(cityEntity.getCityCode())) {
                                        isInCity = true;
                                        rankEntity = RankProvider
                                                .getMyKillerRank(CityConfig.getCityCode(), vehicle, refresh);
                                        break;
                                    }
                                }

                                // A null entity or a rank of -1 both take the no-rank branch, and
                                // isInCity picks which message includes the plate number.
                                if (rankEntity == null || rankEntity.getRank() == -1) {
                                    if (isInCity) {
                                        View view = LayoutInflater.from(activity).inflate(
                                                R.layout.wz__view_kill_hero_other_rank, layout_my_rank, false);
                                        ImageView iv_fuck = (ImageView) view.findViewById(R.id.iv_fuck);
                                        iv_fuck.setImageResource(R.drawable.wz__ic_nice);
                                        TextView tv_fuck = (TextView) view.findViewById(R.id.tv_fuck);
                                        tv_fuck.setText("您的车辆 " + vehicle.getCarno() + " 未入榜");
                                        list.add(view);
                                    } else {
                                        View view = LayoutInflater.from(activity).inflate(
                                                R.layout.wz__view_kill_hero_other_rank, layout_my_rank, false);
                                        TextView tv_fuck = (TextView) view.findViewById(R.id.tv_fuck);
                                        tv_fuck.setText("您的车辆 " + vehicle.getCarno() + " 不在此城市");
                                        list.add(view);
                                    }
                                } else {
                                    // Ranked vehicles show rank, plate, count, score and fine, and
                                    // open RankInfoActivity with type 3 and the
                                    // MyKillerRankEntity.
                                    View view = LayoutInflater.from(activity).inflate(
                                            R.layout.wz__view_kill_my_rank, layout_my_rank, false);
                                    TextView tv_number = (TextView) view.findViewById(R.id.tv_number);
                                    TextView tv_car_no = (TextView) view.findViewById(R.id.tv_car_no);
                                    TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                                    TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
                                    TextView tv_fine = (TextView) view.findViewById(R.id.tv_fine);
                                    tv_number.setText(WzHelper.formatRank(rankEntity.getRank()));
                                    tv_car_no.setText(rankEntity.getCarno());
                                    tv_count.setText(String.valueOf(rankEntity.getWeizhangCount()));
                                    tv_score.setText(String.valueOf(rankEntity.getScore()));
                                    tv_fine.setText(String.valueOf(rankEntity.getFine()));
                                    list.add(view);

                                    // Copied to a final local so the click listener can capture
                                    // it, since rankEntity is reassigned on each vehicle.
                                    final MyKillerRankEntity entity = rankEntity;
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(activity, RankInfoActivity.class);
                                            intent.putExtra("type_rank", 3);
                                            intent.putExtra("rank_entity", entity);
                                            activity.startActivity(intent);
                                        }
                                    });
                                }
                                // Every vehicle view, ranked or not, is followed by a divider, so
                                // the last vehicle also ends with one.
                                list.add(killerRankFragment.createDividerView());
                            }
                            for (View view : list) {
                                layout_my_rank.addView(view);
                            }
                        }

                        // Stored before the UI post, so a load(false) for the same city made
                        // meanwhile will not start a second task.
                        killerRankFragment.setCityCode(CityConfig.getCityCode());
                        killerRankFragment.setLoaded(true);
                        // Built over the list after the top entries were removed.
                        final KillerRankAdapter listAdapter = new KillerRankAdapter(rankEntities);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Removing the old header first keeps repeated loads from stacking
                                // headers; headerView is then replaced with the new one before the
                                // adapter is set.
                                killerRankFragment.removeHeaderView();
                                killerRankFragment.listView.addHeaderView(header);
                                killerRankFragment.headerView = header;
                                killerRankFragment.listView.setAdapter(listAdapter);
                                killerRankFragment.flipper.setDisplayedChild(1);
                            }
                        });
                    } else {
                        // Reached when the result is empty.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                killerRankFragment.flipper.setDisplayedChild(2);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no header has been added; otherwise detaches it and clears the field so a
     * second call is harmless.
     */
    private void removeHeaderView() {
        if (headerView != null) {
            listView.removeHeaderView(headerView);
            headerView = null;
        }
    }

    /**
     * Inflates one top entry with its 1-based position, plate and fine; the root is used only for
     * layout params, since attachToRoot is false and the caller adds the view.
     */
    private View createTopRankView(ViewGroup root, int index, KillerRankEntity kingRankEntity) {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.wz__item_kill_top_3, root, false);
        TextView tv_index = (TextView) inflate.findViewById(R.id.tv_index);
        TextView tv_car_no = (TextView) inflate.findViewById(R.id.tv_car_no);
        TextView tv_number = (TextView) inflate.findViewById(R.id.tv_number);
        TextView tv_danwei = (TextView) inflate.findViewById(R.id.tv_danwei);

        // The index shown comes from the caller's loop counter, not from a field of the entity.
        tv_index.setText(String.valueOf(index));
        tv_car_no.setText(kingRankEntity.getCarno());
        tv_number.setText(String.valueOf(kingRankEntity.getFine()));
        tv_danwei.setText("元");
        return inflate;
    }

    /**
     * Builds a full-width rule of fixed 2-pixel height for the vehicle section, colored from the
     * hex string.
     */
    private View createDividerView() {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.parseColor("#DFDFDF"));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        return view;
    }

    /**
     * Synchronized because the task thread writes this value while load() reads it when the
     * refresh button is tapped.
     */
    public synchronized String getCityCode() {
        return cityCode;
    }

    public synchronized void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public synchronized boolean isLoaded() {
        return loaded;
    }

    /**
     * Synchronized like the city code accessors, since the task sets it and load() reads it.
     */
    public synchronized void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Returns the fixed Chinese label that the StatFragment superclass asks for as the page name.
     */
    @Override
    public String getStatName() {
        return "杀手榜页";
    }
}
