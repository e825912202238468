/*
 * Hosts a bottom picker dialog that walks from brand to serial to car and reports the pick to one
 * of three listeners before dismissing. Arguments from newInstance are read in initExtras and
 * passed whole to the brand list. Child fragments call back into showCarFragment and the select
 * methods. currentSelectStatus tracks the level shown and drives the title and back arrow, and
 * processBack steps it back.
 */
package cn.callalin.bitauto.selectcar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseDialogFragment;
import cn.callalin.bitauto.data.BrandEntity;
import cn.callalin.bitauto.data.CarEntity;
import cn.callalin.bitauto.data.SerialEntity;

public class SelectDialogFragment extends BitautoBaseDialogFragment implements View.OnClickListener {
	/**
	 * Argument keys; SelectSerialFragment reads the same strings directly, so changing a value
	 * here breaks that lookup.
	 */
	public static final String EXTRA_SELECT_DEPTH = "select_depth";
	public static final String EXTRA_SERIAL = "serial";
	public static final String EXTRA_SELECT_START = "select_start";
	public static final String EXTRA_BRAND = "brand";
	public static final String EXTRA_IS_SHOW_ALL = "is_show_all";

	private CurrentSelectStatus currentSelectStatus = CurrentSelectStatus.BRAND;
	private ImageView backView;
	private ImageView closeView;
	private TextView titleView;
	private SelectBrandFragment brandSelectFragment;
	private SelectCarFragment carSelectFragment;
	private OnBrandSelectedListener onBrandSelectedListener;
	private OnSerialSelectedListener onSerialSelectedListener;
	private OnCarSelectedListener onCarSelectedListener;
	private SelectStart selectStart;
	private SerialEntity initSerial;
	private OnDismissListener onDismissListener;

