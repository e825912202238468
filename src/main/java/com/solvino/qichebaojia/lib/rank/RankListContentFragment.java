/*
 * Hosts one inner ranking-list fragment in its fragmentContainer and swaps it when the ranking
 * type changes. The price range, isAll flag and type arrive as arguments and are read in onCreate.
 * They are forwarded to a fresh RankListContentInnerFragment both at the first data load and on
 * every RankTypeEvent, which also updates the stored type.
 */
package com.solvino.qichebaojia.lib.rank;

import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.base.event.Event;
import com.solvino.qichebaojia.lib.base.mvp.fragment.McbdBaseFragment;
import com.solvino.qichebaojia.lib.data.PriceRange;
import com.solvino.qichebaojia.lib.rank.event.RankTypeEvent;

import java.util.List;

/**
 * 包含排名类型的
 */
public class RankListContentFragment extends McbdBaseFragment {

    private PriceRange priceRange;
    private boolean isAll = false;
    private int type;

    /**
     * The argument order differs from RankListContentInnerFragment.newInstance, which takes the
     * type before isAll.
     */
    public static RankListContentFragment newInstance(PriceRange priceRange, boolean isAll, int rankType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("priceRange", priceRange);
        bundle.putBoolean("isAll", isAll);
        bundle.putInt("type", rankType);
        RankListContentFragment fragment = new RankListContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: null price range, isAll false and type
        // 0.
        if (bundle != null) {
            priceRange = (PriceRange) bundle.getSerializable("priceRange");
            isAll = bundle.getBoolean("isAll");
            type = bundle.getInt("type");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bj__fragment_ranklistcontent;
    }

    @Override
    public void initViews() {}

    @Override
    public void initPresenters() {}

    @Override
    public void initListeners() {}

    @Override
    public void onInitData() {
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.fragmentContainer, RankListContentInnerFragment.newInstance(priceRange, type, isAll))
                .commitAllowingStateLoss();
    }

    @Override
    public void onPrepareEvents(List<Class<? extends Event>> watchEvents) {
        super.onPrepareEvents(watchEvents);
        // Subscribing here is what lets handleEvent receive RankTypeEvent.
        watchEvents.add(RankTypeEvent.class);
    }

    @Override
    public <E extends Event> void handleEvent(E event) {
        super.handleEvent(event);
        // Skips the fragment transaction once the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (event instanceof RankTypeEvent) {
            type = ((RankTypeEvent) event).getType();
            // Replacing rather than updating the inner fragment discards its loaded pages, so the
            // new type starts again from page 1. commitAllowingStateLoss avoids an exception if
            // the event arrives after state was saved.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fragmentContainer, RankListContentInnerFragment.newInstance(priceRange, type, isAll))
                    .commitAllowingStateLoss();
        }
    }
}
