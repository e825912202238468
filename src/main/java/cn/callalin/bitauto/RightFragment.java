/*
 * Hosts the right-hand panel and, shortly after its view is created, may place a brand content
 * fragment into it. onCreateView inflates the layout and schedules create. The scheduled callback
 * reads "fragmentType" from the arguments and calls showBrand only when it is 1. showBrand swaps
 * the child shown in layoutCxkRight and remembers the brand in currBrandEntity, so a later call
 * for the same brand ID does nothing.
 */
package cn.callalin.bitauto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.bitauto.data.BrandEntity;

public class RightFragment extends Fragment {
	private CxkFragment masterFragment;
	private BrandEntity currBrandEntity;
	private DataType dataType;
	RightBrandContentFragment rightBrandFragment;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.bitauto_cxk_right_index, container, false);

		create(view);

		return view;
	}

	private void create(final View view) {
		// Waits 700 ms before adding children. It gives up if the fragment is no longer added, or
		// the view or the child transaction is unavailable.
		CallalinConfig.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (view == null || !isAdded() || getChildFragmentManager() == null
						|| getChildFragmentManager().beginTransaction() == null) {
					return;
				}

				Bundle bundle = getArguments();
				// A missing key defaults to 0, which leaves the panel without a child fragment.
				int fragmentType = bundle.getInt("fragmentType", 0);
				if (fragmentType == 1) {
					BrandEntity brandEntity = (BrandEntity) bundle.getSerializable("brand");
					showBrand(brandEntity);
				}
			}
		}, 700L);
	}

	public void setMasterFragment(CxkFragment masterFragment) {
		this.masterFragment = masterFragment;
	}

	/**
	 * 显示车系
	 * @param brandEntity
	 */
	public void showBrand(BrandEntity brandEntity) {
		// A new child is built only when no brand is shown yet or the brand ID differs from the
		// one shown.
		if (currBrandEntity == null ||
				currBrandEntity.getBsID() != brandEntity.getBsID()) {
			rightBrandFragment = new RightBrandContentFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("brand", brandEntity);
			rightBrandFragment.setArguments(bundle);
			getChildFragmentManager().beginTransaction()
					.replace(R.id.layoutCxkRight, rightBrandFragment)
					.commitAllowingStateLoss();
			this.dataType = DataType.BRAND;
			// Recorded after the transaction is queued, so the next call compares against this
			// brand.
			currBrandEntity = brandEntity;
		}

	}
}
