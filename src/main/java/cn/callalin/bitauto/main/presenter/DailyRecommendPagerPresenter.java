/*
 * Fills a daily-recommendation pager view with serial entities and handles clicks on its items.
 * preBind builds a DailyRecommendAdapter from the view's context, attaches a click listener and
 * hands the adapter to the view. bind then pushes each new list into that same adapter, so preBind
 * must run first or adapter is still null. Serial clicks log statistics, mark the daily-recommend
 * entrance on the shared Constant singleton and open SerialActivity. Ad clicks with a title and
 * URL open HTML5WebView2, while handler-based ad clicks only log and fire the handler's own click
 * statistic.
 */
package cn.callalin.bitauto.main.presenter;

import android.content.Intent;

import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.main.adapter.DailyRecommendAdapter;
import cn.callalin.bitauto.main.view.DailyRecommendPagerView;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;
import cn.callalin.bitauto.utils.StatisticsUtil;

import java.util.List;

public class DailyRecommendPagerPresenter extends BitautoBasePresenter<DailyRecommendPagerView, List<SerialEntity>> {

	public static final int PAGER_COUNT = 3;
	public static final int PAGER_PAGE_SIZE = 3;

	private DailyRecommendAdapter adapter;

	public DailyRecommendPagerPresenter(DailyRecommendPagerView view) {
		super(view);
	}

	public DailyRecommendPagerPresenter(DailyRecommendPagerView view, UserBehaviorStatProvider statNameProvider) {
		super(view, statNameProvider);
	}

	@Override
	public void preBind() {
		super.preBind();
		adapter = new DailyRecommendAdapter(view.getContext());
		adapter.setOnItemClickListener(new DailyRecommendAdapter.OnItemClickListener() {
			@Override
			public void onItemClickSerial(SerialEntity serialEntity) {
				StatisticsUtil.onEvent(getActivity(), "每日推荐");
				StatisticsUserBehaviorUtils.onEventClickSeries(getStatNameProvider(), "猜你喜欢", serialEntity.getCsID());
				// Entrance and its count are written to the Constant singleton before
				// SerialActivity starts; the count is a read-then-increment, e.g. 2 becomes 3.
				Constant.getInstance().setSecondEntrance(SecondEntrance.DAILY_RECOMMEND);
				Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
				Intent boughtIntent = SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false);
				startActivity(boughtIntent);
			}

			@Override
			public void onItemClickAd(String title, String url) {
				StatisticsUserBehaviorUtils.onEventClickAd(getStatNameProvider(), "猜你喜欢", url);
				Intent intent = new Intent(getActivity(), HTML5WebView2.class);
				intent.putExtra("baseURL", url);
				intent.putExtra("defaultTitle", title);
				intent.putExtra("showProgress", true);
				intent.putExtra("hideRightButton", false);
				startActivity(intent);
			}

			@Override
			public void onItemClickAd(AdItemHandler adItemHandler) {
				StatisticsUserBehaviorUtils.onEventClickAd(getStatNameProvider(), "猜你喜欢", adItemHandler.getClickUrl());
				// No activity is opened on this path; the handler only reports its click
				// statistic.
				adItemHandler.fireClickStatistic();
			}
		});
		view.setAdapter(adapter);
	}

	@Override
	public void bind(List<SerialEntity> serialEntities) {
		adapter.setData(serialEntities);
		// The adapter must be told of the change so the view redraws with the new list.
		adapter.notifyDataSetChanged();
	}
}
