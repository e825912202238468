/*
 * Entry screen for the car-buying DNA test, offering to start it or skip it. Starting opens
 * DnaActivity and skipping sends an ActionToCarBroadcastEvent; either way this activity then
 * finishes. It loads nothing, so there is no load view.
 */
package cn.callalin.bitauto.choosecarhelper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.view.loadview.LoadView;
import cn.callalin.bitauto.main.event.ActionToCarBroadcastEvent;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;

public class DnaStartFragment extends BitautoBaseFragment {
    private TextView startTestButton;
    private TextView skipTestButton;

    public static DnaStartFragment newInstance() {
        return new DnaStartFragment();
    }

    @Override
    protected void onStartLoading() {

    }

    @Override
    public void initViews() {
        startTestButton = findCastedViewById(R.id.start_test_button);
        skipTestButton = findCastedViewById(R.id.skip_test_button);
    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {
        startTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(DnaStartFragment.this, "点击开始测试");
                // This DnaActivity.newIntent overload takes two arguments, while the "more" menu
                // in the result screen passes three; the current activity is finished so back does
                // not return here.
                getActivity().startActivity(DnaActivity.newIntent(getActivity(), false));
                getActivity().finish();
            }
        });
        skipTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUserBehaviorUtils.onEvent(DnaStartFragment.this, "点击跳过");
                // Skipping sends a broadcast event instead of starting an activity, so whichever
                // receiver handles it picks the destination.
                sendBroadcastEvent(new ActionToCarBroadcastEvent());
                getActivity().finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__dna_start_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {

    }

    @Override
    public LoadView getLoadView() {
        // Nothing is loaded, so there is no load view to manage.
        return null;
    }

    @Override
    public String getStatName() {
        return "买车引导页";
    }
}
