/*
 * Lists a brand's serials grouped by maker, optionally headed by a whole-brand entry, in a
 * fragment nested two levels below the picker dialog. loadData or onStartLoading fetch the list
 * for brand, and the callback passes it to bindData. A tap then either reports the brand or the
 * serial, or opens the car list, depending on selectDepth. Settings come from the same argument
 * keys the dialog writes.
 */
package cn.callalin.bitauto.selectcar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.callalin.android.core.utils.ThreadUtils;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.adapter.RightSerialListAdapter;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.dataservice.BrandIndexDataService;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectSerialFragment extends BitautoBaseFragment {
	RightSerialListAdapter adapter;
	BrandEntity brand;
	SelectDepth selectDepth = SelectDepth.SERIAL;
	SerialEntity initSerial;
	private PinnedHeaderListView listView;
	private boolean isShowAll = true;

	/**
	 * Puts brand into the given bundle itself, so the caller's bundle is changed and the brand
	 * travels as the fragment's arguments.
	 */
	public static SelectSerialFragment newInstance(BrandEntity brand, Bundle bundle) {
		bundle.putSerializable("brand", brand);
		return newInstance(bundle);
	}

	private static SelectSerialFragment newInstance(Bundle bundle) {
		SelectSerialFragment selectSerialFragment = new SelectSerialFragment();
		selectSerialFragment.setArguments(bundle);
		return selectSerialFragment;
	}

	@Override
	public void initViews() {
		listView = findCastedViewById(R.id.list_view);
	}

	@Override
	public void initPresenters() {
	}

	@Override
	public void initListeners() {
		listView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
				SerialEntity serialEntity = adapter.getItem(section, position);
				if (serialEntity.getCsID() == 0) { // 选择全系
					StatisticsUserBehaviorUtils.onEvent((UserBehaviorStatProvider) SelectSerialFragment.this.getParentFragment().getParentFragment(), "选择全系");
					getMasterFragment().selectBrand(brand);
				} else {
					// Other entries are logged by serial id, then open the car list at depth CAR
					// or end the pick otherwise.
					StatisticsUserBehaviorUtils.onEventSelectSeries((UserBehaviorStatProvider) SelectSerialFragment.this.getParentFragment().getParentFragment(), serialEntity.getCsID());
					if (selectDepth.equals(SelectDepth.CAR)) {
						getMasterFragment().showCarFragment(adapter.getItem(section, position));
					} else {
						getMasterFragment().selectSerial(serialEntity);
					}
				}
			}

			@Override
			public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
			}
		});
	}

	@Override
	public void initData() {
	}

	public void bindData(List<FactoryEntity> data) {
		// Inserts a synthetic group named "*" holding one serial whose show name is the brand name
		// plus the whole-series suffix; data must be modifiable, since the entry goes in at index
		// 0 of the caller's list.
		if (isShowAll) {
			SerialEntity serialEntity = new SerialEntity();
			serialEntity.setCsShowName(brand.getBsName() + "全系");
			FactoryEntity factoryEntity = new FactoryEntity();
			factoryEntity.setCbName("*");
			List<SerialEntity> list = new ArrayList<>();
			list.add(serialEntity);
			factoryEntity.setList(list);
			data.add(0, factoryEntity);
		}
		// A fresh adapter each time, so a new brand's data replaces the old list rather than
		// merging with it.
		adapter = new RightSerialListAdapter(getActivity(), data);
		listView.setAdapter(adapter);

		// When an initial serial is given and depth is CAR, the car list opens by itself after a
		// 300 ms delay, the first time the list has been shown; a later brand's list stays open,
		// and a picker closed within the delay opens nothing.
		if (initSerial != null) {
			final SerialEntity serial = initSerial;
			initSerial = null;
			ThreadUtils.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(selectDepth.equals(SelectDepth.CAR) && isAdded()){
						getMasterFragment().showCarFragment(serial);
					}
				}
			}, 300);
		}
	}

	final SelectDialogFragment getMasterFragment() {
		// The dialog is the grandparent: this fragment sits inside another child of the dialog,
		// and the cast fails if that nesting changes.
		return (SelectDialogFragment) getParentFragment().getParentFragment();
	}

	@Override
	public String getStatName() {
		return "侧边选车车系";
	}

	@Override
	protected void onStartLoading() {
		// brand must be set by initExtras or loadData first; results arrive through
		// LoadDataCallback.
		BrandIndexDataService serialDataService = new BrandIndexDataService();
		serialDataService.loadRightSerialListData(brand.getBsID(), new LoadDataCallback(this, this));
	}

	@Override
	public int getLayoutId() {
		return R.layout.bitauto__select_car_layout_serial;
	}

	@Override
	public void initExtras(Bundle bundle) {
		brand = (BrandEntity) bundle.getSerializable("brand");
		selectDepth = (SelectDepth) bundle.getSerializable("select_depth");
		// getBoolean yields false when the key is absent, overriding the field's true default.
		isShowAll = bundle.getBoolean("is_show_all");
		initSerial = (SerialEntity) bundle.getSerializable("serial");
	}

	public void loadData(BrandEntity brand) {
		Activity activity = getActivity();
		if (activity != null && !activity.isFinishing()) {
			// A repeat request for the brand already loaded is skipped, e.g. loading brand id 5
			// twice fetches once; a finishing or missing activity loads nothing.
			if (this.brand == null || this.brand.getBsID() != brand.getBsID()) {
				this.brand = brand;
				onStartLoading();
			}
		}
	}

	@Override
	public LoadView getLoadView() {
		return findCastedViewById(R.id.my_load_view);
	}

	@Override
	public boolean isStatistic() {
		return false;
	}

	/**
	 * Static, reaching the fragment through the base callback's get() and forwarding loaded groups
	 * to bindData.
	 */
	private static class LoadDataCallback extends LoadViewDataServiceContextCallback<SelectSerialFragment, List<FactoryEntity>> {
		public LoadDataCallback(SelectSerialFragment selectSerialFragment, LoadViewSource context) {
			super(selectSerialFragment, context);
		}

		@Override
		public void onSuccessHasData(List<FactoryEntity> data) {
			get().bindData(data);
		}
	}
}