	/**
	 * Depth and show-all are not read by this dialog but travel in the arguments that initData
	 * hands to the brand list.
	 */
	public static SelectDialogFragment newInstance(SelectStart selectStart, SelectDepth selectDepth, SerialEntity initSerial, boolean isShowAll) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(EXTRA_SELECT_START, selectStart);
		bundle.putSerializable(EXTRA_SELECT_DEPTH, selectDepth);
		bundle.putSerializable(EXTRA_SERIAL, initSerial);
		bundle.putBoolean(EXTRA_IS_SHOW_ALL, isShowAll);
		return newInstance(bundle);
	}

	private static SelectDialogFragment newInstance(Bundle bundle) {
		SelectDialogFragment selectDialogFragment = new SelectDialogFragment();
		selectDialogFragment.setArguments(bundle);
		return selectDialogFragment;
	}

	public void onStartLoading() {

	}

	/**
	 * Uses add rather than replace, so the brand list stays underneath and processBack can reveal
	 * it by removing just this fragment; titleView must already exist.
	 */
	public void showCarFragment(SerialEntity serialEntity) {
		carSelectFragment = SelectCarFragment.newInstance(serialEntity);

		getChildFragmentManager().beginTransaction()
				.add(R.id.layoutFragment, carSelectFragment)
				.commit();

		setCurrentSelectStatus(CurrentSelectStatus.CAR);
	}

	/**
	 * Each select method reports to its listener if one is set and dismisses either way, so a
	 * choice with no listener just closes the dialog.
	 */
	public void selectBrand(BrandEntity brandEntity) {
		if (onBrandSelectedListener != null) {
			onBrandSelectedListener.onBrandSelected(brandEntity);
		}
		dismiss();
	}

	public void selectSerial(SerialEntity serialEntity) {
		if (onSerialSelectedListener != null) {
			onSerialSelectedListener.onSerialSelected(serialEntity);
		}
		dismiss();
	}

	public void selectCar(CarEntity carEntity) {
		if (onCarSelectedListener != null) {
			onCarSelectedListener.onCarSelected(carEntity);
		}
		dismiss();
	}

	private void setTitle(String title) {
		titleView.setText(title);
	}

	public void setOnBrandSelectedListener(OnBrandSelectedListener onBrandSelectedListener) {
		this.onBrandSelectedListener = onBrandSelectedListener;
	}

	public void setOnSerialSelectedListener(OnSerialSelectedListener onSerialSelectedListener) {
		this.onSerialSelectedListener = onSerialSelectedListener;
	}

	public void setOnCarSelectedListener(OnCarSelectedListener onCarSelectedListener) {
		this.onCarSelectedListener = onCarSelectedListener;
	}

	@Override
	public void initViews() {
		titleView = findCastedViewById(R.id.title_view);
		backView = findCastedViewById(R.id.back_view);
		closeView = findCastedViewById(R.id.close_view);
	}

	@Override
	public void initPresenters() {
		Dialog dialog = getDialog();
		if (dialog != null) {
			// Only a back key-down reaches processBack; returning false, as for key-up or an
			// unconsumed back, leaves the key to the dialog's default handling.
			dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return event.getAction() == KeyEvent.ACTION_DOWN
							&& KeyEvent.KEYCODE_BACK == keyCode
							&& processBack();
				}
			});
		}
	}

	@Override
	public void initListeners() {
		backView.setOnClickListener(SelectDialogFragment.this);
		closeView.setOnClickListener(SelectDialogFragment.this);
	}

	@Override
	public void initData() {
		// A CAR start needs initSerial and skips the brand list entirely; any other start,
		// including SERIAL, opens the brand list with all arguments.
		if (selectStart.equals(SelectStart.CAR)) {
			if (initSerial == null) {
				throw new IllegalArgumentException("if select start car, serial will not null.");
			}
			showCarFragment(initSerial);
		} else {
			brandSelectFragment = SelectBrandFragment.newInstance(getArguments());
			getChildFragmentManager().beginTransaction()
					.add(R.id.layoutFragment, brandSelectFragment)
					.commit();
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.bitauto__select_car_layout_index;
	}

	@Override
	public void initExtras(Bundle bundle) {
		selectStart = (SelectStart) bundle.getSerializable(EXTRA_SELECT_START);
		// A missing start defaults to BRAND; initSerial may stay null, which only a CAR start
		// rejects.
		if (selectStart == null) {
			selectStart = SelectStart.BRAND;
		}

		initSerial = (SerialEntity) bundle.getSerializable(EXTRA_SERIAL);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (onDismissListener != null) {
			onDismissListener.onDismiss(dialog);
		}
	}

	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		this.onDismissListener = onDismissListener;
	}

	@Override
	protected DisplayPosition getDisplayPosition() {
		return DisplayPosition.BOTTOM;
	}

	@Override
	public void onClick(View v) {
		// The back arrow ignores whether processBack consumed anything; the close icon dismisses
		// from any level.
		if (v == backView) {
			processBack();
		} else if (v == closeView) {
			dismiss();
		}
	}

	/**
	 * Steps back one level and returns true when it did so. A CAR start, or the BRAND level,
	 * consumes nothing, so a back key then falls through to the dialog. From CAR it removes the
	 * car list and marks SERIAL; from SERIAL it asks the brand list to close its serial pane and
	 * marks BRAND.
	 */
	final boolean processBack() {
		boolean consume = false;

		if (!selectStart.equals(SelectStart.CAR)) {
			switch (currentSelectStatus) {
				case SERIAL:
					if (brandSelectFragment != null) {
						brandSelectFragment.closeRightSerial();
					}
					setCurrentSelectStatus(CurrentSelectStatus.BRAND);
					consume = true;
					break;
				case CAR:
					// Relies on carSelectFragment having been set by showCarFragment, the call
					// that enters CAR.
					getChildFragmentManager().beginTransaction().remove(carSelectFragment).commit();
					carSelectFragment = null;
					setCurrentSelectStatus(CurrentSelectStatus.SERIAL);
					consume = true;
					break;
			}
		}
		return consume;
	}

	public void setCurrentSelectStatus(CurrentSelectStatus currentSelectStatus) {
		this.currentSelectStatus = currentSelectStatus;
		titleView.setText(currentSelectStatus.title);
		// With a CAR start there is no earlier level to return to, so the back arrow stays hidden
		// whatever the level.
		if (selectStart.equals(SelectStart.CAR)) {
			backView.setVisibility(View.INVISIBLE);
		} else {
			backView.setVisibility(currentSelectStatus.backViewVisibility);
		}
	}

	@Override
	public String getStatName() {
		return "选择车页";
	}

	/**
	 * Each level carries its title text and the back arrow visibility; BRAND hides the arrow as
	 * the top level.
	 */
	enum CurrentSelectStatus {
		BRAND("选择品牌", View.INVISIBLE),
		SERIAL("选择车系", View.VISIBLE),
		CAR("选择车型", View.VISIBLE);

		public String title;
		public int backViewVisibility;

		CurrentSelectStatus(String title, int backViewVisibility) {
			this.title = title;
			this.backViewVisibility = backViewVisibility;
		}
	}

	public interface OnBrandSelectedListener {
		public void onBrandSelected(BrandEntity brandEntity);
	}

	public interface OnSerialSelectedListener {
		public void onSerialSelected(SerialEntity serialEntity);
	}

	public interface OnCarSelectedListener {
		public void onCarSelected(CarEntity carEntity);
	}
}
