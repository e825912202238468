/*
 * Shows up to three competing car series in a list section on a series page, and routes clicks to
 * the full competitor list, a series page or an advert. `bind` attaches the "more" listener, then
 * builds a `CompeteSerialAdapter` whose callbacks record a statistics event and then start the
 * matching screen or fire the ad's click statistic. The section is shown only when the model has
 * data. Each series click also updates the second-entrance fields on the `Constant` singleton
 * before launching `SerialActivity`.
 */
package cn.callalin.bitauto.carserial.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.activity.HTML5WebView2;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.CompeteSerialListActivity;
import cn.callalin.bitauto.adapter.CompeteSerialAdapter;
import cn.callalin.bitauto.base.mvp.presenter.BitautoBasePresenter;
import cn.callalin.bitauto.carserial.SerialActivity;
import cn.callalin.bitauto.carserial.model.CompeteSerialModel;
import cn.callalin.bitauto.carserial.view.CompeteSerialView;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.model.SecondEntrance;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.userbehavior.UserBehaviorStatProvider;

public class CompeteSerialPresenter extends BitautoBasePresenter<CompeteSerialView, CompeteSerialModel> {

    public CompeteSerialPresenter(CompeteSerialView view) {
        super(view);
    }

    public CompeteSerialPresenter(CompeteSerialView view, UserBehaviorStatProvider statProvider) {
        super(view, statProvider);
    }

    @Override
    public void bind(final CompeteSerialModel model) {
        // A null model returns before any listener or visibility change, so the section keeps
        // whatever state it had before.
        if (model == null) {
            return;
        }


        // The "more" listener is attached before the data check, so it is set even when the
        // section ends up hidden.
        view.getMoreView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //感兴趣的车-更多-数据统计
                StatisticsUserBehaviorUtils.onEvent(getStatNameProvider(), "\u70b9\u51fb\u611f\u5174\u8da3\u7684\u8f66\u66f4\u591a");
                Intent intent = CompeteSerialListActivity.newIntent(getActivity(), model.getSerialId());
                startActivity(intent);
            }
        });

        if (CollectionUtils.isNotEmpty(model.getData())) {
            CompeteSerialAdapter adapter = new CompeteSerialAdapter(getActivity());
            adapter.setOnItemClickListener(new CompeteSerialAdapter.OnItemClickListener() {
                @Override
                public void onItemClickSerial(SerialEntity serialEntity) {
                    StatisticsUserBehaviorUtils.onEventClickSeries(getStatNameProvider(), "\u611f\u5174\u8da3\u7684\u8f66", serialEntity.getCsID());
                    // The entrance marker and its counter on the shared `Constant` singleton are
                    // updated before `SerialActivity` starts. The counter goes up by one on every
                    // series tap.
                    Constant.getInstance().setSecondEntrance(SecondEntrance.JZC);
                    Constant.getInstance().setSecondEntranceTimes(Constant.getInstance().getSecondEntranceTimes() + 1);
                    Intent serialActivity = SerialActivity.newIntent(getActivity(), serialEntity.getCsID(), false);
                    startActivity(serialActivity);
                }

                @Override
                public void onItemClickAd(String title, String url) {
                    //点击广告位
                    StatisticsUserBehaviorUtils.onEventClickAd(getStatNameProvider(), "\u611f\u5174\u8da3\u7684\u8f66", url);
                    // A URL-based ad opens in `HTML5WebView2`, with the URL and title passed as
                    // string extras plus two boolean display flags.
                    Intent intent = new Intent(getActivity(), HTML5WebView2.class);
                    intent.putExtra("baseURL", url);
                    intent.putExtra("defaultTitle", title);
                    intent.putExtra("showProgress", true);
                    intent.putExtra("hideRightButton", false);
                    startActivity(intent);
                }

                // With an `AdItemHandler`, this code starts no activity itself. It logs the click
                // URL and then asks the handler to fire its own click statistic.
                @Override
                public void onItemClickAd(AdItemHandler adItemHandler) {
                    //点击广告位
                    StatisticsUserBehaviorUtils.onEventClickAd(getStatNameProvider(), "\u611f\u5174\u8da3\u7684\u8f66", adItemHandler.getClickUrl());
                    adItemHandler.fireClickStatistic();
                }
            });

            // Caps the list at three entries. For example, 5 items give size 3 and show indices 0
            // to 2, while 2 items give size 2 and show both.
            int size = Math.min(3, model.getData().size());

            // `subList` returns a view over the model's list, not a copy.
            adapter.setData(model.getData().subList(0, size));
            view.getCompeteSerialListView().setAdapter(adapter);
            view.setVisibility(View.VISIBLE);
        } else {
            // Reached when the data is null or empty, so the whole section is hidden.
            view.setVisibility(View.GONE);
        }
    }
}
