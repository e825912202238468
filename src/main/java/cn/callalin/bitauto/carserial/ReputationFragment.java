/*
 * Loads one serial's reputation page and shows it in a vertical list; clicking an item or the more
 * row logs its own event and then opens the same bundled prompt. initExtras supplies serialId and
 * moon, onStartLoading requests the page by serialId, and the callback hands the model to
 * bindData, which stores the car entity and fills the adapter. clickToBundled reads that stored
 * entity, so it depends on bindData having run.
 */
package cn.callalin.bitauto.carserial;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callalin.bitauto.R;
import cn.callalin.bitauto.base.BitautoBaseFragment;
import cn.callalin.bitauto.base.dataservice.callback.LoadViewDataServiceContextCallback;
import cn.callalin.bitauto.carserial.adapter.ReputationAdapter;
import cn.callalin.bitauto.carserial.dataservice.SerialDataService;
import cn.callalin.bitauto.carserial.model.ReputationPageModel;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.userbehavior.StatisticsUserBehaviorUtils;
import cn.callalin.bitauto.utils.Utils;

public class ReputationFragment extends BitautoBaseFragment {

    public static final String EXTRA_MOON = "moon";

    private int serialId;
    private String moon;

    private RecyclerView recyclerView;
    private ReputationAdapter adapter;
    private McbdCarEntity mcbdCarEntity;

    public static ReputationFragment newInstance(int serialId, String moon) {
        Bundle bundle = new Bundle();
        bundle.putInt("serial_id", serialId);
        bundle.putString(EXTRA_MOON, moon);
        return newInstance(bundle);
    }

    public static ReputationFragment newInstance(Bundle bundle) {
        ReputationFragment fragment = new ReputationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onStartLoading() {
        // The fragment is passed both as callback context and as load view source, so the callback
        // can reach it through get().
        new SerialDataService().loadReputationPage(serialId, new LoadDataCallback(this, this));
    }

    @Override
    public void initViews() {
        recyclerView = (RecyclerView) findCastedViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Needs recyclerView from initViews already set, since the adapter is attached to it at
        // the end.
        adapter = new ReputationAdapter();
        adapter.setOnItemClickListener(new ReputationAdapter.OnItemClickListener() {
            @Override
            public void onItemClick() {
                StatisticsUserBehaviorUtils.onEvent(ReputationFragment.this, "点击单条口碑");
                clickToBundled();
            }

            @Override
            public void onMoreClick() {
                StatisticsUserBehaviorUtils.onEvent(ReputationFragment.this, "点击加载更多");
                clickToBundled();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__reputation_fragment;
    }

    @Override
    public void initExtras(Bundle bundle) {
        serialId = bundle.getInt("serial_id");
        moon = bundle.getString(EXTRA_MOON);
    }

    /**
     * Static nested class, so it reaches the fragment only through the context given to the super
     * constructor and returned by get().
     */
    private static class LoadDataCallback extends LoadViewDataServiceContextCallback<ReputationFragment, ReputationPageModel> {
        public LoadDataCallback(ReputationFragment context, LoadViewSource loadViewSource) {
            super(context, loadViewSource);
        }

        @Override
        public void onSuccessHasData(ReputationPageModel reputationPageModel) {
            get().bindData(reputationPageModel);
        }
    }

    /**
     * The car entity is stored even when the reputation list is null; in that case the adapter
     * keeps its previous rows and is not refreshed.
     */
    private void bindData(ReputationPageModel reputationPageModel) {
        mcbdCarEntity = reputationPageModel.getMcbdCarEntity();
        if (reputationPageModel.getReputations() != null) {
            adapter.setData(reputationPageModel.getReputations().getItemList());
            adapter.setShowMore(reputationPageModel.getReputations().isHasMore());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Items only appear after bindData, so taps normally come with mcbdCarEntity set; the entity's
     * own serial id and name, not serialId from the extras, go into the link. For id 42 and name
     * "A B" the query ends serialId=42&serialName=A%20B, and the title becomes "A B口碑".
     */
    final void clickToBundled() {
        int callalinSerialId = mcbdCarEntity.getCallalinSerialId();
        String callalinSerialName = mcbdCarEntity.getCallalinSerialName();
        // The serial name is URL encoded before it is concatenated into the query string.
        Utils.clickToBundled(getActivity(), this, moon, "更多真实车主口碑，\n尽在买车宝典，是否安装？",
                R.drawable.bitauto__moon_config_reputation, "http://car.nav.app.example/serial/comment-tab?serialId=" + callalinSerialId + "&serialName=" + Uri.encode(callalinSerialName),
                mcbdCarEntity.getCallalinSerialName() + "口碑");
    }

    @Override
    public String getStatName() {
        return "口碑页";
    }
}
