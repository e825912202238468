/*
 * Lists the cities under one CityEntity and applies the user's pick as the current city.
 * newInstance packs the entrance and the parent entity into arguments that initExtras reads back.
 * bindData then fills an arrow-less AreaAdapter from BitAutoAreaManager and attaches the click
 * handler. Picking a different city updates BitAutoAreaManager, sets an OK result on the host
 * activity and broadcasts a LocationChangedBroadcastEvent; every pick closes the activity.
 */
package cn.callalin.bitauto.area;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;

public class AreaCityFragment extends BitautoBaseFragment {

    public final static String EXTRA_ENTRANCE = "entrance";
    public final static String EXTRA_CITY = "city";
    private ListView lvCity;
    AreaAdapter adapter;
    private CityEntity cityEntity;
    String entrance;

    public static AreaCityFragment newInstance(String entrance, CityEntity cityEntity) {
        AreaCityFragment areaChoiceFragment = new AreaCityFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ENTRANCE, entrance);
        args.putSerializable(EXTRA_CITY, cityEntity);
        areaChoiceFragment.setArguments(args);
        return areaChoiceFragment;
    }

    /**
     * Lets a parent swap the displayed group without recreating the fragment. lvCity must already
     * be set by initViews.
     */
    public void showCity(CityEntity cityEntity) {
        this.cityEntity = cityEntity;
        bindData();
    }

    /**
     * Builds a new adapter on each call, so calls from showCity and onStartLoading both replace
     * the list rather than add to it.
     */
    private void bindData() {
        adapter = new AreaAdapter(getActivity());
        adapter.setShowArrow(false);
        adapter.setData(BitAutoAreaManager.getInstance().getCityEntities(cityEntity.getId()));
        lvCity.setAdapter(adapter);
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                StatisticsUtil.onEvent(getActivity(), "切换城市-" + entrance);
                // The parent fragment must implement UserBehaviorStatProvider, or this cast throws
                // ClassCastException.
                StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "选择城市");
                CityEntity item = adapter.getItem(position);

                // Picking the city that is already current skips the update, the result and the
                // broadcast, but still closes the activity with no result set.
                if (!BitAutoAreaManager.getInstance().getCurrentCity().getId().equals(item.getId())) {
                    Bundle extra = new Bundle();
                    extra.putSerializable("cityEntity", item);
                    extra.putString(EXTRA_ENTRANCE, entrance);
                    BitAutoAreaManager.getInstance().setCurrentCity(item);
                    getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtras(extra));
                    // 发送城市已切换消息
                    sendBroadcastEvent(new LocationChangedBroadcastEvent(item, entrance));
                }
                getActivity().finish();
            }
        });
    }

    @Override
    protected void onStartLoading() {
        bindData();
    }

    @Override
    public void initViews() {
        lvCity = (ListView) findViewById(R.id.lvCity);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__comm_area_city_fragment;
    }

    @Override
    public void initListeners() {
        // An empty listener still makes the content view clickable, so taps on its blank area are
        // consumed here.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initExtras(Bundle extras) {
        entrance = extras.getString(EXTRA_ENTRANCE);
        cityEntity = (CityEntity) extras.getSerializable(EXTRA_CITY);
    }

    @Override
    public boolean isStatistic() {
        return false;
    }
}
