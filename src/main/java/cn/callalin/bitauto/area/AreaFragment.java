/*
 * Lets the user pick a city from a two-level province/city list, or take the city matched from the
 * device location. Provinces come from BitAutoAreaManager. Tapping a province that has cities
 * opens a right-side drawer hosting AreaCityFragment. Tapping a city, or the location row after a
 * match, calls activityResult, which finishes the activity. Location is read from the cached fix
 * on every resume. The retry row re-requests a fix on a background thread and posts the outcome
 * back to the UI thread.
 */
package cn.callalin.bitauto.area;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.location.LocationInfo;
import cn.callalin.android.core.location.LocationManager;
import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.view.loadview.LoadViewStatus;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.SiderDrawerLayout;

public class AreaFragment extends BitautoBaseFragment {

    /**
     * Created lazily on the first drawer opening and reused for every later opening, which only
     * swaps the city shown.
     */
    AreaCityFragment areaCityFragment;

	private static final String EXTRA_ENTRANCE = "entrance";

	@Override
	protected void onStartLoading() {
		loadAreaData();
	}

	/**
	 * Fraction of screen width given to the right drawer, e.g. on a 1080 px wide screen 1080 ×
	 * 0.79 = 853.2, which the int cast truncates to 853 px.
	 */
	public static final double WIDTH_PERCENT = 0.79;

	AreaAdapter adapter;
	private SiderDrawerLayout siderDrawerLayout;

	ListView lvArea;
	RelativeLayout rlLocation;
	TextView tvLocation;
	String entrance;
	LinearLayout locationLL2;
	TextView reLocation;

