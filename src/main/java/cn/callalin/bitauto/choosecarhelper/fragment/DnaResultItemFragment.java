/*
 * One page of the new-car recommendation results, describing a single car series. newInstance
 * stores the serializable series and its zero-based rank, and initExtras restores them. initViews
 * binds the views, initData fills them, and initListeners wires the two taps. Tapping the card
 * opens the series page, and the price button opens an inquiry form. Both taps cast the parent
 * fragment to UserBehaviorStatProvider, so this fragment must be hosted inside one.
 */
package cn.callalin.bitauto.choosecarhelper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.ImageUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.clue.InquiryActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.order.OrderEntrance;
import cn.callalin.bitauto.order.OrderType;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

public class DnaResultItemFragment extends BitautoBaseFragment {

	public static final String EXTRA_SERIAL = "serial";
	public static final String EXTRA_POSITION = "position";

	private RelativeLayout layoutCarInfo;
	private ImageView ivIcon;
	private TextView tvShowName;
	private TextView tvSequence;
	private TextView tvFactory;
	private TextView tvDescription;
	private TextView tvPrice;
	private TextView btnQuery;
	private int position;

	SerialEntity serialEntity;

	public static DnaResultItemFragment newInstance(SerialEntity serialEntity, int position) {
		DnaResultItemFragment f = new DnaResultItemFragment();
		Bundle args = new Bundle();
		args.putSerializable(EXTRA_SERIAL, serialEntity);
		args.putInt(EXTRA_POSITION, position);
		f.setArguments(args);
		return f;
	}

	@Override
	public int getLayoutId() {
		return R.layout.bitauto__helpfiltercar_dnaresult_item;
	}

	@Override
	public void initExtras(Bundle bundle) {
		// serialEntity must not be null, because initData and both listeners dereference it
		// without a check.
		serialEntity = (SerialEntity)bundle.getSerializable(EXTRA_SERIAL);
		position = bundle.getInt(EXTRA_POSITION);
	}

	@Override
	public void initViews() {
		// initData and initListeners use these fields, so they depend on initViews having already
		// run.
		layoutCarInfo = (RelativeLayout)contentView.findViewById(R.id.layoutCarInfo);
		ivIcon = (ImageView)contentView.findViewById(R.id.ivIcon);
		tvShowName = (TextView)contentView.findViewById(R.id.tvShowName);
		tvSequence = (TextView)contentView.findViewById(R.id.tvSequence);
		tvFactory = (TextView)contentView.findViewById(R.id.tvFactory);
		tvDescription = (TextView)contentView.findViewById(R.id.tvDescription);
		tvPrice = (TextView)contentView.findViewById(R.id.tvPrice);
		btnQuery = (TextView) findCastedViewById(R.id.btnQuery);
	}

	@Override
	public void initPresenters() {

	}

	@Override
	public void initData() {
		ImageUtils.getImageLoader().displayImage(serialEntity.getCsPic(), ivIcon, Constant.displayImageOptions);
		// position is zero-based, so index 0 shows "NO.1" and index 2 shows "NO.3".
		tvSequence.setText("NO." + (position + 1));
		tvFactory.setText(serialEntity.getCBName());
		// The movement method lets a long description scroll inside its TextView.
		tvDescription.setMovementMethod(ScrollingMovementMethod.getInstance());
		tvDescription.setText(serialEntity.getDescription());
		tvPrice.setText(Utils.formatPrice(serialEntity.getMinPrice()));
		tvShowName.setText(serialEntity.getCsShowName());
	}

	@Override
	public void initListeners() {
		layoutCarInfo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatisticsUtil.onEvent(getActivity(), "引导结果页-点击车系");
				// Throws ClassCastException if the parent fragment is not a
				// UserBehaviorStatProvider.
				StatisticsUserBehaviorUtils.onEventClickSeries((UserBehaviorStatProvider) getParentFragment(), serialEntity.getCsID());
				// The entrance is marked and its shared counter is bumped before the series page
				// starts, so a counter of 2 becomes 3 on this tap.
				Constant.getInstance().setSecondEntrance(SecondEntrance.ZDYS);
				Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
				// The activity is launched from the config's current activity rather than from
				// getActivity.
				Intent intent = SerialActivity.newIntent(CallalinConfig.getCurrentActivity(), serialEntity.getCsID(), false);
				CallalinConfig.getCurrentActivity().startActivity(intent);
			}
		});
		btnQuery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StatisticsUtil.onEvent(getActivity(), "引导结果页-点击询价");
				queryLocalDealer();
			}
		});
	}

	@Override
	public boolean isStatistic() {
		return false;
	}


	/**
	 * Records the inquiry click and opens the inquiry form, passing the same order type and series
	 * id to both so that the statistic matches the form that opens.
	 */
	final void queryLocalDealer() {
		StatisticsUserBehaviorUtils.onEventClickInquiry(((UserBehaviorStatProvider) getParentFragment()), "点击问问本地价", OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0);
		Intent intent = InquiryActivity.newIntent(CallalinConfig.getCurrentActivity(), OrderType.GET_PRICE_SERIAL, serialEntity.getCsID(), 0, false, OrderEntrance.BuyCarDNA);
		CallalinConfig.getCurrentActivity().startActivity(intent);
	}

	/**
	 * No loading is needed, because everything shown comes from the fragment arguments.
	 */
	@Override
	protected void onStartLoading() {

	}

}