	public static AreaFragment newInstance(String entrance) {
		AreaFragment fragment = new AreaFragment();
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_ENTRANCE, entrance);
		fragment.setArguments(bundle);
		return fragment;
	}

	public AreaFragment() {
	}

	@Override
	public void initViews() {
		siderDrawerLayout = findCastedViewById(R.id.sider_drawer_layout);
		siderDrawerLayout.setRightDragViewWidth((int) (DisplayUtils.getDisplayMetrics().widthPixels * WIDTH_PERCENT));

		lvArea = (ListView) findViewById(R.id.lvArea);
		rlLocation = (RelativeLayout) findViewById(R.id.rlLocation);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		locationLL2 = (LinearLayout) findViewById(R.id.locationLL2);
		reLocation = (TextView) findViewById(R.id.reLocation);
	}

	@Override
	public void initExtras(Bundle bundle) {
		entrance = bundle.getString(EXTRA_ENTRANCE);
	}

	@Override
	public void initPresenters() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.bitauto__comm_area_fragment;
	}

	@Override
	public void initListeners() {
        // onRightOpenStarted reads currentCityEntity, so showCityFragment must store it before
        // calling openRight.
        siderDrawerLayout.setOnSiderDrawerLayoutListener(new SiderDrawerLayout.OnSiderDrawerLayoutListener() {
            @Override
            public void onRightOpenStarted() {
                if (areaCityFragment == null){
                    areaCityFragment = AreaCityFragment.newInstance(entrance, currentCityEntity);
                    // commit() schedules the transaction rather than running it at once, so
                    // areaCityFragment is set but may not be attached yet when this returns.
                    getChildFragmentManager().beginTransaction().replace(R.id.sider_drawer_layout_righ_drag_view,areaCityFragment).commit();
                }else {
                    areaCityFragment.showCity(currentCityEntity);
                }
            }

            @Override
            public void onRightOpened() {

            }

            @Override
            public void onRightCloseStarted() {

            }

            @Override
            public void onRightClosed() {

            }
        });
		// The click runs on the UI thread, so the waiting location request is handed to the
		// background executor. Only the "locating" text is set here.
		locationLL2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvLocation.setText(getActivity().getResources().getString(R.string.bitauto__zheng_zai_ding_wei_zhong_));
				CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        reDoLocation(RELOCATION_WAIT_TIME);
                    }
                });
			}
		});
		lvArea.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Entries with a non-empty sub-list are provinces and open the drawer; entries
				// with an empty list are chosen directly as the city.
				CityEntity dao = adapter.getItem(position);
				if (dao.getList().size() > 0) {
					showCityFragment(dao);
				} else {
					StatisticsUserBehaviorUtils.onEvent(AreaFragment.this,"选择城市");
					activityResult(dao);
				}
			}
		});
	}

	/**
	 * Last province tapped, shared between showCityFragment and the drawer listener.
	 */
	CityEntity currentCityEntity;

    /**
     * If the drawer is already open, the child fragment is updated in place. The null check is
     * there because the child is only created in onRightOpenStarted. Otherwise opening the drawer
     * triggers that callback, which reads the field assigned here.
     */
    final void showCityFragment(CityEntity currentCityEntity) {
        this.currentCityEntity = currentCityEntity;
        if (siderDrawerLayout.isRightOpened()){
            if (areaCityFragment != null){
                areaCityFragment.showCity(this.currentCityEntity);
            }
        }else {
            siderDrawerLayout.openRight();
        }
    }

    private static final long RELOCATION_WAIT_TIME = 5000;

	/**
	 * The first getInstance call builds the manager, reading the bundled asset and starting
	 * network and CSV loads. This is forced onto a background thread before the list is shown on
	 * the UI thread.
	 */
	void loadAreaData() {
		getLoadView().setLoadViewStatus(LoadViewStatus.LOADING);

		CallalinConfig.execute(new Runnable() {
			@Override
			public void run() {
				BitAutoAreaManager.getInstance();
				loadAreaDataUi();
			}
		});
	}

	void loadAreaDataUi() {
		CallalinConfig.postOnUiThread(new Runnable() {
			@Override
			public void run() {
				getLoadView().setLoadViewStatus(LoadViewStatus.HAS_DATA);
				// A new adapter is built on each load from whatever province list the manager
				// holds at that moment: the asset copy, or the network copy if it has already
				// arrived.
				adapter = new AreaAdapter(getActivity());
				adapter.setData(BitAutoAreaManager.getInstance().getCityEntities());
				lvArea.setAdapter(adapter);
			}
		});
	}

	/**
	 * Runs on the UI thread and uses only the cached fix, without waiting. It has three outcomes:
	 * no fix shows the failure text plus a permission hint; a fix with no matching city shows the
	 * failure text; a match shows its name and makes the location row selectable.
	 */
	final void doLocation() {
		final LocationInfo locationResult = LocationManager.getLocation();
		// Cleared first so that a row listener left from an earlier match finds null and ignores
		// taps once the location no longer matches.
		locationDict = null;
		if (locationResult == null) {
			tvLocation.setText(getString(R.string.bitauto__ding_wei_shi_bai));
			reLocation.setVisibility(View.VISIBLE);
			locationLL2.setVisibility(View.VISIBLE);
			Toast.makeText(getActivity(), getString(R.string.bitauto__jian_cha_ding_wei_quan_xian), Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The manager compares only the first two characters of the located name against city
			// names.
			locationDict = BitAutoAreaManager.getInstance().matchCityByName(locationResult.getCityName());
			if (locationDict == null) {
				tvLocation.setText(getString(R.string.bitauto__ding_wei_shi_bai));
				reLocation.setVisibility(View.VISIBLE);
				locationLL2.setVisibility(View.VISIBLE);
			} else {
				tvLocation.setText(locationDict.getName());
				reLocation.setVisibility(View.VISIBLE);
				locationLL2.setVisibility(View.VISIBLE);
				rlLocation.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (locationDict != null) {
							StatisticsUserBehaviorUtils.onEvent(AreaFragment.this,"选择城市");
							activityResult(locationDict);
						}
					}
				});
			}
		}
	}

	/**
	 * 尝试重新定位
	 * @param waitTime 等待时间
	 */
	final void reDoLocation(long waitTime) {
		// Blocks for up to waitTime milliseconds, so this method must not be called on the UI
		// thread. All view updates are posted back to it, and dropped if the screen has been left.
		final LocationInfo locationResult = LocationManager.requestLocation(waitTime);
		// Cleared immediately so taps on the location row do nothing while the new result is
		// pending.
		locationDict = null;
		// A missing fix or empty city name falls back to doLocation, which tries the cached fix
		// instead.
		if (locationResult == null || TextUtils.isEmpty(locationResult.getCityName())) {
			CallalinConfig.postOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The fragment may have been detached during the wait of up to 5000 ms, and
					// its views and getString would then be unusable.
					if (!isAdded()) {
						return;
					}
					doLocation();
				}
			});
			return;
		}
		CallalinConfig.postOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!isAdded()) {
					return;
				}
				locationDict = BitAutoAreaManager.getInstance().matchCityByName(locationResult.getCityName());
				if (locationDict == null) {
					tvLocation.setText(getString(R.string.bitauto__ding_wei_shi_bai));
					reLocation.setVisibility(View.VISIBLE);
					locationLL2.setVisibility(View.VISIBLE);
				} else {
					tvLocation.setText(locationDict.getName());
					reLocation.setVisibility(View.VISIBLE);
					locationLL2.setVisibility(View.VISIBLE);
					rlLocation.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (locationDict != null) {
								StatisticsUserBehaviorUtils.onEvent(AreaFragment.this,"选择城市");
								activityResult(locationDict);
							}
						}
					});
				}
			}
		});
	}

	/**
	 * City matched from the device location; read by the location row's click listener at tap
	 * time.
	 */
	CityEntity locationDict;

	/**
	 * The stat event is always logged and the activity always finishes. Only a city whose id
	 * differs from the current one is stored, persisted via setCurrentCity, returned as RESULT_OK
	 * and broadcast. Re-picking the current city finishes without setting a result here.
	 * getCurrentCity has a fallback chain ending in a built entity, so it does not return null.
	 */
	final void activityResult(final CityEntity cityEntity) {
		StatisticsUtil.onEvent(getActivity(), "切换城市-" + entrance);
		if (!BitAutoAreaManager.getInstance().getCurrentCity().getId().equals(cityEntity.getId())) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("cityEntity", cityEntity);
			bundle.putString(EXTRA_ENTRANCE, entrance);
			BitAutoAreaManager.getInstance().setCurrentCity(cityEntity);
			// The extras are added to the intent that launched the activity and returned as the
			// result data.
			getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent().putExtras(bundle));

			LocationChangedBroadcastEvent event = new LocationChangedBroadcastEvent(cityEntity, entrance);
			sendBroadcastEvent(event);
		}
		getActivity().finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the location row each time the screen becomes visible, e.g. after the user
		// grants location permission elsewhere.
		doLocation();
	}

	@Override
	public String getStatName() {
		return "城市选择页";
	}

	@Override
	public void initData() {

	}
}
